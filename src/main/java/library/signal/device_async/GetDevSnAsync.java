/*
 * Requests the device number over BLE and delivers it wrapped in a GetDevBean to a
 * GetDevBeanCallBack. startAsyncTodo writes the inherited current packet through the BleUtils
 * singleton, and getBlePackage returns the serial-number request builder. onHandleMessage routes
 * by action tag. Well-typed error events go to the error-dialog callback, and success events pass
 * the bean from data2 to the bean callback.
 */
package library.signal.device_async;

import com.clj.fastble.exception.BleException;

import library.common.util.LogUtils;
import library.signal.bean.BaseBleEvent;
import library.signal.bean.GetDevBean;
import library.signal.ble.BleUtils;
import library.signal.callback.GetDevBeanCallBack;
import library.signal.callback.NotifyErrorDialogCallback;
import library.signal.in_struct.GetDevSnRequest;
import library.signal.parser.BeanToBle_Package;
import library.signal.queue.BaseAsyncTaskToDoImpl;

/**
 * 获取设备编号
 */
public class GetDevSnAsync extends BaseAsyncTaskToDoImpl {

    public static final String ACTION_GETDEVSN = "action_getdevsn";

    private NotifyErrorDialogCallback errorCallback;
    private GetDevBeanCallBack devBeanCallback;

    /**
     * Either callback may be null; each is checked before use, so a null one is simply skipped.
     */
    public GetDevSnAsync(NotifyErrorDialogCallback errorCallback,GetDevBeanCallBack devBeanCallback){
        this.errorCallback = errorCallback;
        this.devBeanCallback = devBeanCallback;
    }

    @Override
    protected <E extends BaseBleEvent> void onHandleMessage(E event) {
        // The success case ends with break rather than return, but since nothing follows the
        // switch the effect is the same as in the other tasks.
        switch (event.actionTag){
            case "action_error_NotifyCallBack" :
                // Forwarded only when the fields are a String, a BleException and a Boolean, and
                // any mismatch or null drops the event.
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
                // The device number arrives wrapped in a GetDevBean in data2, and other payloads
                // are ignored without a callback.
                if (event.data2 != null && event.data2 instanceof GetDevBean){
                    GetDevBean bean = (GetDevBean) event.data2;
                    if (devBeanCallback != null){
                        devBeanCallback.getDev(bean);
                    }
                }
                break;
        }

    }

    @Override
    protected void startAsyncTodo() {
        LogUtils.e("BaseAsyncTaskToDoImpl 获取设备编号");
        byte[] bleData = getCurrentPacket();
        BleUtils.getInstance().write(bleData);
    }

    @Override
    protected BeanToBle_Package getBlePackage() {
        return GetDevSnRequest.Builde();
    }
}
