/*
 * Tells the device to begin a firmware upgrade. getBlePackage returns an UpGradeRequest with no
 * parameters, startAsyncTodo logs and writes the bytes from getCurrentPacket through BleUtils, and
 * onHandleMessage handles the reply. A successful reply carrying an UpGradeBean is only logged and
 * no caller callback exists for it; errors go to the dialog callback.
 */
package library.signal.device_async;

import com.clj.fastble.exception.BleException;

import library.common.util.LogUtils;
import library.signal.bean.BaseBleEvent;
import library.signal.bean.UpGradeBean;
import library.signal.ble.BleUtils;
import library.signal.callback.NotifyErrorDialogCallback;
import library.signal.in_struct.UpGradeRequest;
import library.signal.parser.BeanToBle_Package;
import library.signal.queue.BaseAsyncTaskToDoImpl;

/**
 * 发送固件开始升级
 */

public class UpGradeAsync extends BaseAsyncTaskToDoImpl {

    public static final String ACTION_UPGRADE = "action_upgrade";

    private NotifyErrorDialogCallback errorCallback;

    /**
     * Only an error callback is taken, so the caller learns of this step only when it fails.
     */
    public UpGradeAsync(NotifyErrorDialogCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    @Override
    protected <E extends BaseBleEvent> void onHandleMessage(E event) {
        switch (event.actionTag) {

            case "action_success_NotifyCallBack": {
                // A success payload that is not an UpGradeBean produces not even the log line.
                if (event.data2 != null && event.data2 instanceof UpGradeBean) {
                    UpGradeBean upGradeBean = (UpGradeBean) event.data2;
                    LogUtils.e("BaseAsyncTaskToDoImpl 固件升级 发起升级成功 ");
                }
                break;
            }

            case "action_error_NotifyCallBack": {
                // The dialog callback fires only when message, BleException and Boolean flag all
                // have the expected types.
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
        LogUtils.i("BaseAsyncTaskToDoImpl  开始固件升级");
        byte[] packet = getCurrentPacket();
        BleUtils.getInstance().write(packet);
    }

    @Override
    protected BeanToBle_Package getBlePackage() {
        return UpGradeRequest.Builde();
    }

}
