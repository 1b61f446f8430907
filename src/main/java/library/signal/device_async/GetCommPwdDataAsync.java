/*
 * Sends the request built by GetCommPwdDataRequest over BLE and reports back only failures.
 * startAsyncTodo writes the inherited current packet through the BleUtils singleton, and
 * getBlePackage returns the request builder. onHandleMessage handles only the error tag. On that
 * tag it passes a String message, a BleException and a Boolean reconnect flag to the error-dialog
 * callback.
 */
package library.signal.device_async;

import com.clj.fastble.exception.BleException;

import library.common.util.LogUtils;
import library.signal.bean.BaseBleEvent;
import library.signal.ble.BleUtils;
import library.signal.callback.NotifyErrorDialogCallback;
import library.signal.in_struct.GetCommPwdDataRequest;
import library.signal.parser.BeanToBle_Package;
import library.signal.queue.BaseAsyncTaskToDoImpl;

/**
 * 获取口令原文
 */
public class GetCommPwdDataAsync extends BaseAsyncTaskToDoImpl{

    public static final String ACTION_GETCOMMPWDDATA = "action_getcommpwddata";
    private NotifyErrorDialogCallback errorCallback;
    public GetCommPwdDataAsync(NotifyErrorDialogCallback errorCallback){
        this.errorCallback = errorCallback;
    }
    @Override
    protected <E extends BaseBleEvent> void onHandleMessage(E event) {
        // Only the error tag has a case here. A success or any other tag leaves the method with no
        // effect, so this class delivers no reply data to callers.
        switch (event.actionTag){
            case "action_error_NotifyCallBack" :
                if (event.data != null && event.data2 != null){
                    // All three fields must have the expected types, and a mismatch or null drops
                    // the event silently.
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
        LogUtils.e("BaseAsyncTaskToDoImpl 开始获取口令原文");
        byte[] bleData = getCurrentPacket();
        BleUtils.getInstance().write(bleData);
    }

    @Override
    protected BeanToBle_Package getBlePackage() {
        return GetCommPwdDataRequest.Builde();
    }

}
