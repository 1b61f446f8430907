/*
 * Asks the device for its list of users of one UserType and hands the reply to callbacks.
 * getBlePackage turns the chosen type's two-character code into a request, startAsyncTodo writes
 * the bytes from getCurrentPacket through the BleUtils singleton, and onHandleMessage routes
 * replies by actionTag. A success event carries either a List, which is passed to getPsdList, or a
 * ClearListBean, which triggers clearDB. An error event goes to the error dialog callback, and a
 * null callback is simply skipped.
 */
package library.signal.device_async;

import com.clj.fastble.exception.BleException;

import java.util.List;

import library.common.util.LogUtils;
import library.signal.bean.BaseBleEvent;
import library.signal.bean.ClearListBean;
import library.signal.ble.BleUtils;
import library.signal.callback.GetUsePsdCallBack;
import library.signal.callback.NotifyErrorDialogCallback;
import library.signal.in_struct.GetUserInfoListRequest;
import library.signal.parser.BeanToBle_Package;
import library.signal.queue.BaseAsyncTaskToDoImpl;

/**
 * 获取用户信息列表
 */

public class GetUserInfoListAsync extends BaseAsyncTaskToDoImpl {

    public static final String ACTION_GETUSERINFO = "action_getuserinfo";

    /**
     * Must be non-null by the time getBlePackage runs, because its code is read there without a
     * check.
     */
    private UserType userType;
    private GetUsePsdCallBack psdCallback;
    private NotifyErrorDialogCallback errorCallback;

    public GetUserInfoListAsync(NotifyErrorDialogCallback errorCallback, GetUsePsdCallBack psdCallback, UserType userType) {
        this.errorCallback = errorCallback;
        this.psdCallback = psdCallback;
        this.userType = userType;
    }

    @Override
    protected <E extends BaseBleEvent> void onHandleMessage(E event) {
        switch (event.actionTag) {
            case "action_success_NotifyCallBack": {
                // instanceof is already false for null; a List of any element type is passed on
                // without checking its contents.
                if (event.data2 != null && event.data2 instanceof List) {
                    List psdList = (List) event.data2;
                    if (psdCallback != null) {
                        psdCallback.getPsdList(psdList);
                    }
                }
                // Checked separately from the List case, so a success payload of any other type
                // falls through both checks and is ignored.
                if (event.data2 != null && event.data2 instanceof ClearListBean) {
                    if (psdCallback != null) {
                        psdCallback.clearDB();
                    }
                }
                break;
            }

            case "action_error_NotifyCallBack": {
                // All three payload parts must have the expected types; a null data3 fails
                // instanceof Boolean, so such an error reaches no callback.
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
        LogUtils.e("BaseAsyncTaskToDoImpl 获取本机用户信息");
        byte[] packet = getCurrentPacket();
        BleUtils.getInstance().write(packet);
    }

    @Override
    protected BeanToBle_Package getBlePackage() {
        return GetUserInfoListRequest.Builde(userType.getCode());
    }

    /**
     * Each constant pairs the two-character code sent to the device with a Chinese label; only
     * getCode feeds the request built here.
     */
    public enum UserType {
        CC_USER_TYPE_NONE("00", "未知"),
        CC_USER_TYPE_PWD("01", "密码"),
        CC_USER_TYPE_FP("02", "指纹"),
        CC_USER_TYPE_CARD("03", "卡片"),
        CC_USER_TYPE_BLE("04", "蓝牙"),
        CC_USER_TYPE_CLOUD("05", "云端"),
        CC_USER_TYPE_PWD_FP("06", "密码+指纹"),
        CC_USER_TYPE_PWD_CARD("07", "密码+卡片"),
        CC_USER_TYPE_FP_CARD("08", "指纹+卡片");

        private String code;
        private String codeMessage;

        UserType(String code, String codeMessage) {
            this.code = code;
            this.codeMessage = codeMessage;
        }

        public String getCode() {
            return code;
        }

        public String getCodeMsg() {
            return codeMessage;
        }

    }
}
