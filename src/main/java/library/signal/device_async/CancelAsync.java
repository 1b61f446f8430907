/*
 * Sends a cancel-operation request over BLE and reports the reply. startAsyncTodo writes the
 * inherited getCurrentPacket bytes through BleUtils, and onHandleMessage then dispatches on
 * actionTag. An error event whose payload is a String, a BleException and a Boolean is forwarded
 * to the NotifyErrorDialogCallback. A success event carrying a CancleBean calls cancleSucc without
 * passing the bean. Other tags are ignored.
 */
package library.signal.device_async;

import com.clj.fastble.exception.BleException;

import library.common.util.LogUtils;
import library.signal.bean.BaseBleEvent;
import library.signal.bean.CancleBean;
import library.signal.ble.BleUtils;
import library.signal.callback.CancleBeanCallBack;
import library.signal.callback.NotifyErrorDialogCallback;
import library.signal.in_struct.CancelRequest;
import library.signal.parser.BeanToBle_Package;
import library.signal.queue.BaseAsyncTaskToDoImpl;

/**
 * 操作取消
 */

public class CancelAsync extends BaseAsyncTaskToDoImpl{

    public static final String ACTION_CANCEL = "action_cancel";

    private NotifyErrorDialogCallback errorCallback;

    private CancleBeanCallBack cancelCallback;

    public CancelAsync(NotifyErrorDialogCallback errorCallback, CancleBeanCallBack cancelCallback) {
        this.errorCallback = errorCallback;
        this.cancelCallback = cancelCallback;
    }

    /**
     * 蓝牙 处理机制
     */
    @Override
    protected <E extends BaseBleEvent> void onHandleMessage(E event) {
        switch (event.actionTag) {
            case "action_error_NotifyCallBack"://错误通知
                if (event.data != null && event.data2 != null) {
                    // All three instanceof checks must hold before any cast is made; a missing or
                    // differently typed data3 makes the event drop silently, so no dialog is
                    // shown.
                    if (event.data instanceof String && event.data2 instanceof BleException && event.data3 instanceof Boolean) {
                        if (errorCallback != null) {
                            errorCallback.ErrorDialog((String) event.data, (BleException) event.data2, (Boolean) event.data3);
                        }
                    }
                }
                break;
            case "action_success_NotifyCallBack"://成功回调
                if (event.data2 != null) {
                    if (event.data2 instanceof CancleBean) {
                        if (cancelCallback!=null) {
                            cancelCallback.cancleSucc();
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
        LogUtils.e("BaseAsyncTaskToDoImpl 取消操作");
        byte[] sendBytes = getCurrentPacket();
        BleUtils.getInstance().write(sendBytes);
    }

    /**
     * 获取要发送的蓝牙包
     * @return
     */
    @Override
    protected BeanToBle_Package getBlePackage() {
        // CancelRequest.Builde takes no arguments, so the request depends on nothing held by this
        // task.
        BeanToBle_Package result = CancelRequest.Builde();
        return result;
    }
}
