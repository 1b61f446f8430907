/*
 * Requests the password details stored under one key and delivers the parsed InfoPsdData to a
 * callback. getBlePackage wraps infoKey into a GetUserInfoPsdRequest, startAsyncTodo writes the
 * bytes from getCurrentPacket through the BleUtils singleton, and onHandleMessage splits replies
 * by the success and error tags. A success payload of any type other than InfoPsdData is dropped
 * without a callback.
 */
package library.signal.device_async;

import com.clj.fastble.exception.BleException;

import library.common.util.LogUtils;
import library.signal.bean.BaseBleEvent;
import library.signal.bean.InfoPsdData;
import library.signal.ble.BleUtils;
import library.signal.callback.InfoPsdDataCallBack;
import library.signal.callback.NotifyErrorDialogCallback;
import library.signal.in_struct.GetUserInfoPsdRequest;
import library.signal.parser.BeanToBle_Package;
import library.signal.queue.BaseAsyncTaskToDoImpl;

/**
 * 获取用户密码信息
 */

public class GetUserInfoPsdAsync extends BaseAsyncTaskToDoImpl {

    public static final String ACTION_GETUSERINFOPSD = "action_getuserinfopsd";

    /**
     * Passed straight to GetUserInfoPsdRequest.Builde; its format is not checked here.
     */
    private String infoKey;
    private InfoPsdDataCallBack infoPsdCallback;
    private NotifyErrorDialogCallback errorCallback;

    public GetUserInfoPsdAsync(NotifyErrorDialogCallback errorCallback, InfoPsdDataCallBack infoPsdCallback, String infoKey) {
        this.errorCallback = errorCallback;
        this.infoPsdCallback = infoPsdCallback;
        this.infoKey = infoKey;
    }

    @Override
    protected <E extends BaseBleEvent> void onHandleMessage(E event) {
        switch (event.actionTag) {
            case "action_success_NotifyCallBack": {
                if (event.data2 != null && event.data2 instanceof InfoPsdData) {
                    InfoPsdData infoPsdData = (InfoPsdData) event.data2;
                    if (infoPsdCallback != null)
                        infoPsdCallback.getInfoPsd(infoPsdData);
                }
                break;
            }

            case "action_error_NotifyCallBack": {
                // An error reaches errorCallback only when the message, BleException and Boolean
                // flag are all present with exactly those types.
                if (event.data != null && event.data2 != null && event.data instanceof String && event.data2 instanceof BleException && event.data3 instanceof Boolean) {
                    if (errorCallback != null)
                        errorCallback.ErrorDialog((String) event.data, (BleException) event.data2, (Boolean) event.data3);
                }
                break;
            }
        }
    }

    @Override
    protected void startAsyncTodo() {
        LogUtils.e("BaseAsyncTaskToDoImpl 获取本机密码信息");
        byte[] packet = getCurrentPacket();
        BleUtils.getInstance().write(packet);
    }

    @Override
    protected BeanToBle_Package getBlePackage() {
        return GetUserInfoPsdRequest.Builde(infoKey);
    }

}
