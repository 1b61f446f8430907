/*
 * Checks phone, password and code input for three account requests (SMS code, registration and
 * login), sends each valid request through one RegistModule, and turns every outcome into a posted
 * event that carries a message and an action tag. Each method checks its input in a fixed order.
 * At the first failure it posts one error and returns, so bad input never reaches the module.
 * Results come back through an anonymous IModelObserver: onNotify casts the model to the expected
 * entity, and onError takes its message from an RxException. The activities react by switching on
 * these tags, for example by starting a countdown after an SMS is sent.
 */
package demo.module_login.p;

import android.text.TextUtils;

import demo.module_login.R;
import demo.module_login.contract.IRegistContract;
import demo.module_login.m.RegistModule;
import demo.module_login.m.entity.RegistInfo;
import demo.module_login.m.entity.SendSMSInfo;
import demo.module_login.m.entity.UserInfo;
import demo.module_login.m.entity.UserInfoSaveBean;
import demo.module_login.m.entity.body.LoginBody;
import demo.module_login.m.entity.body.RegistBody;
import demo.module_login.m.entity.body.SendSMSBody;

import library.base.BaseApplication;
import library.base.mvp.IContract;
import library.base.mvp.presenter.BasePresenter;
import library.common.share.SharedManager;
import library.common.util.DeviceUtils;
import library.common.util.LogUtils;
import library.module.common.util.StringUtils;
import library.net.retrofit.exception.RxException;

/**
 * The module is the only field kept between calls. Each call builds its own request body and
 * observer.
 */
public class RegistPresenter extends BasePresenter implements IRegistContract.IPresenter {

    private RegistModule registModule;

    /**
     * CheckPhoneActivity and ForgetPasswordActivity switch on the two SMS tags, and
     * ForgetPasswordActivity also switches on the two registration tags.
     */
    public final static String ACTION_GET_SMS_CODE_SUCCESS = "action_get_sms_code_success";
    public final static String ACTION_GET_SMS_CODE_FAIL = "action_get_sms_code_fail";
    public final static String ACTION_REGIST_SUCCESS = "action_regist_success";
    public final static String ACTION_REGIST_ERROR = "action_regist_error";

    public RegistPresenter() {
        registModule = new RegistModule();
    }

    /**
     * If StringUtils.checkMobile rejects the phone, the input-error text is posted with the SMS
     * failure tag, and the views reset their get-code button on that tag. Otherwise the server's
     * change message is posted with the success tag.
     */
    @Override
    public void sendSMSCode(String phone) {
        if (!StringUtils.checkMobile(phone)) {
            postEvent(R.string.text_toast_phone_input_error, ACTION_GET_SMS_CODE_FAIL);
            return;
        }
        SendSMSBody body = new SendSMSBody(phone);
        registModule.sendSMSCode(body, new IContract.IModule.IModelObserver() {
            @Override
            public void onNotify(Object model) {
                handleSendSMSInfo((SendSMSInfo) model);
            }

            @Override
            public void onError(Throwable throwable) {
                handleSendSMSError((RxException) throwable);
            }

            private void handleSendSMSInfo(SendSMSInfo sendSMSInfo) {
                LogUtils.e("sendSMSInfo : " + sendSMSInfo.toString());
                postEvent(sendSMSInfo.getChangeMessage(), ACTION_GET_SMS_CODE_SUCCESS);
            }

            private void handleSendSMSError(RxException rxException) {
                postEvent(rxException.getMessage(), ACTION_GET_SMS_CODE_FAIL);
            }
        });


    }

    @Override
    public void registUser(String phone, String password, String code) {
        if (!StringUtils.checkMobile(phone)) {
            postEvent(R.string.text_toast_phone_input_error, ACTION_REGIST_ERROR);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            postEvent(R.string.text_toast_null_user_password, ACTION_REGIST_ERROR);
            return;
        }
        // Both bounds are inclusive: 5 characters fail, 6 and 12 pass, and 13 fail. An empty
        // password is caught just above, so empty and wrong-length passwords show different
        // messages.
        if (password.length() < 6 || password.length() > 12) {
            postEvent(R.string.text_toast_user_password_input_error, ACTION_REGIST_ERROR);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            postEvent(R.string.text_toast_null_code, ACTION_REGIST_ERROR);
            return;
        }
        // The device code from DeviceUtils is sent with the typed values, so each registration
        // also identifies the device.
        RegistBody registBody = new RegistBody(phone, password, code, DeviceUtils.getDeviceCode(BaseApplication.getContext()));
        registModule.registUser(registBody, new IContract.IModule.IModelObserver() {
            @Override
            public void onNotify(Object model) {
                handleRegistInfo((RegistInfo) model);
            }

            @Override
            public void onError(Throwable throwable) {
                handleRegistError((RxException) throwable);
            }

            private void handleRegistInfo(RegistInfo registInfo) {
                LogUtils.e("RegistInfo : " + registInfo.toString());
                // The request body is posted with the success event, so a listener can reuse the
                // phone and password that were just registered.
                postEvent(registInfo.getChangeMessage(), registBody, ACTION_REGIST_SUCCESS);
            }

            private void handleRegistError(RxException rxException) {
                postEvent(rxException.getMessage(), ACTION_REGIST_ERROR);
            }
        });
    }


    /**
     * Only the user name and password are checked. The verification code is passed on as given,
     * even if it is empty or null. Parameter errors use their own tag, separate from the tag that
     * handleLoginError posts for server failures.
     */
    @Override
    public void loginUser(String userName, String password, String verificationCode) {

        if (TextUtils.isEmpty(userName)) {
            postEvent(R.string.text_toast_null_user_name, "action_login_param_error");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            postEvent(R.string.text_toast_null_user_password, "action_login_param_error");
            return;
        }
        LoginBody loginBody = new LoginBody(userName, password, verificationCode);
        registModule.loginUser(loginBody, new IContract.IModule.IModelObserver() {
            @Override
            public void onNotify(Object model) {
                handleUserInfo((UserInfo) model);
            }

            @Override
            public void onError(Throwable throwable) {
                handleLoginError((RxException) throwable);
            }

            private void handleUserInfo(UserInfo userInfo) {
                LogUtils.e("登录:" + userInfo);
                // There are three outcomes. With no user, login fails. Otherwise the user is saved
                // first (the check-phone screen needs its phone and token); a checked phone posts
                // success and marks the user logged in, else the tag sends the view to the
                // check-phone screen.
                if (userInfo == null) {
                    postEvent(R.string.text_toast_login_failed, "action_login_error");
                } else {
                    UserInfoSaveBean userInfoSaveBean = new UserInfoSaveBean();
                    userInfoSaveBean.saveUserInfo(userInfo);
                    if (userInfo.checkPhone) {
                        // key_is_login is written on both branches, so a true value from an
                        // earlier session does not survive a login that still needs the phone
                        // checked.
                        SharedManager.getInstance().setValue("key_is_login", true);
                        postEvent(R.string.text_toast_login_success, "action_login_success");
                    } else {
                        SharedManager.getInstance().setValue("key_is_login", false);
                        postEvent(R.string.text_toast_login_failed, "action_login_error_to_checkphone");
                    }
                }
            }

            private void handleLoginError(RxException rxException) {
                postEvent(-1, rxException.getMessage(), "action_login_error");
            }
        });
    }
}
