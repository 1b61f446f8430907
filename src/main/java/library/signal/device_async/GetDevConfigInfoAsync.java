/*
 * Fetches the device's configuration over BLE and hands the parsed GetConfig object to a
 * GetDevConfigCallBack. startAsyncTodo writes the inherited current packet through the BleUtils
 * singleton, and getBlePackage returns the config request builder. Replies reach onHandleMessage
 * as BaseBleEvent objects, and the action tag picks the path. Error events go to the error-dialog
 * callback, and success events go to the config callback.
 */
package library.signal.device_async;

import com.clj.fastble.exception.BleException;

import library.common.util.LogUtils;
import library.signal.bean.BaseBleEvent;
import library.signal.bean.parser.GetConfig;
import library.signal.ble.BleUtils;
import library.signal.callback.GetDevConfigCallBack;
import library.signal.callback.NotifyErrorDialogCallback;
import library.signal.in_struct.GetDevConfigInfoRequest;
import library.signal.parser.BeanToBle_Package;
import library.signal.queue.BaseAsyncTaskToDoImpl;

/**
 * 获取系统配置信息
 */
public class GetDevConfigInfoAsync extends BaseAsyncTaskToDoImpl {

    public static final String ACTION_GETDEVCONFIGINFO = "action_getdevconfiginfo";


    private NotifyErrorDialogCallback errorCallback;
    private GetDevConfigCallBack devConfigCallback;

    /**
     * Both callbacks may be null because each is checked where it is used, so a task built with
     * null listeners still sends its request.
     */
    public GetDevConfigInfoAsync(NotifyErrorDialogCallback errorCallback, GetDevConfigCallBack devConfigCallback){
        this.errorCallback = errorCallback;
        this.devConfigCallback = devConfigCallback;
    }

    @Override
    protected <E extends BaseBleEvent> void onHandleMessage(E event) {
        switch (event.actionTag){
            case "action_error_NotifyCallBack" :
                // The event is forwarded only when data, data2 and data3 are a String, a
                // BleException and a Boolean; any mismatch drops it silently.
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
                // Only a GetConfig payload in data2 is passed on, and a null or other type means
                // the callback is never called for this reply.
                if (event.data2 != null && event.data2 instanceof GetConfig){
                    GetConfig config = (GetConfig) event.data2;
                    if (devConfigCallback != null){
                        devConfigCallback.getConfig(config);
                    }
                }
                return;
        }
    }

    @Override
    protected void startAsyncTodo() {
        LogUtils.e("BaseAsyncTaskToDoImpl 获取系统配置信息");
        byte[] bleData = getCurrentPacket();
        BleUtils.getInstance().write(bleData);
    }

    @Override
    protected BeanToBle_Package getBlePackage() {
        return GetDevConfigInfoRequest.Builde();
    }
}
