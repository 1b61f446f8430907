/*
 * Reads the device's binding state over BLE and stores it in the inherited stringHashMap instead
 * of calling a listener. startAsyncTodo writes the inherited current packet through the BleUtils
 * singleton, and getBlePackage returns the binding-state request builder. onHandleMessage forwards
 * well-typed error events to the error-dialog callback. On success it saves the String from data2
 * under ACTION_GETBINDINGSTATE, so other code holding the same map can read it by that key.
 */
package library.signal.device_async;

import com.clj.fastble.exception.BleException;

import library.common.util.LogUtils;
import library.signal.bean.BaseBleEvent;
import library.signal.ble.BleUtils;
import library.signal.callback.NotifyErrorDialogCallback;
import library.signal.in_struct.GetBindingStateRequest;
import library.signal.parser.BeanToBle_Package;
import library.signal.queue.BaseAsyncTaskToDoImpl;

/**
 * 获取设备绑定状态
 */
public class GetBindingStateAsync extends BaseAsyncTaskToDoImpl {

    /**
     * Also serves as the key under which the binding state is written to stringHashMap.
     */
    public static final String ACTION_GETBINDINGSTATE = "action_getbindingstate";

    private NotifyErrorDialogCallback errorCallback;

    public GetBindingStateAsync(NotifyErrorDialogCallback errorCallback){
        this.errorCallback = errorCallback;
    }

    @Override
    protected <E extends BaseBleEvent> void onHandleMessage(E event) {
        switch (event.actionTag){
            case "action_error_NotifyCallBack" :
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
                // A data2 that is not a String, including null, skips the store, so nothing is
                // written to the map for this reply.
                if (event.data2 instanceof String){
                    String bindingState = (String) event.data2;
                    // stringHashMap is inherited, and when it is null the state is neither stored
                    // nor logged.
                    if (stringHashMap != null){
                        stringHashMap.setValue(ACTION_GETBINDINGSTATE,bindingState);
                        LogUtils.i("BaseAsyncTaskToDoImpl 从蓝牙中已经 获取设备绑定状态 ： " + bindingState);
                    }
                }
                return;
        }
    }

    @Override
    protected void startAsyncTodo() {
        LogUtils.e("BaseAsyncTaskToDoImpl 开始获取设备绑定状态");
        byte[] bleData = getCurrentPacket();
        BleUtils.getInstance().write(bleData);
    }

    @Override
    protected BeanToBle_Package getBlePackage() {
        return GetBindingStateRequest.Builde();
    }

    /**
     * These are the binding states as named constants, but the value stored above is the raw
     * String from the reply, not one of these constants.
     */
    public enum BindingState {
        HasBind,
        NoBind_HasAndmin,
        NoBind_NoAndmin,
        Bind_Error
    }
}
