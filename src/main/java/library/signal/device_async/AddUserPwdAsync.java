/*
 * Adds a user password to the lock over BLE in one of three forms chosen by pwdType: normal,
 * periodic or phased. Each constructor fills only the fields its form needs. getBlePackage then
 * picks the matching AddUserPwdRequest builder, and startAsyncTodo writes the inherited
 * getCurrentPacket bytes through BleUtils. onHandleMessage routes the reply, sending errors to the
 * NotifyErrorDialogCallback and an AddUserPwdBean success to the AddUserPwdCallBack.
 */
package library.signal.device_async;

import com.clj.fastble.exception.BleException;

import java.util.Date;

import library.common.util.LogUtils;
import library.signal.bean.AddUserPwdBean;
import library.signal.bean.BaseBleEvent;
import library.signal.ble.BleUtils;
import library.signal.callback.AddUserPwdCallBack;
import library.signal.callback.NotifyErrorDialogCallback;
import library.signal.in_struct.AddUserPwdRequest;
import library.signal.parser.BeanToBle_Package;
import library.signal.queue.BaseAsyncTaskToDoImpl;

/**
 * 蓝牙添加用户密码
 */

public class AddUserPwdAsync extends BaseAsyncTaskToDoImpl {

    public static final String ACTION_ADDUSERPWD = "action_adduserpwd";

    private NotifyErrorDialogCallback errorCallback;

    private AddUserPwdCallBack pwdCallback;

    /**
     * This value selects the builder in getBlePackage; a null value makes that enum switch throw
     * NullPointerException.
     */
    private  AddUserPwdRequest.PwdType pwdType;

    private String pwd;
    /**
     * Only the periodic constructor sets extraPwd; with either of the other constructors it stays
     * null.
     */
    private String extraPwd;
    /**
     * The dates are set by the phased and periodic constructors; the normal constructor leaves
     * both of them null.
     */
    private Date startDate;
    private Date endDate;

    //普通密码
    public AddUserPwdAsync(NotifyErrorDialogCallback errorCallback, AddUserPwdCallBack pwdCallback,
                           AddUserPwdRequest.PwdType pwdType, String pwd){
        this.errorCallback = errorCallback;
        this.pwdCallback = pwdCallback;
        this.pwdType = pwdType;
        this.pwd = pwd;
    }

    //时段密码
    public AddUserPwdAsync(NotifyErrorDialogCallback errorCallback, AddUserPwdCallBack pwdCallback,
                            AddUserPwdRequest.PwdType pwdType, String pwd,
                            Date startDate, Date endDate) {
        this.errorCallback = errorCallback;
        this.pwdCallback = pwdCallback;
        this.pwdType = pwdType;
        this.pwd = pwd;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    //周期密码
    public AddUserPwdAsync(NotifyErrorDialogCallback errorCallback, AddUserPwdCallBack pwdCallback,
                           AddUserPwdRequest.PwdType pwdType, String pwd,
                           String extraPwd, Date startDate, Date endDate) {
        this.errorCallback = errorCallback;
        this.pwdCallback = pwdCallback;
        this.pwdType = pwdType;
        this.pwd = pwd;
        this.extraPwd = extraPwd;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /**
     * 蓝牙 处理机制
     */
    @Override
    protected <E extends BaseBleEvent> void onHandleMessage(E event) {
        // A null actionTag would throw here, and tags other than the two below are ignored.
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
                    if (event.data2 instanceof AddUserPwdBean) {
                        if (pwdCallback!=null) {
                            AddUserPwdBean backBean =  (AddUserPwdBean )(event.data2);
                            pwdCallback.addSuccess(backBean);
                        }
                    }
                }
                break;
        }
    }

    /**
     * 开始蓝牙的事件 也就是AddUserPwdRequest
     */
    @Override
    protected void startAsyncTodo() {
        LogUtils.e("BaseAsyncTaskToDoImpl 添加普通用户密码");
        byte[] sendBytes = getCurrentPacket();
        BleUtils.getInstance().write(sendBytes);
    }

    /**
     * 按密码类型获取要发送的蓝牙包
     * @return
     */
    @Override
    protected BeanToBle_Package getBlePackage() {

        BeanToBle_Package result ;
        // The type passed in must agree with the constructor used. For example, the normal
        // constructor given CC_PWD_TYPE_USER_PHASED sends BuildePhased(null, null, pwd), because
        // the dates were never set.
        switch (pwdType) {
            case CC_PWD_TYPE_USER_NORMAL:
                result = AddUserPwdRequest.BuildeNormal(pwd);

                break;
            case CC_PWD_TYPE_USER_PERIODIC:
                // The argument order differs from the constructor's: extraPwd and the two dates
                // come first and pwd comes last.
                result = AddUserPwdRequest.BuildePeriodic(extraPwd,startDate,endDate,pwd);

                break;
            case CC_PWD_TYPE_USER_PHASED:
                result = AddUserPwdRequest.BuildePhased(startDate,endDate,pwd);
                break;
            // Any other enum value is sent as a normal password built from pwd alone.
            default:
                result = AddUserPwdRequest.BuildeNormal(pwd);
        }

        return result;
    }


}
