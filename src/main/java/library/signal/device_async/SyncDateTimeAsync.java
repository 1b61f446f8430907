/*
 * Sets the device clock to the phone's current local time. getBlePackage formats the moment it
 * runs through buildDateTimeHex into a hex string and passes it to SyncDateTimeRequest,
 * startAsyncTodo writes the bytes from getCurrentPacket through BleUtils, and only errors are
 * reported back. The timestamp is taken when getBlePackage runs, not when the task is constructed.
 */
package library.signal.device_async;

import com.clj.fastble.exception.BleException;

import java.text.SimpleDateFormat;
import java.util.Date;

import library.signal.bean.BaseBleEvent;
import library.signal.ble.BleUtils;
import library.signal.callback.NotifyErrorDialogCallback;
import library.signal.in_struct.SyncDateTimeRequest;
import library.signal.parser.BeanToBle_Package;
import library.signal.queue.BaseAsyncTaskToDoImpl;
import library.signal.utils.StringChangeTool;

/**
 * 同步系统时间
 */

public class SyncDateTimeAsync extends BaseAsyncTaskToDoImpl {

    public static final String ACTION_SYNCDATETIME = "action_syncdatetime";

    private NotifyErrorDialogCallback errorCallback;

    public SyncDateTimeAsync(NotifyErrorDialogCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    @Override
    protected <E extends BaseBleEvent> void onHandleMessage(E event) {
        switch (event.actionTag) {

            case "action_error_NotifyCallBack": {
                // There is no success branch; only a well-typed error reaches errorCallback.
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
        byte[] packet = getCurrentPacket();
        BleUtils.getInstance().write(packet);
    }

    @Override
    protected BeanToBle_Package getBlePackage() {
        return SyncDateTimeRequest.Builde(buildDateTimeHex().toString());
    }

    private StringBuffer buildDateTimeHex() {
        // Using dashes between every field makes split yield six numeric parts: year, month, day,
        // hour, minute and second, in the default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String dateTimeStr = dateFormat.format(new Date());

        String[] datetimes = dateTimeStr.split("-");
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < datetimes.length; i++) {
            // The year is the only field needing two bytes, so its hex goes through bu0 with width
            // 4 and then changeHeightToLow before being appended.
            if (i == 0) {
                String y = Integer.toHexString(Integer.parseInt(datetimes[i]));
                y = StringChangeTool.bu0(y, 4);
                sb.append(StringChangeTool.changeHeightToLow(y));
            } else {
                // Every other field is one byte: Integer.toHexString gives lowercase hex without
                // padding, so minute 59 becomes "3b" and month 9 becomes "9", and bu0 is applied
                // with width 2.
                String t = Integer.toHexString(Integer.parseInt(datetimes[i]));
                sb.append(StringChangeTool.bu0(t, 2));
            }
        }
        // A trailing "00" byte is appended after the six time fields.
        sb.append("00");

        return sb;
    }

}
