/*
 * Requests the total count of unlock records over BLE and reports back only failures.
 * startAsyncTodo writes the inherited current packet through the BleUtils singleton, and
 * getBlePackage returns the count request builder. onHandleMessage forwards well-typed error
 * events to the error-dialog callback.
 */
package library.signal.device_async;

import com.clj.fastble.exception.BleException;

import library.common.util.LogUtils;
import library.signal.bean.BaseBleEvent;
import library.signal.ble.BleUtils;
import library.signal.callback.NotifyErrorDialogCallback;
import library.signal.in_struct.GetUnlockLogNumRequest;
import library.signal.parser.BeanToBle_Package;
import library.signal.queue.BaseAsyncTaskToDoImpl;

public class GetUnlockLogNumAsync extends BaseAsyncTaskToDoImpl{


    public static final String ACTION_GETUNLOCKLOGNUM = "action_getunlocklognum";

    private NotifyErrorDialogCallback errorCallback;

    public GetUnlockLogNumAsync(NotifyErrorDialogCallback errorCallback){
        this.errorCallback = errorCallback;
    }
    @Override
    protected <E extends BaseBleEvent> void onHandleMessage(E event) {

        // Only the error tag has a case. A success or any other tag falls out of the switch with
        // no effect, so the count is not delivered from this class.
        switch (event.actionTag){
            case "action_error_NotifyCallBack" :
                if (event.data != null && event.data2 != null){
                    // All three fields must match String, BleException and Boolean, or the event
                    // is dropped silently.
                    if (event.data instanceof String && event.data2 instanceof BleException && event.data3 instanceof Boolean){
                        if (errorCallback != null){
                            String errorStr = (String)event.data;
                            BleException exception = (BleException) event.data2;
                            Boolean isReConnect = (Boolean) event.data3;
                            errorCallback.ErrorDialog(errorStr, exception, isReConnect);
                        }
                    }
                }
                return;
        }

    }

    @Override
    protected void startAsyncTodo() {
        LogUtils.e("BaseAsyncTaskToDoImpl 获取开门记录总数");
        byte[] bleData = getCurrentPacket();
        BleUtils.getInstance().write(bleData);
    }

    @Override
    protected BeanToBle_Package getBlePackage() {
        return GetUnlockLogNumRequest.Builde();
    }

}
