/*
 * Handles password login: validates the body, calls LoginModule, saves the returned user and, once
 * the phone is verified, records the logged-in state and asks the server for the MQTT flag.
 * Results reach the view as events tagged with the action constants declared here. The MQTT
 * request starts only after a successful, verified login, and its result is neither stored nor
 * posted.
 */
package demo.module_login.p;

import android.text.TextUtils;

import demo.module_login.R;
import demo.module_login.contract.ILoginContract;
import demo.module_login.m.LoginModule;
import demo.module_login.m.entity.MqttInfo;
import demo.module_login.m.entity.UserInfo;
import demo.module_login.m.entity.UserInfoSaveBean;
import demo.module_login.m.entity.body.LoginBody;

import library.base.mvp.IContract;
import library.base.mvp.presenter.BasePresenter;
import library.common.share.SharedManager;
import library.common.util.LogUtils;
import library.net.retrofit.exception.RxException;

public class LoginPresenter extends BasePresenter implements ILoginContract.IPresenter {

    private LoginModule loginModule = new LoginModule();
    public static final String ACTION_LOGIN_SUCCESS = "action_login_success";
    public static final String ACTION_LOGIN_ERROR = "action_login_error";
    public static final String ACTION_LOGIN_ERROR_CHECKPHONE = "action_login_error_to_checkphone";
    public static final String ACTION_PARAM_ERROR = "action_login_param_error";
    public static final String ACTION_USER_INFO_VERIFY_ERROR = "action_user_info_verify_error";
    public static final String ACTION_CHECK_PHONE_REGISTER_ERROR = "action_check_if_phone_registered_error";

    @Override
    public void login(LoginBody loginBody) {
        // loginBody must not be null, since its fields are read directly; only emptiness of the
        // phone and password is checked, not their format.
        if (TextUtils.isEmpty(loginBody.mphone)) {
            postEvent(R.string.text_toast_null_user_name, ACTION_PARAM_ERROR);
            return;
        }
        if (TextUtils.isEmpty(loginBody.mpassword)) {
            postEvent(R.string.text_toast_null_user_password, ACTION_PARAM_ERROR);
            return;
        }
        loginModule.loginByPassword(loginBody, new IContract.IModule.IModelObserver() {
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
                    postEvent(R.string.text_toast_login_failed, ACTION_LOGIN_ERROR);
                } else {
                    // The record is saved before the checkPhone branch, so an unverified login
                    // still leaves the token and profile in shared storage.
                    UserInfoSaveBean userInfoSaveBean = new UserInfoSaveBean();
                    userInfoSaveBean.saveUserInfo(userInfo);
                    if (userInfo != null && userInfo.checkPhone) {
                        // The success event is posted before key_is_login is set to true and
                        // before the MQTT request starts.
                        postEvent(R.string.text_toast_login_success, ACTION_LOGIN_SUCCESS);
                        SharedManager.getInstance().setValue("key_is_login",true);
                        requestMqttFlag();
                    } else {
                        // An unverified phone clears key_is_login, so a logged-in state from an
                        // earlier attempt does not survive this one.
                        postEvent(R.string.text_toast_login_failed, ACTION_LOGIN_ERROR_CHECKPHONE);
                        SharedManager.getInstance().setValue("key_is_login",false);
                    }
                }
            }

            public void handleFailure(RxException e) {
                postEvent(-1, e.getMessage(), ACTION_LOGIN_ERROR);
            }
        });
    }

    //获取MqttFlag
    private void requestMqttFlag(){
        // A fresh LoginModule is created for this request instead of reusing the field.
        LoginModule module = new LoginModule();
        module.getMqttFlag(new IContract.IModule.IModelObserver() {
            @Override
            public void onError(Throwable e) {
                handleFailure((RxException) e);
            }

            @Override
            public void onNotify(Object object) {
                handleSuccess((MqttInfo) object);
            }

            public void handleSuccess(MqttInfo mqttInfo) {
                if (!TextUtils.isEmpty(mqttInfo.getMqttFlag())){
                    // the result of this check is not used
                    mqttInfo.getMqttFlag().equals("1");
                }
            }

            // Failures of the flag request are dropped, and nothing is posted to the view.
            public void handleFailure(RxException e) {

            }
        });

    }

}
