/*
 * Queued BLE task that asks the device to delete one user, named by user type code plus user
 * number, and reports the outcome through two optional callbacks. onHandleMessage sends error
 * events to the error-dialog callback. On a success event carrying a DeleteUsePswSucc payload, it
 * tells the delete callback which user number was removed.
 */
package library.signal.device_async;

import com.clj.fastble.exception.BleException;

import library.common.util.LogUtils;
import library.signal.bean.BaseBleEvent;
import library.signal.bean.parser.DeleteUsePswSucc;
import library.signal.ble.BleUtils;
import library.signal.callback.DeleteUsePsdCallback;
import library.signal.callback.NotifyErrorDialogCallback;
import library.signal.in_struct.UserDelRequest;
import library.signal.parser.BeanToBle_Package;
import library.signal.queue.BaseAsyncTaskToDoImpl;

/**
 *  删除 用户信息
 */

public class UserDelAsync extends BaseAsyncTaskToDoImpl {

    public static final String ACTION_USERDEL = "action_userdel";
    private NotifyErrorDialogCallback errorCallback;
    private DeleteUsePsdCallback deleteCallback;
    private GetUserInfoListAsync.UserType userType;
    private String userNo;

    public UserDelAsync(NotifyErrorDialogCallback errorCallback, DeleteUsePsdCallback deleteCallback, GetUserInfoListAsync.UserType userType, String userNo) {
        super();
        this.errorCallback = errorCallback;
        this.deleteCallback = deleteCallback;
        this.userType = userType;
        this.userNo = userNo;
    }

    @Override
    protected <E extends BaseBleEvent> void onHandleMessage(E baseBleEvent) {
        switch (baseBleEvent.actionTag) {
            case "action_error_NotifyCallBack":
                // data3 instanceof Boolean also excludes null, so the boolean unboxing cast cannot
                // throw.
                if (baseBleEvent.data != null && baseBleEvent.data2 != null && baseBleEvent.data instanceof String && baseBleEvent.data2 instanceof BleException && baseBleEvent.data3 instanceof Boolean) {
                    if (errorCallback != null) {
                        errorCallback.ErrorDialog((String) baseBleEvent.data, (BleException) baseBleEvent.data2, (boolean) baseBleEvent.data3);
                    }
                }
                break;
            case "action_success_NotifyCallBack":
                // The number reported is the userNo passed to the constructor, not a value read
                // from the event. The payload is only checked for its type.
                if (baseBleEvent.data2 != null && baseBleEvent.data2 instanceof DeleteUsePswSucc) {
                    if (deleteCallback != null) {
                        deleteCallback.deleteSuccess(userNo);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void startAsyncTodo() {
        byte[] temp = getCurrentPacket();
        BleUtils.getInstance().write(temp);
    }

    @Override
    protected BeanToBle_Package getBlePackage() {
        // 用户类型编码 + 用户编号
        LogUtils.e(" BaseAsyncTaskToDoImpl 刪除卡片信息 : " + userType.getCode() + userNo);
        // The type code is concatenated directly before userNo with no separator. userType must be
        // non-null, or this throws NullPointerException.
        return UserDelRequest.Builde(userType.getCode() + userNo);
    }
}
