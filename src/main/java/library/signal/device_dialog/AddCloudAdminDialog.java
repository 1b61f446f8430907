/*
 * Queue step that chooses its action from the binding state stored earlier in the shared
 * HashMapUtils. State "01" opens a password-entry dialog headed for entering the manager password,
 * and "02" opens the same dialog headed for setting it. Any other value, "00" included, goes to
 * the error callback with a device error instead. The OK path keeps the typed password in the
 * inherited dialogBean and calls jumpDialog. Cancel calls jumpCancleDialog, notifies the add
 * callback and clears the DeviceProcessQueue.
 */
package library.signal.device_dialog;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.clj.fastble.exception.BleException;

import io.reactivex.ObservableEmitter;

import java.util.HashMap;
import java.util.Map;

import library.common.util.CommonDialogUtils;
import library.common.util.LogUtils;
import library.common.util.ToastUtils;
import library.common.util.entity.DialogBean;
import library.signal.R;
import library.signal.bean.parser.HashMapUtils;
import library.signal.callback.AddCloudAdminCallback;
import library.signal.callback.NotifyErrorDialogCallback;
import library.signal.exception.ErrorDeviceCodeHandler;
import library.signal.queue.BaseAlertDialogImpl;
import library.signal.queue.DeviceProcessQueue;

/**
 * 根据當前 bindingState 輸入或設置管理密码
 */
public class AddCloudAdminDialog extends BaseAlertDialogImpl {


    NotifyErrorDialogCallback errorCallback;
    AddCloudAdminCallback addCallback;

    public AddCloudAdminDialog(NotifyErrorDialogCallback errorCallback, AddCloudAdminCallback addCallback) {
        super();
        this.errorCallback = errorCallback;
        this.addCallback = addCallback;
    }

    @Override
    protected void startDialog(FragmentActivity fragmentActivity, ObservableEmitter<Boolean> e, HashMapUtils hashMapUtils) {

        Map<String, Integer> textBind = new HashMap<>();
        String bindingState = hashMapUtils.getValue("action_getbindingstate");
        LogUtils.i("BaseAsyncTaskToDoImpl 外面设置的 bindingState ： " + bindingState);
        // Writing "00".equals(...) keeps a null value from throwing; null then reaches the final
        // else branch.
        if ("00".equals(bindingState)) {
            // In this branch and in the final else, only the error callback runs: no dialog is
            // shown and e is not signalled here.
            if (errorCallback != null) {
                errorCallback.ErrorDialog("操作锁管理密码",new BleException(223, ErrorDeviceCodeHandler.DeviceCode.DFH.getCodeMsg()) {
                }, true);
            }
        } else if ("01".equals(bindingState)) {
            textBind.put(fragmentActivity.getString(R.string.input_manager_password), R.id.head_text);
            showPasswordDialog(fragmentActivity, e, textBind);

        } else if ("02".equals(bindingState)) {
            textBind.put(fragmentActivity.getString(R.string.set_manager_password), R.id.head_text);
            showPasswordDialog(fragmentActivity, e, textBind);
        } else {
            if (errorCallback != null) {
                errorCallback.ErrorDialog("操作锁管理密码",  new BleException(252, ErrorDeviceCodeHandler.DeviceCode.FCH.getCodeMsg()) {
                }, true);
            }
        }
    }

    private void showPasswordDialog(FragmentActivity fragmentActivity, ObservableEmitter<Boolean> e, Map<String, Integer> textBind) {

        // textBind maps each string to the view id it fills. maxLen and inputTy map a value to the
        // view it applies to, here 12 and 2 for the password field.
        textBind.put(fragmentActivity.getString(R.string.inputpassword), R.id.ed_password);
        Map<Integer, Integer> maxLen = new HashMap<>();
        maxLen.put(12, R.id.ed_password);
        Map<Integer, Integer> inputTy = new HashMap<>();
        inputTy.put(2, R.id.ed_password);

        CommonDialogUtils commonDialogUtils = new CommonDialogUtils.Builder().setActivity(fragmentActivity).setTextViewBinder(textBind).setMaxLengthBind(maxLen).setInputType(inputTy).setCallback(new CommonDialogUtils.IOnAlertCallback() {
            @Override
            public void onCancel() {
                jumpCancleDialog(e);
                if (addCallback != null) {
                    addCallback.cancle();
                }
                LogUtils.i("RxExceptionHandler 取消输入");
                DeviceProcessQueue.getInstance().cleanQueue();
            }

            @Override
            public void onOk(DialogBean dialogBean) {
                if (TextUtils.isEmpty(dialogBean.data1)) {
                    ToastUtils.showToast(fragmentActivity, fragmentActivity.getString(R.string.inputpassword), 0);
                } else if (dialogBean.data1.length() < 6 || dialogBean.data1.length() > 12) {
                    ToastUtils.showToast(fragmentActivity, fragmentActivity.getString(R.string.inputpassword), 0);
                } else {

                    LogUtils.i(" onOk : " + dialogBean.toString());
                    // The qualified AddCloudAdminDialog.this is needed because, inside this
                    // anonymous class, the parameter dialogBean shadows the inherited field.
                    AddCloudAdminDialog.this.dialogBean.data1 = dialogBean.data1;
                    jumpDialog(e);
                }
            }
        }).build();
        commonDialogUtils.showInputDialog();
    }
}
