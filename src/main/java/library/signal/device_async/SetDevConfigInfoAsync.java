/*
 * Writes a device configuration and tells the caller whether it was applied. getBlePackage
 * serialises the SetConfigBean with pack and wraps the result in a SetDevConfigInfoRequest,
 * startAsyncTodo writes the bytes from getCurrentPacket through BleUtils, and onHandleMessage maps
 * a SetConfigSuccess payload to setSucc. Unlike the other tasks here, a well-formed error also
 * calls setFaild after the error dialog callback.
 */
package library.signal.device_async;

import com.clj.fastble.exception.BleException;

import library.common.util.LogUtils;
import library.signal.bean.BaseBleEvent;
import library.signal.bean.SetConfigBean;
import library.signal.bean.parser.SetConfigSuccess;
import library.signal.ble.BleUtils;
import library.signal.callback.NotifyErrorDialogCallback;
import library.signal.callback.SetConfigCallBack;
import library.signal.in_struct.SetDevConfigInfoRequest;
import library.signal.parser.BeanToBle_Package;
import library.signal.queue.BaseAsyncTaskToDoImpl;

/**
 * 设置设备配置信息
 */

public class SetDevConfigInfoAsync extends BaseAsyncTaskToDoImpl {

    public static final String ACTION_SETDEVCONFIGINFO = "action_setdevconfiginfo";

    /**
     * Must be non-null when getBlePackage runs, because pack is called on it without a check.
     */
    private SetConfigBean configBean;
    private SetConfigCallBack configCallback;
    private NotifyErrorDialogCallback errorCallback;

    public SetDevConfigInfoAsync(NotifyErrorDialogCallback errorCallback, SetConfigCallBack configCallback, SetConfigBean configBean) {
        this.errorCallback = errorCallback;
        this.configCallback = configCallback;
        this.configBean = configBean;
    }

    @Override
    protected <E extends BaseBleEvent> void onHandleMessage(E event) {
        switch (event.actionTag) {
            case "action_success_NotifyCallBack": {
                // Any success payload other than SetConfigSuccess calls neither setSucc nor
                // setFaild.
                if (event.data2 != null && event.data2 instanceof SetConfigSuccess) {
                    if (configCallback != null)
                        configCallback.setSucc();
                }
                break;
            }

            case "action_error_NotifyCallBack": {
                if (event.data != null && event.data2 != null && event.data instanceof String && event.data2 instanceof BleException && event.data3 instanceof Boolean) {
                    if (errorCallback != null)
                        errorCallback.ErrorDialog((String) event.data, (BleException) event.data2, (Boolean) event.data3);
                    // Runs only inside the type-checked branch, so an error event missing its
                    // String, BleException or Boolean part calls neither ErrorDialog nor setFaild.
                    if (configCallback != null)
                        configCallback.setFaild();
                }
                break;
            }
        }
    }

    @Override
    protected void startAsyncTodo() {
        LogUtils.e("BaseAsyncTaskToDoImpl 设置系统配置信息");
        byte[] packet = getCurrentPacket();
        BleUtils.getInstance().write(packet);
    }

    @Override
    protected BeanToBle_Package getBlePackage() {
        return SetDevConfigInfoRequest.Builde(configBean.pack());
    }

}
