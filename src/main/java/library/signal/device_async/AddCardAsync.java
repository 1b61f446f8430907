/*
 * Runs one add-card exchange over BLE as a queued async task. startAsyncTodo writes the packet
 * bytes from the inherited getCurrentPacket to the shared BleUtils connection, and onHandleMessage
 * later routes the device's reply event by its actionTag. An error event goes to the
 * NotifyErrorDialogCallback, and a success event carrying a CardCntBean goes to the
 * AddCardCallBack. Other tags and mismatched payloads are dropped without any effect.
 */
package library.signal.device_async;

import com.clj.fastble.exception.BleException;

import library.common.util.LogUtils;
import library.signal.bean.BaseBleEvent;
import library.signal.bean.CardCntBean;
import library.signal.ble.BleUtils;
import library.signal.callback.AddCardCallBack;
import library.signal.callback.NotifyErrorDialogCallback;
import library.signal.in_struct.AddCardRequest;
import library.signal.parser.BeanToBle_Package;
import library.signal.queue.BaseAsyncTaskToDoImpl;

public class AddCardAsync extends BaseAsyncTaskToDoImpl{

    public static final String ACTION_ADDCARD = "action_addcard";

    private NotifyErrorDialogCallback errorCallback;

    private AddCardCallBack addCallback;

    public AddCardAsync(NotifyErrorDialogCallback errorCallback, AddCardCallBack addCallback) {
        this.errorCallback = errorCallback;
        this.addCallback = addCallback;
    }

    /**
     * 蓝牙 处理机制
     */
    @Override
    protected <E extends BaseBleEvent> void onHandleMessage(E event) {
        // actionTag must not be null, because a switch on a null String throws
        // NullPointerException; any tag other than the two cases below is ignored.
        switch (event.actionTag) {
            case "action_error_NotifyCallBack"://错误通知
                if (event.data != null && event.data2 != null) {
                    // instanceof is false for null, so an error event whose data3 is missing never
                    // reaches the dialog, even though data3 is not null-checked on the line above.
                    if (event.data instanceof String && event.data2 instanceof BleException && event.data3 instanceof Boolean) {
                        if (errorCallback != null) {
                            errorCallback.ErrorDialog((String) event.data, (BleException) event.data2, (Boolean) event.data3);
                        }
                    }
                }
                break;
            case "action_success_NotifyCallBack"://成功回调
                if (event.data2 != null) {
                    if (event.data2 instanceof CardCntBean) {
                        CardCntBean backBean = (CardCntBean) event.data2;
                        if (addCallback!=null) {
                            addCallback.addCallBack(backBean);
                        }
                    }
                }
                break;
        }
    }

    /**
     * 开始蓝牙的事件  也就是AddCardRequest
     */
    @Override
    protected void startAsyncTodo() {
        LogUtils.e("BaseAsyncTaskToDoImpl 开始添加卡片");
        byte[] sendBytes = getCurrentPacket();
        BleUtils.getInstance().write(sendBytes);
    }

    /**
     * 获取要发送的蓝牙包
     * @return
     */
    @Override
    protected BeanToBle_Package getBlePackage() {
        // Builde takes no arguments from this task, so nothing held by an AddCardAsync instance
        // shapes the request.
        BeanToBle_Package result = AddCardRequest.Builde();
        return result;
    }
}
