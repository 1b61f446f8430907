/*
 * Sends a new administrator password to the device and reports the outcome. getBlePackage wraps
 * newPassword in a ModifyAdminPwdRequest, startAsyncTodo writes the bytes from getCurrentPacket
 * through BleUtils, and onHandleMessage turns a ChangeAdminPsd success payload into cAdminPsdSucc
 * and a well-formed error event into ErrorDialog. A success event with any other payload calls
 * nothing, so the caller hears of neither success nor failure.
 */
package library.signal.device_async;

import com.clj.fastble.exception.BleException;

import library.common.util.LogUtils;
import library.signal.bean.BaseBleEvent;
import library.signal.bean.ChangeAdminPsd;
import library.signal.ble.BleUtils;
import library.signal.callback.ChangeAdminPsdCallBack;
import library.signal.callback.NotifyErrorDialogCallback;
import library.signal.in_struct.ModifyAdminPwdRequest;
import library.signal.parser.BeanToBle_Package;
import library.signal.queue.BaseAsyncTaskToDoImpl;

/**
 * 修改管理密码
 */

public class ModifyAdminPwdAsync extends BaseAsyncTaskToDoImpl {

    public static final String ACTION_MODIFYADMINPWD = "action_modifyadminpwd";

    /**
     * Handed unchanged to ModifyAdminPwdRequest.Builde; its length and characters are not
     * validated here.
     */
    private String newPassword;
    private ChangeAdminPsdCallBack adminPsdCallback;
    private NotifyErrorDialogCallback errorCallback;

    public ModifyAdminPwdAsync(NotifyErrorDialogCallback errorCallback, ChangeAdminPsdCallBack adminPsdCallback, String newPassword) {
        this.errorCallback = errorCallback;
        this.adminPsdCallback = adminPsdCallback;
        this.newPassword = newPassword;
    }

    @Override
    protected <E extends BaseBleEvent> void onHandleMessage(E event) {
        switch (event.actionTag) {
            case "action_success_NotifyCallBack": {
                // Only the payload type is checked; none of the ChangeAdminPsd fields are read
                // before success is reported.
                if (event.data2 != null && event.data2 instanceof ChangeAdminPsd) {
                    if (adminPsdCallback != null)
                        adminPsdCallback.cAdminPsdSucc();
                }
                break;
            }

            case "action_error_NotifyCallBack": {
                // Errors missing the String message, BleException or Boolean flag are dropped
                // without a dialog.
                if (event.data != null && event.data2 != null && event.data instanceof String && event.data2 instanceof BleException && event.data3 instanceof Boolean) {
                    if (errorCallback != null)
                        errorCallback.ErrorDialog((String) event.data, (BleException) event.data2, (Boolean) event.data3);
                }
                break;
            }
        }
    }

    @Override
    protected void startAsyncTodo() {
        LogUtils.e("BaseAsyncTaskToDoImpl 修改管理密码");
        byte[] packet = getCurrentPacket();
        BleUtils.getInstance().write(packet);
    }

    @Override
    protected BeanToBle_Package getBlePackage() {
        return ModifyAdminPwdRequest.Builde(newPassword);
    }

}
