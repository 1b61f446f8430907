/*
 * Butter Knife binding for AddLockActivity: it binds tvNext and titleMsg and forwards tv_next
 * clicks to onClick, and unbind undoes both.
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

public class AddLockActivity_ViewBinding implements Unbinder {
  private AddLockActivity activity;

  private View clickView;

  @UiThread
  public AddLockActivity_ViewBinding(AddLockActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public AddLockActivity_ViewBinding(AddLockActivity activity, View source) {
    this.activity = activity;

    View view;
    // tv_next is found once and serves as both the field value and the click source; a missing or
    // non-Button view throws here.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    activity.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", Button.class);
    clickView = view;
    // Debounced, so a quick second tap is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick();
      }
    });
    activity.titleMsg = Utils.findRequiredViewAsType(source, R.id.titleMsg, "field 'titleMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddLockActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.tvNext = null;
    target.titleMsg = null;

    // Clearing the listener releases the captured activity; calling unbind a second time throws
    // before this point.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
