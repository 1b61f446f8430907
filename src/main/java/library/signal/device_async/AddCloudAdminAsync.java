/*
 * Sends the add-cloud-admin request built from the inherited dialogBean. On a success event it
 * keeps the device's dauthValue in the inherited stringHashMap under ACTION_ADDCLOUDADMINCONFIRM.
 * AddCloudAdminConfirmAsync reads that key back when its own confirmation succeeds, so this task's
 * success has to be handled first for that lookup to find a value. Error events go to the
 * NotifyErrorDialogCallback.
 */
package library.signal.device_async;

import com.clj.fastble.exception.BleException;

import library.common.util.LogUtils;
import library.signal.bean.AddAdminSucc;
import library.signal.bean.BaseBleEvent;
import library.signal.ble.BleUtils;
import library.signal.callback.NotifyErrorDialogCallback;
import library.signal.in_struct.AddCloudAdminRequest;
import library.signal.parser.BeanToBle_Package;
import library.signal.queue.BaseAsyncTaskToDoImpl;

//添加蓝牙管理员的 异步请求
public class AddCloudAdminAsync extends BaseAsyncTaskToDoImpl{

    /**
     * This constant is also used as a storage key, not only as a tag: AddCloudAdminConfirmAsync
     * looks the dauth value up with it.
     */
    public static final String ACTION_ADDCLOUDADMINCONFIRM = "action_addcloudadminconfirm";

    NotifyErrorDialogCallback errorCallback;

    public AddCloudAdminAsync(NotifyErrorDialogCallback errorCallback){
        this.errorCallback = errorCallback;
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
            case "action_success_NotifyCallBack"://成功回调 保存dauth值
            // The cast is guarded by instanceof, so an event with any other payload type stores
            // nothing and does not overwrite an existing entry.
            if (event.data2 instanceof AddAdminSucc) {
                AddAdminSucc backBean = (AddAdminSucc) event.data2;
                stringHashMap.setValue(ACTION_ADDCLOUDADMINCONFIRM,backBean.dauthValue);
            }
        }
    }

    /**
     * 开始蓝牙的事件
     */
    @Override
    protected void startAsyncTodo() {
        LogUtils.e("BaseAsyncTaskToDoImpl 添加蓝牙管理员 弹窗");
        byte[] sendBytes = getCurrentPacket();
        BleUtils.getInstance().write(sendBytes);
    }

    /**
     * 获取要发送的蓝牙包
     * @return
     */
    @Override
    protected BeanToBle_Package getBlePackage() {
        // dialogBean is an inherited field and is passed to the request builder as is.
        BeanToBle_Package result = AddCloudAdminRequest.Builde(dialogBean);
        return result;
    }
}
