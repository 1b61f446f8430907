/*
 * Connects the fingerprint screen's layout to its fields and its button click. The constructor
 * looks up the image, progress text and button, failing at once if the layout lacks any of them,
 * and sends button taps to the activity's onClick through a debouncing listener. unbind clears
 * those fields and the listener and may run only once.
 */
package demo.module_device.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import demo.module_device.R;

public class GetFingerprintActivity_ViewBinding implements Unbinder {
  private GetFingerprintActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view it was attached to.
   */
  private View cancelBtnView;

  @UiThread
  public GetFingerprintActivity_ViewBinding(GetFingerprintActivity target) {
    // Uses the window's decor view as the root, so all three IDs must be in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetFingerprintActivity_ViewBinding(final GetFingerprintActivity target, View source) {
    this.target = target;

    View view;
    target.mFingerImg = Utils.findRequiredViewAsType(source, R.id.mFingerImg, "field 'mFingerImg'", ImageView.class);
    target.mFingerProgress = Utils.findRequiredViewAsType(source, R.id.mFingerProgress, "field 'mFingerProgress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mCancleBtn, "field 'mCancleBtn' and method 'onClick'");
    target.mCancleBtn = Utils.castView(view, R.id.mCancleBtn, "field 'mCancleBtn'", Button.class);
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GetFingerprintActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFingerImg = null;
    target.mFingerProgress = null;
    target.mCancleBtn = null;

    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
