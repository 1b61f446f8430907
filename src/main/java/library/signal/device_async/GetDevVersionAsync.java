/*
 * Queries the device's version over BLE and passes the returned GetVersionBean to a
 * GetVersionBeanCallBack. startAsyncTodo writes the inherited current packet through the BleUtils
 * singleton without logging first, and getBlePackage returns the version request builder.
 * onHandleMessage sends well-typed error events to the error-dialog callback and success events to
 * the version callback. Tags other than these two are ignored.
 */
package library.signal.device_async;

import com.clj.fastble.exception.BleException;

import library.signal.bean.BaseBleEvent;
import library.signal.bean.GetVersionBean;
import library.signal.ble.BleUtils;
import library.signal.callback.GetVersionBeanCallBack;
import library.signal.callback.NotifyErrorDialogCallback;
import library.signal.in_struct.GetDevVersionRequest;
import library.signal.parser.BeanToBle_Package;
import library.signal.queue.BaseAsyncTaskToDoImpl;

/**
 * 获取版本号
 */
public class GetDevVersionAsync extends BaseAsyncTaskToDoImpl{

    public static final String ACTION_GETDEVVERSION = "action_getdevversion";

    private NotifyErrorDialogCallback errorCallback;
    private GetVersionBeanCallBack versionCallback;
    /**
     * Both callbacks may be null because every use is guarded, so the request is still sent with
     * no listeners.
     */
    public GetDevVersionAsync(NotifyErrorDialogCallback errorCallback,GetVersionBeanCallBack versionCallback){
        this.errorCallback = errorCallback;
        this.versionCallback = versionCallback;
    }

    @Override
    protected <E extends BaseBleEvent> void onHandleMessage(E event) {
        switch (event.actionTag){
            case "action_error_NotifyCallBack" :
                // The three fields must be a String, a BleException and a Boolean, or the error is
                // dropped without any callback.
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
                // A GetVersionBean in data2 is handed to getVersion. A null or differently typed
                // payload produces no callback, so the caller hears nothing for that reply.
                if (event.data2 != null && event.data2 instanceof GetVersionBean){
                    GetVersionBean bean = (GetVersionBean) event.data2;
                    if (versionCallback != null){
                        versionCallback.getVersion(bean);
                    }
                }
                return;
        }
    }

    @Override
    protected void startAsyncTodo() {
        byte[] bleData = getCurrentPacket();
        BleUtils.getInstance().write(bleData);
    }

    @Override
    protected BeanToBle_Package getBlePackage() {
        return GetDevVersionRequest.Builde();
    }
}
