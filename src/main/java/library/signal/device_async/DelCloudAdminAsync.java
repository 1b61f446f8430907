/*
 * Sends the delete-cloud-admin request to the device over BLE and routes the device's reply to
 * listeners. startAsyncTodo writes the inherited current packet through the BleUtils singleton,
 * and getBlePackage returns the request builder for this command. Replies arrive in
 * onHandleMessage as BaseBleEvent objects, and the action tag picks the path. An error tag goes to
 * the error-dialog callback, a success tag goes to the delete callback, and any other tag is
 * ignored.
 */
package library.signal.device_async;

import com.clj.fastble.exception.BleException;

import library.common.util.LogUtils;
import library.signal.bean.BaseBleEvent;
import library.signal.ble.BleUtils;
import library.signal.callback.DeleteCallBack;
import library.signal.callback.NotifyErrorDialogCallback;
import library.signal.in_struct.DelCloudAdminRequset;
import library.signal.parser.BeanToBle_Package;
import library.signal.queue.BaseAsyncTaskToDoImpl;

public class DelCloudAdminAsync extends BaseAsyncTaskToDoImpl{

    public static final String ACTION_DELCLOUDADMIN = "action_delcloudadmin";

    private NotifyErrorDialogCallback errorCallback;
    private DeleteCallBack deleteCallback;
    /**
     * Either callback may be null, since each dispatch checks before calling it.
     */
    public DelCloudAdminAsync(NotifyErrorDialogCallback errorCallback, DeleteCallBack deleteCallback){
        this.errorCallback = errorCallback;
        this.deleteCallback = deleteCallback;
    }

    @Override
    protected <E extends BaseBleEvent> void onHandleMessage(E event) {
        switch (event.actionTag){
            case "action_error_NotifyCallBack" :
                // The event is forwarded only when data is a String message, data2 a BleException
                // and data3 a Boolean reconnect flag. A missing or mistyped field drops the event
                // silently, and data3 needs no separate null check because instanceof is false for
                // null.
                if (event.data != null && event.data2 != null){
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
            case "action_success_NotifyCallBack" :
                // The success event's payload is not read here, so only the tag matters.
                if (deleteCallback != null){
                    deleteCallback.deleteSucc();
                }
                return;
        }
    }

    @Override
    protected void startAsyncTodo() {
        LogUtils.e("BaseAsyncTaskToDoImpl 删除蓝牙管理员");
        byte[] bleData = getCurrentPacket();
        BleUtils.getInstance().write(bleData);
    }

    @Override
    protected BeanToBle_Package getBlePackage() {
        return DelCloudAdminRequset.Builde();
    }
}
