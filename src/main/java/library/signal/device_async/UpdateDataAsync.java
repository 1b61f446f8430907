/*
 * Sends one packet of firmware data chosen by firmwareIndex and interprets the device's reply
 * about which packet it wants next. getBlePackage looks up the UpdateBean for the index in the
 * FirmwareUpdateBean singleton and wraps its data in an UpdateDataRequest, startAsyncTodo logs and
 * writes the bytes from getCurrentPacket through BleUtils, and onHandleMessage reads the index in
 * the UpdateDataBean reply. A reply index of "0000" calls getUpdateSuccess, "0100" calls
 * getUpdateStart then getUpdateData, and any other index calls getUpdateData alone.
 */
package library.signal.device_async;

import com.clj.fastble.exception.BleException;

import library.common.util.FirmwareUpdateBean;
import library.common.util.LogUtils;
import library.signal.utils.StringChangeTool;
import library.common.util.entity.UpdateBean;
import library.signal.bean.BaseBleEvent;
import library.signal.bean.UpdateDataBean;
import library.signal.ble.BleUtils;
import library.signal.callback.NotifyErrorDialogCallback;
import library.signal.callback.UpdateDataCallback;
import library.signal.in_struct.UpdateDataRequest;
import library.signal.parser.BeanToBle_Package;
import library.signal.queue.BaseAsyncTaskToDoImpl;

/**
 * 发送下一包固件数据
 */

public class UpdateDataAsync extends BaseAsyncTaskToDoImpl {

    public static final String ACTION_UPDATEDATA = "action_updatedata";

    /**
     * Read as four characters by startAsyncTodo, so a shorter string throws
     * StringIndexOutOfBoundsException and a null one a NullPointerException; the constructor
     * always replaces the "0000" default.
     */
    private String firmwareIndex = "0000";
    private NotifyErrorDialogCallback errorCallback;
    private UpdateDataCallback updateCallback;

    public UpdateDataAsync(String firmwareIndex, UpdateDataCallback updateCallback, NotifyErrorDialogCallback errorCallback) {
        this.firmwareIndex = firmwareIndex;
        this.updateCallback = updateCallback;
        this.errorCallback = errorCallback;
    }

    @Override
    protected <E extends BaseBleEvent> void onHandleMessage(E event) {
        switch (event.actionTag) {

            case "action_success_NotifyCallBack": {
                if (event.data2 != null && event.data2 instanceof UpdateDataBean) {
                    UpdateDataBean updateDataBean = (UpdateDataBean) event.data2;
                    LogUtils.e("BaseAsyncTaskToDoImpl 固件升级 成功 固件需要下一包数据 index : " + updateDataBean.getUpdateIndex());

                    // Without braces, this null check guards the whole if/else chain below, so
                    // with no callback every reply is only logged.
                    if (updateCallback != null)
                        if ("0000".equals(updateDataBean.getUpdateIndex()))
                            updateCallback.getUpdateSuccess();
                        else if ("0100".equals(updateDataBean.getUpdateIndex())) {
                            // getUpdateStart is called before getUpdateData, so a listener sees
                            // the start notice ahead of the first data request.
                            updateCallback.getUpdateStart();
                            updateCallback.getUpdateData(updateDataBean);
                        } else {
                            updateCallback.getUpdateData(updateDataBean);
                        }
                }
                break;
            }

            case "action_error_NotifyCallBack": {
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
        // Characters 0-1 and 2-3 of the index go to StringChangeTool.changeYear and the result is
        // parsed as base 16; parseInt throws NumberFormatException if the result is not valid hex.
        String stringHex = StringChangeTool.changeYear(firmwareIndex.substring(0, 2), firmwareIndex.substring(2, 4));
        int hexindex = Integer.parseInt(stringHex, 16);
        LogUtils.e("BaseAsyncTaskToDoImpl 固件升级 开始发送 下一包数据 固件数据 index ：" + firmwareIndex + " hexindex : " + hexindex);
        byte[] packet = getCurrentPacket();
        BleUtils.getInstance().write(packet);
    }

    @Override
    protected BeanToBle_Package getBlePackage() {
        UpdateBean updateBean = FirmwareUpdateBean.getInstance().getUpdateBean(firmwareIndex);
        // When no bean is stored for this index the request is built from an empty string rather
        // than failing.
        return UpdateDataRequest.Builde(updateBean != null ? updateBean.getUpdateData() : "");
    }

}
