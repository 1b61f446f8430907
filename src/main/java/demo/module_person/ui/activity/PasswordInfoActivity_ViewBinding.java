/*
 * Binds the password-details views to PasswordInfoActivity. The constructor finds each required
 * view by id, casts it to the field's type and stores it on the activity. It also sends taps on
 * the password row to the activity's onClick through a debouncing listener. unbind reverses this:
 * it nulls every field, detaches the row listener, and throws if called again.
 */
package demo.module_person.ui.activity;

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

import demo.module_person.R;

public class PasswordInfoActivity_ViewBinding implements Unbinder {
  private PasswordInfoActivity target;

  /**
   * Holds the password row separately so unbind can remove its click listener after the activity's
   * field is cleared.
   */
  private View passwordLayoutView;

  @UiThread
  public PasswordInfoActivity_ViewBinding(PasswordInfoActivity target) {
    // Searches from the window's decor view, so the activity's layout has to be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PasswordInfoActivity_ViewBinding(final PasswordInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mPasswordName = Utils.findRequiredViewAsType(source, R.id.mPasswordName, "field 'mPasswordName'", TextView.class);
    target.mPasswordType = Utils.findRequiredViewAsType(source, R.id.mPasswordType, "field 'mPasswordType'", TextView.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.mPassword, "field 'mPassword'", TextView.class);
    target.mPasswordTB = Utils.findRequiredViewAsType(source, R.id.mPasswordTB, "field 'mPasswordTB'", ToggleButton.class);
    // This is the only view with a click binding. It is looked up as a plain View first so it can
    // both be cast into the field and get the listener.
    view = Utils.findRequiredView(source, R.id.mPasswordLayout, "field 'mPasswordLayout' and method 'onClick'");
    target.mPasswordLayout = Utils.castView(view, R.id.mPasswordLayout, "field 'mPasswordLayout'", RelativeLayout.class);
    passwordLayoutView = view;
    // The debouncing listener filters rapid repeat taps before calling onClick, which flips the
    // visibility toggle.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.mCycleTypeText = Utils.findRequiredViewAsType(source, R.id.mCycleTypeText, "field 'mCycleTypeText'", TextView.class);
    target.mCycleType = Utils.findRequiredViewAsType(source, R.id.mCycleType, "field 'mCycleType'", RelativeLayout.class);
    target.mEffectiveTimeText = Utils.findRequiredViewAsType(source, R.id.mEffectiveTimeText, "field 'mEffectiveTimeText'", TextView.class);
    target.mEffectiveTime = Utils.findRequiredViewAsType(source, R.id.mEffectiveTime, "field 'mEffectiveTime'", RelativeLayout.class);
    target.mFailureTimeText = Utils.findRequiredViewAsType(source, R.id.mFailureTimeText, "field 'mFailureTimeText'", TextView.class);
    target.mFailureTime = Utils.findRequiredViewAsType(source, R.id.mFailureTime, "field 'mFailureTime'", RelativeLayout.class);
    target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mPullToRefreshLayout, "field 'mPullToRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordInfoActivity target = this.target;
    // Nulling target before clearing fields makes a repeated unbind fail fast with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPasswordName = null;
    target.mPasswordType = null;
    target.mPassword = null;
    target.mPasswordTB = null;
    target.mPasswordLayout = null;
    target.mCycleTypeText = null;
    target.mCycleType = null;
    target.mEffectiveTimeText = null;
    target.mEffectiveTime = null;
    target.mFailureTimeText = null;
    target.mFailureTime = null;
    target.mPullToRefreshLayout = null;

    // Removing the listener drops its reference to the activity held by the anonymous class.
    passwordLayoutView.setOnClickListener(null);
    passwordLayoutView = null;
  }
}
