/*
 * Opens a session with the device by writing a fixed handshake packet, and reports only failures.
 * startAsyncTodo builds the bytes itself with BeanToBLE_PacketUtils.hexStringToBytes instead of
 * taking them from getCurrentPacket, while getBlePackage returns a HandShakeRequest.
 * onHandleMessage has no success branch, so a successful handshake triggers no callback from this
 * class.
 */
package library.signal.device_async;

import com.clj.fastble.exception.BleException;

import library.common.util.LogUtils;
import library.signal.bean.BaseBleEvent;
import library.signal.ble.BleUtils;
import library.signal.callback.NotifyErrorDialogCallback;
import library.signal.in_struct.HandShakeRequest;
import library.signal.parser.BeanToBLE_PacketUtils;
import library.signal.parser.BeanToBle_Package;
import library.signal.queue.BaseAsyncTaskToDoImpl;

/**
 * 与设备握手
 */

public class HandShakeAsync extends BaseAsyncTaskToDoImpl {

    public static final String ACTION_HANDSHAKE = "action_handshake";

    private NotifyErrorDialogCallback errorCallback;

    public HandShakeAsync(NotifyErrorDialogCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    @Override
    protected <E extends BaseBleEvent> void onHandleMessage(E event) {
        String actionTag = event.actionTag;
        switch (actionTag) {
            case "action_error_NotifyCallBack": {
                // The error callback fires only when data is a String, data2 a BleException and
                // data3 a Boolean; any other shape of event is ignored.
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
        LogUtils.i("RxExceptionHandler   startAsyncTodo 设备握手   ");
        // 握手包直接以固定十六进制数据发送
        BeanToBLE_PacketUtils parserUtils = new BeanToBLE_PacketUtils<>();
        // Editing this literal changes the bytes on the wire directly; HandShakeRequest plays no
        // part in what startAsyncTodo writes.
        byte[] packet = parserUtils.hexStringToBytes("a5c31001010000000000000000000000000002");
        BleUtils.getInstance().write(packet);
    }

    @Override
    protected BeanToBle_Package getBlePackage() {
        return HandShakeRequest.Builde();
    }

}
