/*
 * Fetches unlock records from the device over BLE and hands the resulting list to a
 * GetDoorRecordList callback. startAsyncTodo writes the inherited current packet through the
 * BleUtils singleton, and getBlePackage returns the record request builder. Replies reach
 * onHandleMessage as BaseBleEvent objects. Error events go to the error-dialog callback, and
 * success events pass the List in data2 to getDoorListSuccess.
 */
package library.signal.device_async;

import com.clj.fastble.exception.BleException;

import java.util.List;

import library.common.util.LogUtils;
import library.signal.bean.BaseBleEvent;
import library.signal.ble.BleUtils;
import library.signal.callback.GetDoorRecordList;
import library.signal.callback.NotifyErrorDialogCallback;
import library.signal.in_struct.GetUnockLogRequest;
import library.signal.parser.BeanToBle_Package;
import library.signal.queue.BaseAsyncTaskToDoImpl;

public class GetUnockLogAsync  extends BaseAsyncTaskToDoImpl{

    public static final String ACTION_GETUNOCKLOG = "action_getunocklog";

    private NotifyErrorDialogCallback errorCallback;
    private GetDoorRecordList doorRecordListCallback;
    /**
     * Either callback may be null because each is checked at the point of use.
     */
    public GetUnockLogAsync(NotifyErrorDialogCallback errorCallback, GetDoorRecordList doorRecordListCallback){
        this.errorCallback = errorCallback;
        this.doorRecordListCallback = doorRecordListCallback;
    }
    @Override
    protected <E extends BaseBleEvent> void onHandleMessage(E event) {

        switch (event.actionTag){
            case "action_error_NotifyCallBack" :
                // Forwarded only when the fields are a String, a BleException and a Boolean, and
                // any mismatch or null drops it.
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
                // The list is passed on as a raw type without checking its element type, so the
                // callback receives whatever elements the reply held. An empty list still passes
                // the test and is delivered.
                if (event.data2 != null && event.data2 instanceof List){
                    List records = (List) event.data2;
                    if (doorRecordListCallback != null){
                        doorRecordListCallback.getDoorListSuccess(records);
                    }
                }
                return;
        }

    }

    @Override
    protected void startAsyncTodo() {
        LogUtils.e("BaseAsyncTaskToDoImpl 获取开门记录");
        byte[] bleData = getCurrentPacket();
        BleUtils.getInstance().write(bleData);
    }

    @Override
    protected BeanToBle_Package getBlePackage() {
        return GetUnockLogRequest.Builde();
    }

}
