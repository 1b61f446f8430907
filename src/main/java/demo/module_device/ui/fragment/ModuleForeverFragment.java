/*
 * Screen for adding a permanent password. The only input is the password; confirm queues connect,
 * handshake, common-password-data and add-password steps with the normal password type and no
 * start, end or weekday. On success the record is labelled and passed to insertPwdToDb of the
 * hosting AddPasswordActivity.
 */
package demo.module_device.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;

import demo.module_device.R;
import demo.module_device.contract.IModuleForeverContract;
import demo.module_device.presenter.ModuleForeverPresenter;
import demo.module_device.ui.activity.AddPasswordActivity;

import library.base.mvp.v.fragment.BaseFragment;
import library.signal.BleDeviceProcess;
import library.signal.bean.AddUserPwdBean;
import library.signal.bean.BaseBleEvent;
import library.signal.bean.CurrentMacBean;
import library.signal.callback.AddUserPwdCallBack;
import library.signal.device_async.GetUserInfoListAsync;
import library.signal.in_struct.AddUserPwdRequest;
import library.signal.interceptor.AddUserPwdInterceptor;
import library.signal.interceptor.ConnectInterceptor;
import library.signal.interceptor.GetCommPwdDataInterceptor;
import library.signal.interceptor.HandShakeInterceptor;

/**
 * 永久密码
 */
@Route(path = "/module_device/ModuleForeverFragment")
public class ModuleForeverFragment extends BaseFragment<ModuleForeverPresenter> implements IModuleForeverContract.IView {
    @BindView(R.id.mPassword)
    EditText mPassword;
    @BindView(R.id.mConfirm)
    Button mConfirm;

    /**
     * Device events are ignored on this screen.
     */
    @Override
    protected void onHandleMessage(BaseBleEvent event) {
    }

    /**
     * Nothing to set up, since the view binding fills the only fields.
     */
    @Override
    protected void initView(View view) {
    }

    @Override
    protected int returnLayoutId() {
        return R.layout.fragment_moduleforever;
    }

    @Override
    protected ModuleForeverPresenter createPresenter() {
        return new ModuleForeverPresenter();
    }

    /**
     * Takes no view because it is bound to mConfirm alone. It returns once the bindings are
     * cleared (mPassword is null) and shows a toast for an empty password or one under six
     * characters; a five-character password fails.
     */
    @OnClick(R.id.mConfirm)
    public void onClick() {
        if (mPassword == null) {
            return;
        }
        String password = mPassword.getText().toString();
        if (TextUtils.isEmpty(password) || password.length() < 6) {
            showToast(getString(R.string.input_password));
            return;
        }
        // Clears the queue, then adds four steps in order: connect and handshake may retry, and
        // the fragment acts as dialog callback and task listener. Unlike the periodic and staged
        // screens, it sets no dates or weekday.
        new BleDeviceProcess.Builder(getActivity())
                .clearQueueFirst()
                .addBaseProtity(new ConnectInterceptor.Builder()
                        .setMac(new CurrentMacBean().getCurrentBleMac())
                        .setDialogCallback(this)
                        .setTaskListener(this)
                        .setCanRetry(true)
                        .build())
                .addBaseProtity(new HandShakeInterceptor.Builder()
                        .setDialogCallback(this)
                        .setCanRetry(true)
                        .build())
                .addBaseProtity(new GetCommPwdDataInterceptor.Builder()
                        .setDialogCallback(this)
                        .setTaskListener(this)
                        .build())
                .addBaseProtity(new AddUserPwdInterceptor.Builder().setDialogCallback(this)
                        .setTaskListener(this)
                        .setPasswordData(password)
                        .setPwdType(AddUserPwdRequest.PwdType.CC_PWD_TYPE_USER_NORMAL)
                        .setPwdCallBack(new AddUserPwdCallBack() {
                            // The cast requires AddPasswordActivity as host; the record is stored
                            // under the password user type with the permanent-password label.
                            @Override
                            public void addSuccess(AddUserPwdBean pwdBean) {
                                pwdBean.setNameType(getString(R.string.add_forever_password));
                                ((AddPasswordActivity) getActivity()).insertPwdToDb(GetUserInfoListAsync.UserType.CC_USER_TYPE_PWD, pwdBean);
                            }
                        })
                        .build())
                .build();
    }
}
