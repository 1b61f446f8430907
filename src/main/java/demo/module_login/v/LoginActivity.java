/*
 * Login screen. The login button reads the phone and password fields, adds a device code and hands
 * a LoginBody to LoginPresenter. Two text links route to the forget-password and registration
 * screens. The presenter's outcome comes back through onHandleMessage, which switches on the
 * event's actionTag. Success shows a toast and opens the main screen, the check-phone error opens
 * phone verification, and every other tag only shows a toast.
 */
package demo.module_login.v;

import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;

import demo.module_login.R;
import demo.module_login.contract.ILoginContract;
import demo.module_login.m.entity.body.LoginBody;
import demo.module_login.p.LoginPresenter;

import library.base.BaseApplication;
import library.base.mvp.v.activity.BaseFragmentActivity;
import library.common.util.DeviceUtils;
import library.router.Router;
import library.signal.bean.BaseBleEvent;

/** The simple class name must stay LoginActivity: BaseFragmentActivity skips its Bluetooth broadcasts by it. */
@Route(path = "/module_login/LoginActivity")
public class LoginActivity extends BaseFragmentActivity<LoginPresenter> implements ILoginContract.IView, View.OnClickListener {
    /**
     * Set in initView and read on each login click.
     */
    EditText etPhone;
    EditText etPassword;

    @Override
    protected void initView() {
        etPhone = (EditText) findViewById(R.id.et_phone);
        etPassword = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_forget_password).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btn_login) {
            // The phone is trimmed but the password is sent as typed, so spaces in the password
            // count.
            String strPhone = etPhone.getText().toString().trim();
            String strPassword = etPassword.getText().toString();
            // DeviceUtils gives ANDROID_ID, or a saved random code when ANDROID_ID is empty.
            mPresenter.login(new LoginBody(strPhone, strPassword, DeviceUtils.getDeviceCode(this)));
        } else if (viewId == R.id.tv_forget_password) {
            Router.getInstance().startActivity(this, "/module_login/ForgetPasswordActivity");
        } else if (viewId == R.id.tv_register) {
            Router.getInstance().startActivity(this, "/module_login/RegistActivity");
        }
    }

    @Override
    protected void onHandleMessage(BaseBleEvent baseBleEvent) {
        switch (baseBleEvent.actionTag) {
            case LoginPresenter.ACTION_LOGIN_SUCCESS:
                showToast(baseBleEvent);
                goMain();
                break;
            // No toast here: the check-phone screen takes over.
            case LoginPresenter.ACTION_LOGIN_ERROR_CHECKPHONE:
                goCheckPhone();
                break;
            default:
                showToast(baseBleEvent);
                break;
        }
    }

    @Override
    protected int returnLayoutId() {
        return R.layout.login_activity_login;
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    /**
     * Leaves this screen open, unlike RegistActivity, which finishes itself after routing.
     */
    @Override
    public void goCheckPhone() {
        Router.getInstance().startActivity(this, "/module_login/CheckPhoneActivity");
    }

    @Override
    public void goMain() {
        // Closes the screens under this one too (a main screen that sent here when logged out).
        BaseApplication.getInstance().killAllActivity();
        // The main screen is opened only after killAllActivity has been asked to close the old
        // screens.
        Router.getInstance().startActivity(this, "/module_splash/AppBottomBarViewPagerActivity");
    }
}
