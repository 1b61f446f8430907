/*
 * Drives the phone verification screen: it validates input, builds a request body, hands it to
 * CheckPhoneModule and turns the asynchronous result into an event posted through BasePresenter.
 * Sending a code and checking a code are separate calls, and the check needs the code the user
 * received from the first one. Each outcome is reported as a message plus one of the action
 * strings declared here, which listeners match to tell success from failure.
 */
package demo.module_login.p;

import android.text.TextUtils;

import demo.module_login.R;
import demo.module_login.contract.ICheckPhoneContract;
import demo.module_login.m.CheckPhoneModule;
import demo.module_login.m.entity.CheckUserPhoneInfo;
import demo.module_login.m.entity.SendSMSInfo;
import demo.module_login.m.entity.body.CheckUserPhoneBody;
import demo.module_login.m.entity.body.SendSMSBody;

import library.base.BaseApplication;
import library.base.mvp.IContract;
import library.base.mvp.presenter.BasePresenter;
import library.common.util.DeviceUtils;
import library.common.util.LogUtils;
import library.module.common.util.StringUtils;
import library.net.retrofit.exception.RxException;

public class CheckPhonePresenter extends BasePresenter implements ICheckPhoneContract.IPresenter {

    /**
     * One module instance per presenter serves both requests.
     */
    private CheckPhoneModule checkPhoneModule = new CheckPhoneModule();
    public static final String ACTION_GET_SMS_CODE_SUCCESS = "action_get_sms_code_success";
    public static final String ACTION_GET_SMS_CODE_FAIL = "action_get_sms_code_fail";

    public static final String ACTION_CHECKUSER_SUCCESS = "action_checkuser_success";
    public static final String ACTION_CHECKUSER_FAIL = "action_checkuser_fail";

    //获取验证码
    @Override
    public void sendSMSCode(String mphone) {
        // A malformed number stops here without a network call; the message is a string resource
        // id rather than text.
        if (!StringUtils.checkMobile(mphone)) {
            postEvent(R.string.text_toast_phone_input_error, ACTION_GET_SMS_CODE_FAIL);
            return;
        }
        SendSMSBody body = new SendSMSBody(mphone);
        checkPhoneModule.sendSMSCode(body, new IContract.IModule.IModelObserver() {
            @Override
            public void onError(Throwable e) {
                // The cast requires the module to report errors as RxException; its message is
                // what the view shows.
                handleFailure((RxException) e);
            }

            @Override
            public void onNotify(Object object) {
                handleSuccess((SendSMSInfo) object);
            }

            public void handleSuccess(SendSMSInfo sendSMSInfo) {
                LogUtils.e("sendSMSInfo : " + sendSMSInfo.toString());
                // The success message comes from the server payload, not from a local resource.
                postEvent(sendSMSInfo.getChangeMessage(), ACTION_GET_SMS_CODE_SUCCESS);
            }

            public void handleFailure(RxException e) {
                postEvent(e.getMessage(), ACTION_GET_SMS_CODE_FAIL);
            }
        });

    }

    //检测用户状态
    @Override
    public void checkUserPhone(String mphone, String mcode) {
        // Input failures in this method are posted under ACTION_GET_SMS_CODE_FAIL, not
        // ACTION_CHECKUSER_FAIL, so a listener must handle both actions to see every failure of
        // the check.
        if (!StringUtils.checkMobile(mphone)) {
            postEvent(R.string.text_toast_phone_input_error, ACTION_GET_SMS_CODE_FAIL);
            return;
        }
        if (TextUtils.isEmpty(mcode)) {
            postEvent(R.string.text_toast_null_code, ACTION_GET_SMS_CODE_FAIL);
            return;
        }
        // The third field is the device code, read through the application context and sent as
        // phoneid.
        CheckUserPhoneBody body = new CheckUserPhoneBody(mphone, mcode, DeviceUtils.getDeviceCode(BaseApplication.getContext()));
        checkPhoneModule.checkUserPhone(body, new IContract.IModule.IModelObserver() {
            @Override
            public void onError(Throwable e) {
                handleFailure((RxException) e);
            }

            @Override
            public void onNotify(Object object) {
                handleSuccess((CheckUserPhoneInfo) object);
            }

            public void handleSuccess(CheckUserPhoneInfo checkUserPhoneInfo) {
                postEvent(checkUserPhoneInfo.getChangeMessage(), ACTION_CHECKUSER_SUCCESS);
            }

            public void handleFailure(RxException e) {
                postEvent(e.getMessage(), ACTION_CHECKUSER_FAIL);
            }
        });
    }
}
