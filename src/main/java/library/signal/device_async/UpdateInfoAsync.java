/*
 * Queued BLE task that writes one request built from the update text given to the constructor, and
 * forwards device error events to an optional error-dialog callback. getBlePackage builds the
 * request from updateContent, and startAsyncTodo writes the bytes from getCurrentPacket through
 * the shared BleUtils instance. onHandleMessage handles only the error tag and ignores every other
 * tag.
 */
package library.signal.device_async;

import com.clj.fastble.exception.BleException;

import library.signal.bean.BaseBleEvent;
import library.signal.ble.BleUtils;
import library.signal.callback.NotifyErrorDialogCallback;
import library.signal.in_struct.UpdateInfoRequest;
import library.signal.parser.BeanToBle_Package;
import library.signal.queue.BaseAsyncTaskToDoImpl;

/**
 * 下载数据--信息
 */

public class UpdateInfoAsync extends BaseAsyncTaskToDoImpl {

    public static final String ACTION_UPDATEINFO = "action_updateinfo";
    private String updateContent;
    private NotifyErrorDialogCallback errorCallback;

    public UpdateInfoAsync(String updateContent, NotifyErrorDialogCallback errorCallback) {
        super();
        this.updateContent = updateContent;
        this.errorCallback = errorCallback;
    }

    @Override
    protected <E extends BaseBleEvent> void onHandleMessage(E baseBleEvent) {

        switch (baseBleEvent.actionTag) {
            case "action_error_NotifyCallBack":
                // data3 instanceof Boolean also rejects null, so the boolean unboxing cast below
                // cannot throw. Events whose payload types differ are dropped without a callback.
                if (baseBleEvent.data != null && baseBleEvent.data2 != null && baseBleEvent.data instanceof String && baseBleEvent.data2 instanceof BleException && baseBleEvent.data3 instanceof Boolean) {
                    if (errorCallback != null) {
                        errorCallback.ErrorDialog((String) baseBleEvent.data, (BleException) baseBleEvent.data2, (boolean) baseBleEvent.data3);
                    }
                }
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
        // updateContent is passed unchanged to the request builder.
        return UpdateInfoRequest.Builde(updateContent);
    }
}
