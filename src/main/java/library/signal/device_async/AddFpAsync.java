/*
 * Starts fingerprint enrollment on the lock over BLE. startAsyncTodo writes the bytes from the
 * inherited getCurrentPacket through BleUtils, and onHandleMessage dispatches the later reply
 * events by actionTag. An error event with a String message, a BleException and a Boolean flag
 * goes to the NotifyErrorDialogCallback. A success event carrying an AddFpBean is logged and
 * handed to the AddFpCallback. Events with other tags or payload types are ignored.
 */
package library.signal.device_async;

import com.clj.fastble.exception.BleException;

import library.common.util.LogUtils;
import library.signal.bean.AddFpBean;
import library.signal.bean.BaseBleEvent;
import library.signal.ble.BleUtils;
import library.signal.callback.AddFpCallback;
import library.signal.callback.NotifyErrorDialogCallback;
import library.signal.in_struct.AddFpRequest;
import library.signal.parser.BeanToBle_Package;
import library.signal.queue.BaseAsyncTaskToDoImpl;

/**
 * 蓝牙添加指纹
 */

public class AddFpAsync extends BaseAsyncTaskToDoImpl {

    public static final String ACTION_ADDFP = "action_addfp";

    private AddFpCallback fpCallback;

    private NotifyErrorDialogCallback errorCallback;

    public AddFpAsync(AddFpCallback fpCallback, NotifyErrorDialogCallback errorCallback){
        this.fpCallback = fpCallback;
        this.errorCallback = errorCallback;
    }

    /**
     * 蓝牙 处理机制
     */
    @Override
    protected <E extends BaseBleEvent> void onHandleMessage(E event) {
        // There is no default branch, so tags other than the two below pass through the switch
        // with no effect, and a null actionTag throws NullPointerException.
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
                    if (event.data2 instanceof AddFpBean) {
                        // This log runs before the callback null check, so the bean's string form
                        // is written even when no AddFpCallback was given.
                        LogUtils.e("BaseAsyncTaskToDoImpl 添加指纹 成功 ： "+ (AddFpBean )(event.data2));
                        if (fpCallback!=null) {
                            AddFpBean backBean = (AddFpBean) event.data2;
                            fpCallback.addFpSuccess(backBean);
                        }
                    }
                }
                break;
        }
    }

    /**
     * 开始蓝牙的事件 也就是AddFpRequest
     */
    @Override
    protected void startAsyncTodo() {
        LogUtils.e("BaseAsyncTaskToDoImpl 添加指纹");
        byte[] sendBytes = getCurrentPacket();
        BleUtils.getInstance().write(sendBytes);
    }

    /**
     * 获取要发送的蓝牙包
     * @return
     */
    @Override
    protected BeanToBle_Package getBlePackage() {
        // Builde takes no arguments, so nothing from this task's state shapes the fingerprint
        // request.
        BeanToBle_Package result = AddFpRequest.Builde();
        return result;
    }


}
