/*
 * Queries the device for its firmware upgrade status and delivers the parsed UpStatusBean.
 * getBlePackage returns a parameterless UpStatusRequest, startAsyncTodo writes the bytes from
 * getCurrentPacket through BleUtils, and onHandleMessage logs an UpStatusBean success payload and
 * forwards it to getUpStatus. The constructor takes the status callback first and the error
 * callback second, unlike tasks such as SetDevConfigInfoAsync that take the error callback first.
 */
package library.signal.device_async;

import com.clj.fastble.exception.BleException;

import library.common.util.LogUtils;
import library.signal.bean.BaseBleEvent;
import library.signal.bean.UpStatusBean;
import library.signal.ble.BleUtils;
import library.signal.callback.NotifyErrorDialogCallback;
import library.signal.callback.UpStatusCallback;
import library.signal.in_struct.UpStatusRequest;
import library.signal.parser.BeanToBle_Package;
import library.signal.queue.BaseAsyncTaskToDoImpl;

/**
 * 获取固件升级状态
 */

public class UpStatusAsync extends BaseAsyncTaskToDoImpl {

    public static final String ACTION_UPSTATUS = "action_upstatus";

    private NotifyErrorDialogCallback errorCallback;
    private UpStatusCallback upStatusCallback;

    public UpStatusAsync(UpStatusCallback upStatusCallback, NotifyErrorDialogCallback errorCallback) {
        this.upStatusCallback = upStatusCallback;
        this.errorCallback = errorCallback;
    }

    @Override
    protected <E extends BaseBleEvent> void onHandleMessage(E event) {
        switch (event.actionTag) {

            case "action_success_NotifyCallBack": {
                if (event.data2 != null && event.data2 instanceof UpStatusBean) {
                    UpStatusBean upStatusBean = (UpStatusBean) event.data2;
                    // toString on the bean runs for the log before the null check on
                    // upStatusCallback, so it runs even when no callback is set.
                    LogUtils.e("BaseAsyncTaskToDoImpl 固件升级 升级状态  " + upStatusBean.toString());
                    if (upStatusCallback != null)
                        upStatusCallback.getUpStatus(upStatusBean);
                }
                break;
            }

            case "action_error_NotifyCallBack": {
                // Errors without a String message, a BleException and a Boolean flag are ignored.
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
        LogUtils.i("BaseAsyncTaskToDoImpl 固件升级 获取固件升级状态");
        byte[] packet = getCurrentPacket();
        BleUtils.getInstance().write(packet);
    }

    @Override
    protected BeanToBle_Package getBlePackage() {
        return UpStatusRequest.Builde();
    }

}
