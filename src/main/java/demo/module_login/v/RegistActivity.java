/*
 * Registration screen on the shared form. The code button asks RegistPresenter for an SMS code,
 * the main button registers with phone, password and code, and the back arrow finishes the screen.
 * Results come through onHandleMessage. A sent code starts a one-second countdown on the code
 * button. A successful registration triggers a login with the same credentials, and the login
 * results are handled as in LoginActivity. The countdown subscription is held in one field and
 * disposed by resetGetCode or onDestroy.
 */
package demo.module_login.v;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;

import demo.module_login.R;
import demo.module_login.contract.IRegistContract;
import demo.module_login.m.entity.body.RegistBody;
import demo.module_login.p.LoginPresenter;
import demo.module_login.p.RegistPresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import library.base.BaseApplication;
import library.base.mvp.v.activity.BaseFragmentActivity;
import library.common.util.StaticConfig;
import library.router.Router;
import library.signal.bean.BaseBleEvent;

/** Registers, then logs in; it shares ForgetPasswordActivity's layout (the same form). */
@Route(path = "/module_login/RegistActivity")
public class RegistActivity extends BaseFragmentActivity<RegistPresenter> implements IRegistContract.IView, View.OnClickListener {
    EditText etPhone;
    EditText etVerificationCode;
    EditText etPassword;
    /**
     * Code button; it is disabled while the countdown runs and restored by resetGetCode.
     */
    Button tvGetVerification;
    /**
     * Live countdown subscription, or null when none is running; the null check on a new code
     * keeps a second interval from starting.
     */
    Disposable countdown;

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_head)).setText(R.string.login_regist_title);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etVerificationCode = (EditText) findViewById(R.id.et_verification_code);
        etPassword = (EditText) findViewById(R.id.et_password);
        tvGetVerification = (Button) findViewById(R.id.tv_get_verification);
        // The shared layout's main button gets registration text, as the title above does.
        Button btnRegist = (Button) findViewById(R.id.rl_register_or_forget_password);
        btnRegist.setText(R.string.login_regist);
        tvGetVerification.setOnClickListener(this);
        btnRegist.setOnClickListener(this);
        findViewById(R.id.img_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Read on every click, back included; only the phone is trimmed, so the password and code
        // go as typed.
        String strPhone = etPhone.getText().toString().trim();
        int viewId = view.getId();
        if (viewId == R.id.tv_get_verification) {
            mPresenter.sendSMSCode(strPhone);
        } else if (viewId == R.id.rl_register_or_forget_password) {
            mPresenter.registUser(strPhone, etPassword.getText().toString(), etVerificationCode.getText().toString());
        } else if (viewId == R.id.img_back) {
            finish();
        }
    }

    @Override
    protected void onHandleMessage(BaseBleEvent baseBleEvent) {
        switch (baseBleEvent.actionTag) {
            case RegistPresenter.ACTION_GET_SMS_CODE_SUCCESS:
                showToast(baseBleEvent);
                // Counts down on the button as ForgetPasswordActivity does; a new code can be asked for at its end.
                tvGetVerification.setEnabled(false);
                // Tick numbers start at 0, so with MAX_COUNT_TIME 60 the value left runs 59, 58, …
                // 1. At 1, resetGetCode disposes the interval and re-enables the button, so the
                // last count shown is 1.
                if (countdown == null) {
                    // Interval ticks arrive off the main thread; observeOn moves each one to the
                    // main thread before it touches the button.
                    countdown = Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long number) {
                                    long left = StaticConfig.MAX_COUNT_TIME - (number + 1);
                                    tvGetVerification.setText(String.format("(%d)s后重新获取", left));
                                    if (left <= 1) resetGetCode();
                                }
                            });
                }
                break;
            case RegistPresenter.ACTION_GET_SMS_CODE_FAIL:
                showToast(baseBleEvent);
                // Failure re-enables the button at once and stops any countdown.
                resetGetCode();
                break;
            case RegistPresenter.ACTION_REGIST_SUCCESS:
                showToast(baseBleEvent);
                // data2 is cast to RegistBody; its phone, password and device id feed the login
                // call.
                RegistBody body = (RegistBody) baseBleEvent.data2;
                mPresenter.loginUser(body.mphone, body.mpassword, body.phoneid);
                break;
            case LoginPresenter.ACTION_LOGIN_SUCCESS:
                showToast(baseBleEvent);
                goMain();
                break;
            // Handled as in LoginActivity, except that goCheckPhone here also finishes this
            // screen.
            case LoginPresenter.ACTION_LOGIN_ERROR_CHECKPHONE:
                goCheckPhone();
                break;
            default:
                showToast(baseBleEvent);
                break;
        }
    }

    /**
     * Works whether or not a countdown is running. The dispose is skipped when none exists, and
     * the field is nulled so the next code starts a fresh interval.
     */
    private void resetGetCode() {
        tvGetVerification.setEnabled(true);
        tvGetVerification.setText(R.string.login_get_code);
        if (countdown != null) countdown.dispose();
        countdown = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops ticks that would otherwise keep updating the button of a destroyed screen.
        if (countdown != null) countdown.dispose();
    }

    @Override
    protected int returnLayoutId() {
        return R.layout.activity_forgetpsd;
    }

    @Override
    protected RegistPresenter createPresenter() {
        return new RegistPresenter();
    }

    @Override
    public void goCheckPhone() {
        Router.getInstance().startActivity(this, "/module_login/CheckPhoneActivity");
        finish();
    }

    @Override
    public void goMain() {
        // Closes the login screen under this one too.
        BaseApplication.getInstance().killAllActivity();
        Router.getInstance().startActivity(this, "/module_splash/AppBottomBarViewPagerActivity");
    }
}
