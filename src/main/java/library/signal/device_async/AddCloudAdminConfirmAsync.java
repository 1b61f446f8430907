/*
 * Sends the confirmation step of adding a cloud admin, using the dauth value persisted in
 * SharedManager. On a success event it reports two values from the inherited stringHashMap: the
 * one under "action_getbindingstate" and the dauth value that AddCloudAdminAsync saved under its
 * ACTION_ADDCLOUDADMINCONFIRM key. Those entries are written by earlier tasks, so they must have
 * been stored before this success arrives for the callback to receive them. Errors go to the
 * NotifyErrorDialogCallback.
 */
package library.signal.device_async;

import com.clj.fastble.exception.BleException;

import library.common.share.SharedManager;
import library.common.util.LogUtils;
import library.signal.bean.AddCloudAdminConfirmBean;
import library.signal.bean.BaseBleEvent;
import library.signal.ble.BleUtils;
import library.signal.callback.AdminConfirmCallback;
import library.signal.callback.NotifyErrorDialogCallback;
import library.signal.in_struct.AddCloudAdminConfirmRequest;
import library.signal.parser.BeanToBle_Package;
import library.signal.queue.BaseAsyncTaskToDoImpl;

//添加蓝牙管理员
public class AddCloudAdminConfirmAsync extends BaseAsyncTaskToDoImpl{

    public static final String ACTION_ADDCLOUDADMIN = "action_addcloudadmin";

    private NotifyErrorDialogCallback errorCallback;
    private AdminConfirmCallback confirmCallback;

    public AddCloudAdminConfirmAsync(NotifyErrorDialogCallback errorCallback, AdminConfirmCallback confirmCallback){
        this.errorCallback = errorCallback;
        this.confirmCallback = confirmCallback;
    }


    /**
     * 蓝牙 处理机制
     */
    @Override
    protected <E extends BaseBleEvent> void onHandleMessage(E event) {
        switch (event.actionTag) {
            case "action_error_NotifyCallBack"://错误通知
                if (event.data != null && event.data2 != null) {
                    if (event.data instanceof String && event.data2 instanceof BleException && event.data3 instanceof Boolean) {
                        if (errorCallback != null) {
                            errorCallback.ErrorDialog((String) event.data, (BleException) event.data2, (Boolean) event.data3);
                        }
                    }
                }
                break;
            case "action_success_NotifyCallBack"://成功回调
                if (event.data2 != null) {
                    // The AddCloudAdminConfirmBean serves only as a type check; its contents are
                    // never read, and the callback receives the stored map values instead.
                    if (event.data2 instanceof AddCloudAdminConfirmBean) {
                        if (confirmCallback!=null) {
                            confirmCallback.success(stringHashMap.getValue("action_getbindingstate"),stringHashMap.getValue(AddCloudAdminAsync.ACTION_ADDCLOUDADMINCONFIRM));
                        }
                    }
                }
                break;
        }
    }

    /**
     * 开始蓝牙的事件
     */
    @Override
    protected void startAsyncTodo() {
        LogUtils.e("BaseAsyncTaskToDoImpl 开始进行蓝牙管理员添加确认");
        byte[] sendBytes = getCurrentPacket();
        BleUtils.getInstance().write(sendBytes);
    }

    /**
     * 获取要发送的蓝牙包
     * @return
     */
    @Override
    protected BeanToBle_Package getBlePackage() {
        // Reads the persisted dauth value and falls back to a fixed default string when nothing is
        // stored under that key, so a request is still built in that case.
        BeanToBle_Package result = AddCloudAdminConfirmRequest.Builde(SharedManager.getInstance().getValue("key_current_dauth_value","0000000000000000"));
        return result;
    }
}
