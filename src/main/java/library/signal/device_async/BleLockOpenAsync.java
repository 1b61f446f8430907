/*
 * Asks the lock to open over BLE and reports the outcome to two listeners. startAsyncTodo writes
 * the inherited getCurrentPacket bytes through BleUtils, and onHandleMessage then handles the
 * reply by actionTag. An error event goes both to the NotifyErrorDialogCallback and to the
 * BleLockCallBack's lockFaild, each guarded by its own null check. A success event carrying a
 * BleLockSuccessBean is logged and triggers hasLocked.
 */
package library.signal.device_async;

import com.clj.fastble.exception.BleException;

import library.common.util.LogUtils;
import library.signal.bean.BaseBleEvent;
import library.signal.bean.BleLockSuccessBean;
import library.signal.ble.BleUtils;
import library.signal.callback.BleLockCallBack;
import library.signal.callback.NotifyErrorDialogCallback;
import library.signal.in_struct.BleLockOpenRequest;
import library.signal.parser.BeanToBle_Package;
import library.signal.queue.BaseAsyncTaskToDoImpl;

/**
 * 蓝牙开锁
 */

public class BleLockOpenAsync extends BaseAsyncTaskToDoImpl {

    public static final String ACTION_BLELOCKOPEN = "action_blelockopen";

    private BleLockCallBack lockCallback;

    private NotifyErrorDialogCallback errorCallback;


    public BleLockOpenAsync(BleLockCallBack lockCallback, NotifyErrorDialogCallback errorCallback){
        this.lockCallback = lockCallback;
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
                        // This check is independent of the dialog callback, so a caller that
                        // passes only a lock callback still learns of the failure, with the same
                        // three values.
                        if (lockCallback != null) {
                            lockCallback.lockFaild((String) event.data, (BleException) event.data2, (Boolean) event.data3);
                        }
                    }
                }
                break;
            case "action_success_NotifyCallBack"://成功回调
                if (event.data2 != null) {
                    if (event.data2 instanceof BleLockSuccessBean) {
                        LogUtils.e("BaseAsyncTaskToDoImpl 开锁成功 成功 ");
                        if (lockCallback != null) {
                            // No data from the BleLockSuccessBean is passed on; only its type is
                            // checked.
                            lockCallback.hasLocked();
                        }
                    }
                }
                break;
        }
    }

    /**
     * 开始蓝牙的事件  也就是BleLockOpenRequest
     */
    @Override
    protected void startAsyncTodo() {
        LogUtils.e("BaseAsyncTaskToDoImpl 蓝牙开锁");
        byte[] sendBytes = getCurrentPacket();
        BleUtils.getInstance().write(sendBytes);
    }

    /**
     * 获取要发送的蓝牙包
     * @return
     */
    @Override
    protected BeanToBle_Package getBlePackage() {
        // Builde takes nothing from this task, so every open request is built from the same
        // inputs.
        BeanToBle_Package result = BleLockOpenRequest.Builde();
        return result;
    }


}
