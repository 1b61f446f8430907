/*
 * Runs the forgotten-password flow: send a code, reset the password with that code, then log in
 * with the new password if the caller asks. Each step validates input locally, builds a request
 * body, calls ForgetPasswordModule and posts the outcome as an event with a literal action string;
 * these strings match the constants in CheckPhonePresenter and LoginPresenter, so the same
 * listeners can react to them. The login step mirrors LoginPresenter but saves the user only when
 * the phone is verified, and it neither sets the login flag nor fetches the MQTT flag.
 */
package demo.module_login.p;

import android.text.TextUtils;

import demo.module_login.R;
import demo.module_login.contract.IForgetPasswordContract;
import demo.module_login.m.ForgetPasswordModule;
import demo.module_login.m.entity.ForgetInfo;
import demo.module_login.m.entity.SendSMSInfo;
import demo.module_login.m.entity.UserInfo;
import demo.module_login.m.entity.UserInfoSaveBean;
import demo.module_login.m.entity.body.ForgetBody;
import demo.module_login.m.entity.body.LoginBody;
import demo.module_login.m.entity.body.SendSMSBody;

import library.base.BaseApplication;
import library.base.mvp.IContract;
import library.base.mvp.presenter.BasePresenter;
import library.common.util.DeviceUtils;
import library.common.util.LogUtils;
import library.module.common.util.StringUtils;
import library.net.retrofit.exception.RxException;

public class ForgetPasswordPresenter extends BasePresenter implements IForgetPasswordContract.IPresenter {

    private ForgetPasswordModule forgetPasswordModule = new ForgetPasswordModule();

    @Override
    public void sendSMSCode(String mphone) {
        if (!StringUtils.checkMobile(mphone)) {
            // A bad number in the send-code step is reported as action_regist_error, while a
            // server failure in the same step is reported as action_get_sms_code_fail.
            postEvent(R.string.text_toast_phone_input_error, "action_regist_error");
            return;
        }
        SendSMSBody body = new SendSMSBody(mphone);
        forgetPasswordModule.sendSMSCode(body, new IContract.IModule.IModelObserver() {
            @Override
            public void onError(Throwable e) {
                handleFailure((RxException) e);
            }

            @Override
            public void onNotify(Object object) {
                handleSuccess((SendSMSInfo) object);
            }

            public void handleSuccess(SendSMSInfo sendSMSInfo) {
                LogUtils.e("sendSMSInfo : " + sendSMSInfo.toString());
                postEvent(sendSMSInfo.getChangeMessage(), "action_get_sms_code_success");
            }

            public void handleFailure(RxException e) {
                postEvent(e.getMessage(), "action_get_sms_code_fail");
            }
        });
    }

    // 忘记密码
    @Override
    public void forgetPsd(String mphone, String mpassword, String mcode) {
        if (!StringUtils.checkMobile(mphone)) {
            postEvent(R.string.text_toast_phone_input_error, "action_regist_error");
            return;
        }
        // TextUtils.isEmpty treats null as empty, so the length check below never runs on a null
        // password.
        if (TextUtils.isEmpty(mpassword)) {
            postEvent(R.string.text_toast_null_user_password, "action_regist_error");
            return;
        }
        // Accepts 6 to 12 characters inclusive: "abc123" (6) passes, while "abc12" (5) and any
        // 13-character password are rejected.
        if (mpassword.length() < 6 || mpassword.length() > 12) {
            postEvent(R.string.text_toast_user_password_input_error, "action_regist_error");
            return;
        }
        if (TextUtils.isEmpty(mcode)) {
            postEvent(R.string.text_toast_null_code, "action_regist_error");
            return;
        }
        // Declared final so the success callback can attach the submitted body to its event.
        final ForgetBody body = new ForgetBody(mphone, mpassword, mcode, DeviceUtils.getDeviceCode(BaseApplication.getContext()));

        forgetPasswordModule.forgetPsd(body, new IContract.IModule.IModelObserver() {
            @Override
            public void onError(Throwable e) {
                handleFailure((RxException) e);
            }

            @Override
            public void onNotify(Object object) {
                handleSuccess((ForgetInfo) object);
            }

            public void handleSuccess(ForgetInfo info) {
                LogUtils.e("ForgetInfo : " + info.toString());
                // The event carries both the server message and the request body, giving the
                // receiver the phone and the new password that were just sent.
                postEvent(info.getChangeMessage(), body, "action_regist_success");
            }

            public void handleFailure(RxException e) {
                postEvent(e.getMessage(), "action_regist_error");
            }
        });

    }

    @Override
    public void loginUser(String mphone, String mpassword, String phoneid) {
        // Only emptiness is checked here, not the phone format, and phoneid comes from the caller
        // rather than from the device code.
        if (TextUtils.isEmpty(mphone)) {
            postEvent(R.string.text_toast_null_user_name, "action_login_param_error");
            return;
        }
        if (TextUtils.isEmpty(mpassword)) {
            postEvent(R.string.text_toast_null_user_password, "action_login_param_error");
            return;
        }
        LoginBody loginBody = new LoginBody(mphone, mpassword, phoneid);
        forgetPasswordModule.loginUser(loginBody, new IContract.IModule.IModelObserver() {
            @Override
            public void onError(Throwable e) {
                handleFailure((RxException) e);
            }

            @Override
            public void onNotify(Object object) {
                handleSuccess((UserInfo) object);
            }

            public void handleSuccess(UserInfo userInfo) {
                LogUtils.e("登录:" + userInfo);
                if (null == userInfo) {
                    postEvent(R.string.text_toast_login_failed, "action_login_error");
                } else {
                    // Only a verified phone saves the record; an unverified one posts the
                    // check-phone action and leaves shared storage untouched.
                    if (userInfo != null && userInfo.checkPhone) {
                        UserInfoSaveBean userInfoSaveBean = new UserInfoSaveBean();
                        userInfoSaveBean.saveUserInfo(userInfo);
                        postEvent(R.string.text_toast_login_success, "action_login_success");
                    } else {
                        postEvent(R.string.text_toast_login_failed, "action_login_error_to_checkphone");
                    }
                }
            }

            public void handleFailure(RxException e) {
                // Failures use the three-argument postEvent with -1 before the message, the same
                // form as LoginPresenter's failure path.
                postEvent(-1, e.getMessage(), "action_login_error");
            }
        });
    }
}
