/*
 * Butter Knife binding for AddFingerprintActivity: it binds titleMsg and btnNext and routes clicks
 * on the button to the activity's onClick. unbind clears both fields and detaches the listener.
 */
package demo.module_device.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import demo.module_device.R;

public class AddFingerprintActivity_ViewBinding implements Unbinder {
  private AddFingerprintActivity activity;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View clickView;

  @UiThread
  public AddFingerprintActivity_ViewBinding(AddFingerprintActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public AddFingerprintActivity_ViewBinding(AddFingerprintActivity activity, View source) {
    this.activity = activity;

    activity.titleMsg = Utils.findRequiredViewAsType(source, R.id.titleMsg, "field 'titleMsg'", TextView.class);
    View view;
    // btnNext is looked up once and used both as the field value and as the click source.
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClick'");
    activity.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    clickView = view;
    // DebouncingOnClickListener drops a click that comes right after another one, so a quick
    // double tap opens the next screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFingerprintActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.titleMsg = null;
    target.btnNext = null;

    // Removing the listener drops its captured reference to the activity.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
