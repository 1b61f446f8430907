/*
 * Asks the device for its battery level over BLE and hands the number to a GetBatListener.
 * startAsyncTodo writes the inherited current packet through the BleUtils singleton, and
 * getBlePackage returns the battery-info request builder. Replies reach onHandleMessage as
 * BaseBleEvent objects. Error events go to the error-dialog callback, and success events deliver
 * the level taken from data2.
 */
package library.signal.device_async;

import com.clj.fastble.exception.BleException;

import library.common.util.LogUtils;
import library.signal.bean.BaseBleEvent;
import library.signal.ble.BleUtils;
import library.signal.callback.GetBatListener;
import library.signal.callback.NotifyErrorDialogCallback;
import library.signal.in_struct.GetBatInfoRequest;
import library.signal.parser.BeanToBle_Package;
import library.signal.queue.BaseAsyncTaskToDoImpl;

/**
 * 获取电量信息
 */
public class GetBatInfoAsync extends BaseAsyncTaskToDoImpl {

    public static final String ACTION_GETBATINFO = "action_getbatinfo";

    private NotifyErrorDialogCallback errorCallback;
    private GetBatListener batListener;

    /**
     * Either listener may be null; it is checked at each use, so the request is still sent with no
     * listeners.
     */
    public GetBatInfoAsync(NotifyErrorDialogCallback errorCallback, GetBatListener batListener){
        this.errorCallback = errorCallback;
        this.batListener = batListener;
    }

    @Override
    protected <E extends BaseBleEvent> void onHandleMessage(E event) {
        switch (event.actionTag){
            case "action_error_NotifyCallBack" :
                // Forwarded only when the three fields are a String, a BleException and a Boolean;
                // otherwise the event is dropped without notice.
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
                // The instanceof test rejects null and ensures the cast below unboxes an Integer
                // without a ClassCastException. For example, data2 = Integer 85 reaches getBat as
                // 85, while a level of any other type is ignored.
                if (event.data2 != null && event.data2 instanceof Integer){
                    int bat = (int) event.data2;
                    if (batListener != null){
                        batListener.getBat(bat);
                    }
                }
                return;
        }
    }

    @Override
    protected void startAsyncTodo() {
        LogUtils.e("BaseAsyncTaskToDoImpl 获取电量");
        byte[] bleData = getCurrentPacket();
        BleUtils.getInstance().write(bleData);
    }

    @Override
    protected BeanToBle_Package getBlePackage() {
        return GetBatInfoRequest.Builde();
    }
}
