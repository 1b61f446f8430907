/*
 * Connects the admin-password screen's layout to its five fields and its two clickable rows. The
 * constructor looks up each required view, failing if one is missing, and attaches a debouncing
 * listener to both rows. Each listener forwards the clicked view to the activity's single onClick,
 * which chooses the action by view ID. unbind nulls every field, detaches both listeners and may
 * run only once.
 */
package demo.module_device.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import demo.module_device.R;

public class ManagerPasswordActivity_ViewBinding implements Unbinder {
  private ManagerPasswordActivity target;

  /**
   * The two row references are kept so unbind can remove listeners from the same views that
   * received them.
   */
  private View passwordView;

  private View managerPasswordView;

  @UiThread
  public ManagerPasswordActivity_ViewBinding(ManagerPasswordActivity target) {
    // Looks views up from the window's decor view, so all five IDs must be in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManagerPasswordActivity_ViewBinding(final ManagerPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mToggleButton = Utils.findRequiredViewAsType(source, R.id.mToggleButton, "field 'mToggleButton'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.mPassword, "field 'mPassword' and method 'onClick'");
    target.mPassword = Utils.castView(view, R.id.mPassword, "field 'mPassword'", RelativeLayout.class);
    passwordView = view;
    // Passes the clicked view itself, since the activity decides between the toggle and the change
    // dialog by comparing its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.passWordData = Utils.findRequiredViewAsType(source, R.id.passWordData, "field 'passWordData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mManagerPassword, "field 'mManagerPassword' and method 'onClick'");
    target.mManagerPassword = Utils.castView(view, R.id.mManagerPassword, "field 'mManagerPassword'", RelativeLayout.class);
    managerPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The refresh layout has no click binding; the activity sets its refresh listener itself in
    // initView.
    target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mPullToRefreshLayout, "field 'mPullToRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManagerPasswordActivity target = this.target;
    // Repeating unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToggleButton = null;
    target.mPassword = null;
    target.passWordData = null;
    target.mManagerPassword = null;
    target.mPullToRefreshLayout = null;

    // Listeners are detached before the references are dropped, so the rows no longer call back
    // into the activity.
    passwordView.setOnClickListener(null);
    passwordView = null;
    managerPasswordView.setOnClickListener(null);
    managerPasswordView = null;
  }
}
