/*
 * Binds each of ForgetPasswordActivity's views by id into its fields. Clicks on the password row
 * and on the submit button both go to the activity's single onClick(View), which tells them apart
 * by id. Both clickable views are also kept in fields of their own, so unbind can remove their
 * listeners after clearing the activity's references.
 */
package demo.module_login.v;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import demo.module_login.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  private View rlPasswordView;

  private View rlRegisterOrForgetView;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Binding against the decor view lets ids be found anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
    target.tvGetVerification = Utils.findRequiredViewAsType(source, R.id.tv_get_verification, "field 'tvGetVerification'", Button.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.tbPassword = Utils.findRequiredViewAsType(source, R.id.tb_password, "field 'tbPassword'", ToggleButton.class);
    // For a clickable view, findRequiredView and then castView store the same view in a field and
    // give it a listener. A missing id or wrong view type throws at bind time.
    view = Utils.findRequiredView(source, R.id.rl_password, "field 'rlPassword' and method 'onClick'");
    target.rlPassword = Utils.castView(view, R.id.rl_password, "field 'rlPassword'", RelativeLayout.class);
    rlPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because the activity's onClick branches on its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_register_or_forget_password, "field 'rlRegisterOrForgetPassword' and method 'onClick'");
    target.rlRegisterOrForgetPassword = Utils.castView(view, R.id.rl_register_or_forget_password, "field 'rlRegisterOrForgetPassword'", Button.class);
    rlRegisterOrForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second call to unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvHead = null;
    target.etPhone = null;
    target.etVerificationCode = null;
    target.tvGetVerification = null;
    target.etPassword = null;
    target.tbPassword = null;
    target.rlPassword = null;
    target.rlRegisterOrForgetPassword = null;

    // The listeners are removed so the views no longer call into the activity after unbinding.
    rlPasswordView.setOnClickListener(null);
    rlPasswordView = null;
    rlRegisterOrForgetView.setOnClickListener(null);
    rlRegisterOrForgetView = null;
  }
}
