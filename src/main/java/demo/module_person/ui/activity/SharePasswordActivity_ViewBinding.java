/*
 * Generated Butter Knife binder for the password-sharing screen: it fills the two text views and
 * two buttons on the activity and sends clicks on both buttons to the activity's shared onClick.
 * unbind reverses this and may run only once per instance.
 */
package demo.module_person.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import demo.module_person.R;

public class SharePasswordActivity_ViewBinding implements Unbinder {
  private SharePasswordActivity target;

  private View tvCopyOtpView;

  private View mBtnshareView;

  @UiThread
  public SharePasswordActivity_ViewBinding(SharePasswordActivity target) {
    // Resolves views from the decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SharePasswordActivity_ViewBinding(final SharePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.tvOtp = Utils.findRequiredViewAsType(source, R.id.tv_otp, "field 'tvOtp'", TextView.class);
    // The copy button is both a field and a click source, so it is looked up once and then cast to
    // Button.
    view = Utils.findRequiredView(source, R.id.tv_copy_otp, "field 'tvCopyOtp' and method 'onClick'");
    target.tvCopyOtp = Utils.castView(view, R.id.tv_copy_otp, "field 'tvCopyOtp'", Button.class);
    tvCopyOtpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBtnshare, "field 'mBtnshare' and method 'onClick'");
    target.mBtnshare = Utils.castView(view, R.id.mBtnshare, "field 'mBtnshare'", Button.class);
    mBtnshareView = view;
    // Debouncing keeps a burst of taps from opening the share sheet more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SharePasswordActivity target = this.target;
    // A second unbind throws because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText = null;
    target.tvOtp = null;
    target.tvCopyOtp = null;
    target.mBtnshare = null;

    // Detaching listeners drops the anonymous classes' reference to the activity.
    tvCopyOtpView.setOnClickListener(null);
    tvCopyOtpView = null;
    mBtnshareView.setOnClickListener(null);
    mBtnshareView = null;
  }
}
