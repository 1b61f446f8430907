/*
 * Runs the forgot-password screen. It requests an SMS code for the typed phone, lets the user show
 * or hide the new password, and submits phone, password and code to ForgetPasswordPresenter.
 * Results come back as tagged events in onHandleMessage. The SMS tags drive a get-code countdown
 * held in the disposable field. The login tags route to the main screen or the check-phone screen.
 * The registration success tag closes all activities and opens the login screen with the user
 * logged out. The countdown length comes from StaticConfig.MAX_COUNT_TIME, and the timer is
 * disposed on failure, when it ends, and in onDestroy.
 */
package demo.module_login.v;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jakewharton.rxbinding.view.RxView;

import demo.module_login.R;
import demo.module_login.R2;
import demo.module_login.contract.IForgetPasswordContract;
import demo.module_login.p.ForgetPasswordPresenter;
import demo.module_login.p.RegistPresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import library.base.BaseApplication;
import library.base.mvp.v.activity.BaseFragmentActivity;
import library.common.share.SharedManager;
import library.common.util.StaticConfig;
import library.router.Router;
import library.signal.bean.BaseBleEvent;

import rx.functions.Action1;

@Route(path = "/module_login/ForgetPasswordActivity")
public class ForgetPasswordActivity extends BaseFragmentActivity<ForgetPasswordPresenter> implements IForgetPasswordContract.IView {
    @BindView(R2.id.img_back)
    ImageView imgBack;
    @BindView(R2.id.tv_head)
    TextView tvHead;
    @BindView(R2.id.et_phone)
    EditText etPhone;
    @BindView(R2.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R2.id.tv_get_verification)
    Button tvGetVerification;
    @BindView(R2.id.et_password)
    EditText etPassword;
    @BindView(R2.id.tb_password)
    ToggleButton tbPassword;
    @BindView(R2.id.rl_password)
    RelativeLayout rlPassword;
    @BindView(R2.id.rl_register_or_forget_password)
    Button rlRegisterOrForgetPassword;
    Disposable disposable;

    @Override
    protected void initView() {
        // When checked, the password is shown as plain text; when unchecked, it is masked.
        // Afterwards the cursor is placed after the last character, so typing continues at the
        // end.
        tbPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                etPassword.setSelection(etPassword.getText().toString().length());
            }
        });
        // The first click sends a request and any others within two seconds are dropped. The phone
        // is read from the field and trimmed at click time.
        RxView.clicks(tvGetVerification)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        String strPhone = etPhone.getText().toString().trim();
                        mPresenter.sendSMSCode(strPhone);
                    }
                });
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onHandleMessage(BaseBleEvent baseBleEvent) {
        switch (baseBleEvent.actionTag) {
            case RegistPresenter.ACTION_GET_SMS_CODE_SUCCESS:
                showToast(baseBleEvent);
                startCountdown();
                break;
            case RegistPresenter.ACTION_GET_SMS_CODE_FAIL:
                showToast(baseBleEvent);
                resetGetCodeButton();
                break;
            case "action_login_success":
                goMain();
                break;
            case "action_login_error_to_checkphone":
                goCheckPhone();
                break;
            case RegistPresenter.ACTION_REGIST_SUCCESS:
                //注册成功跳转登录界面
                showToast(baseBleEvent);
                // killAllActivity is called and key_is_login is set to false before LoginActivity
                // is started.
                BaseApplication.getInstance().killAllActivity();
                SharedManager.getInstance().setValue("key_is_login", false);
                Router.getInstance().startActivity(ForgetPasswordActivity.this, "/module_login/LoginActivity");
                break;
            case RegistPresenter.ACTION_REGIST_ERROR:
                showToast(baseBleEvent);
                break;
            default:
                showToast(baseBleEvent);
                break;
        }
    }

    @Override
    protected int returnLayoutId() {
        return R.layout.activity_forgetpsd;
    }

    @Override
    protected ForgetPasswordPresenter createPresenter() {
        return new ForgetPasswordPresenter();
    }


    @OnClick({R2.id.rl_password, R2.id.rl_register_or_forget_password})
    public void onClick(View view) {
        // All three fields are read on every click, even when only the password row was tapped.
        // The phone is trimmed, but the password and code are passed as typed, so spaces count.
        String strPhone = etPhone.getText().toString().trim();
        String strPassword = etPassword.getText().toString();
        String strVerificationCode = etVerificationCode.getText().toString();
        int viewId = view.getId();
        if (viewId == R.id.rl_password) {
            // Toggling fires the checked-change listener set in initView, so tapping the row shows
            // or hides the password just as tapping the toggle does.
            tbPassword.toggle();
        } else if (viewId == R.id.rl_register_or_forget_password) {
            mPresenter.forgetPsd(strPhone, strPassword, strVerificationCode);
        }
    }

    private void resetGetCodeButton() {
        tvGetVerification.setSelected(false);
        tvGetVerification.setEnabled(true);
        tvGetVerification.setText("获取验证码");

        cleanDisposable();
    }

    //更新点击按钮倒计时
    private void updateCountdown(int countdown) {
        if (!tvGetVerification.isSelected()) {
            tvGetVerification.setSelected(true);
            tvGetVerification.setEnabled(false);
        }
        tvGetVerification.setText(String.format("(%d)s后重新获取", countdown));
        if (countdown <= 1) {
            resetGetCodeButton();
        }
    }

    private void startCountdown() {
        // A non-null disposable means a countdown is already running, so a repeated success event
        // does not start a second one.
        if (disposable == null) {
            disposable = Observable.interval(1, TimeUnit.SECONDS)
                    .take(StaticConfig.MAX_COUNT_TIME)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long number) throws Exception {
                            // Ticks count from 0. With a maximum of N, the label first shows N-1
                            // and reaches 1 on tick N-2, which resets the button and disposes the
                            // timer.
                            Long countdown = StaticConfig.MAX_COUNT_TIME - (number + 1);
                            updateCountdown(countdown.intValue());
                        }
                    });
        }
    }

    public void cleanDisposable() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    public void goMain() {
        // finish is called so the back button does not return to this screen.
        Router.getInstance().startActivity(ForgetPasswordActivity.this, "/module_splash/AppBottomBarViewPagerActivity");
        this.finish();
    }

    @Override
    public void goCheckPhone() {
        Router.getInstance().startActivity(ForgetPasswordActivity.this, "/module_login/CheckPhoneActivity");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        cleanDisposable();
    }
}
