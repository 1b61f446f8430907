/*
 * Shows and changes the device's admin password. On start, the screen shows a cached copy and
 * auto-refresh queues a connect, handshake, key-fetch and read chain, whose reply is decoded into
 * text and cached again under the same key. Tapping the password row toggles the mask. Tapping the
 * admin row opens an input dialog, and a valid entry queues a modify chain that updates the text
 * and cache on success.
 */
package demo.module_device.ui.activity;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import demo.module_device.R;
import demo.module_device.R2;
import demo.module_device.contract.IManagerPasswordContract;
import demo.module_device.presenter.ManagerPasswordPresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import library.base.mvp.v.activity.BaseFragmentActivity;
import library.common.share.SharedManager;
import library.common.util.CommonDialogUtils;
import library.common.util.LogUtils;
import library.common.util.ToastUtils;
import library.common.util.entity.DialogBean;
import library.common.view.AnimationDown;
import library.signal.BleDeviceProcess;
import library.signal.bean.BaseBleEvent;
import library.signal.bean.CurrentMacBean;
import library.signal.bean.InfoPsdData;
import library.signal.callback.ChangeAdminPsdCallBack;
import library.signal.callback.InfoPsdDataCallBack;
import library.signal.interceptor.ConnectInterceptor;
import library.signal.interceptor.GetCommPwdDataInterceptor;
import library.signal.interceptor.GetUserInfoPsdInterceptor;
import library.signal.interceptor.HandShakeInterceptor;
import library.signal.interceptor.ModifyAdminPwdInterceptor;
import library.signal.utils.StringChangeTool;

@Route(path = "/module_device/ManagerPasswordActivity")
public class ManagerPasswordActivity extends BaseFragmentActivity<ManagerPasswordPresenter> implements OnRefreshListener, IManagerPasswordContract.IView {

    @BindView(R2.id.mPullToRefreshLayout)
    SmartRefreshLayout mPullToRefreshLayout;

    @BindView(R2.id.mToggleButton)
    ToggleButton mToggleButton;

    @BindView(R2.id.mPassword)
    RelativeLayout mPassword;

    @BindView(R2.id.passWordData)
    TextView passWordData;

    @BindView(R2.id.mManagerPassword)
    RelativeLayout mManagerPassword;

    /**
     * autoRefresh fires onRefresh, so a device read starts as soon as the screen opens. The cached
     * password set below shows first and is overwritten when the read returns. The toggle starts
     * unchecked and the text starts masked, keeping both in step.
     */
    @Override
    protected void initView() {
        if (mPullToRefreshLayout != null) {
            mPullToRefreshLayout.setOnRefreshListener(this);
            mPullToRefreshLayout.setEnableLoadMore(false);
            mPullToRefreshLayout.autoRefresh();
        }
        if (mToggleButton != null) {
            mToggleButton.setChecked(false);
        }
        if (passWordData != null) {
            passWordData.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        new AnimationDown.Builder()
                .setIv_chat_head((ImageView) findViewById(R.id.shiteDown))
                .setShowOrHinde(true)
                .build();

        SharedManager sharedManager = SharedManager.getInstance();
        String pwd = sharedManager.getValue("key_admin_psd", "");
        if (passWordData != null && !TextUtils.isEmpty(pwd)) {
            passWordData.setText(pwd);
        }
    }

    /**
     * No Bluetooth events are handled here; results come through the interceptor callbacks
     * instead.
     */
    @Override
    protected void onHandleMessage(BaseBleEvent event) {

    }

    @Override
    protected int returnLayoutId() {
        return R.layout.activity_managerpassword;
    }

    @Override
    protected ManagerPasswordPresenter createPresenter() {
        return new ManagerPasswordPresenter();
    }


    /**
     * Returns the bound refresh layout for the view contract; it is null until the views are
     * bound.
     */
    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return mPullToRefreshLayout;
    }

    @OnClick({R2.id.mPassword, R2.id.mManagerPassword})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.mPassword) {
            changeToggle(false);
        } else if (id == R.id.mManagerPassword) {
            showChangePasswordDialog();
        }
    }

    /**
     * Flips the mask based on the toggle's current state. Checked becomes unchecked and masked,
     * and the method returns at once. Unchecked becomes checked and shown. With isDelay true, the
     * shown password is masked again after 3 seconds by a one-shot interval on the main thread.
     */
    private void changeToggle(boolean isDelay) {
        LogUtils.i("changeToggle : " + isDelay + " isChecked : " + mToggleButton.isChecked());
        if (mToggleButton != null && mToggleButton.isChecked()) {
            if (mToggleButton != null) {
                mToggleButton.setChecked(false);
            }
            if (passWordData != null) {
                passWordData.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏密码
            }
            return;
        } else {
            if (mToggleButton != null) {
                mToggleButton.setChecked(true);
            }
            if (passWordData != null) {
                passWordData.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//是显示密码
            }
            if (isDelay) {
                Observable.interval(3, TimeUnit.SECONDS)
                        .take(1).observeOn(AndroidSchedulers.mainThread()) //执行完了之后,切换到UI线程,执行:
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(@NonNull Long aLong) throws Exception {
                                onTick(aLong);
                            }

                            public void onTick(@NonNull Long aLong) {
                                LogUtils.i("changeToggle : " + aLong);
                                if (mToggleButton != null) {
                                    mToggleButton.setChecked(false);
                                }
                                if (passWordData != null) {
                                    passWordData.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏密码
                                }
                            }

                        });
            }
        }
    }


    //修改密码:
    private void showChangePasswordDialog() {
        // Text and length bindings are keyed by the value and point to a view ID: the heading and
        // hint strings go to their views, the 12-character limit goes to the password field, and
        // the input-type code 2 goes to the same field.
        Map<String, Integer> map = new HashMap<>();
        map.put(getString(R.string.set_manager_password_new), R.id.head_text);
        map.put(getString(R.string.inputpassword), R.id.ed_password);
        Map<Integer, Integer> mapMaxLength = new HashMap<>();
        mapMaxLength.put(12, R.id.ed_password);
        Map<Integer, Integer> mapInputType = new HashMap<>();
        mapInputType.put(2, R.id.ed_password);
        new CommonDialogUtils.Builder()
                .setActivity(this)
                .setTextViewBinder(map)
                .setMaxLengthBind(mapMaxLength)
                .setInputType(mapInputType)
                .setCallback(new CommonDialogUtils.IOnAlertCallback() {
                    @Override
                    public void onCancel() {
                        LogUtils.i("RxExceptionHandler 取消输入");
                    }

                    @Override
                    public void onOk(DialogBean bean) {
                        // Rejects empty input and anything under 6 characters with the input
                        // prompt as a toast. The upper bound comes only from the 12-character
                        // limit bound above.
                        if (TextUtils.isEmpty(bean.data1) || bean.data1.length() < 6) {
                            ToastUtils.showToast(ManagerPasswordActivity.this, getString(R.string.inputpassword), Toast.LENGTH_SHORT);
                            return;
                        }
                        LogUtils.i(" onOk ");
                        changeAdminPassword(bean.data1);

                    }
                })
                .build()
                .showInputDialog();
    }

    /**
     * Queues connect, handshake and key fetch before the modify step, with clearQueueFirst
     * dropping pending work. The password is final so the success callback can show and cache
     * exactly what was sent.
     */
    private void changeAdminPassword(final String password) {
        new BleDeviceProcess.Builder(this).clearQueueFirst()
                .addBaseProtity(new ConnectInterceptor.Builder()
                        .setMac(new CurrentMacBean().getCurrentBleMac())
                        .setDialogCallback(this)
                        .setTaskListener(this)
                        .setCanRetry(true)
                        .build()) //链接
                .addBaseProtity(new HandShakeInterceptor.Builder()
                        .setDialogCallback(this)
                        .setCanRetry(true)
                        .build())

                .addBaseProtity(new GetCommPwdDataInterceptor.Builder()
                        .setDialogCallback(this)
                        .build())//获取验证码 通讯秘钥
                .addBaseProtity(new ModifyAdminPwdInterceptor.Builder()
                        .setDialogCallback(this)
                        .setTaskListener(this)
                        .setAdminPsd(password)
                        .setAdminPsdCallBack(new ChangeAdminPsdCallBack() {
                            @Override
                            public void cAdminPsdSucc() {
                                showToast("管理员密码修改成功!");
                                if(passWordData!=null&& password!=null){
                                    passWordData.setText(password);
                                }
                                if (password != null) {
                                    SharedManager.getInstance().setValue("key_admin_psd", password);
                                }
                                changeToggle(false);
                            }
                        })
                        .build())
                .build();
    }

    /**
     * Hides the pull-down hint animation, then reads the password from the device. The read runs
     * the same connect, handshake and key-fetch steps as a change, with the read step using
     * parameter "00".
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        new AnimationDown.Builder()
                .setIv_chat_head((ImageView) findViewById(R.id.shiteDown))
                .setShowOrHinde(false)
                .build();
        new BleDeviceProcess.Builder(this).clearQueueFirst()
                .addBaseProtity(new ConnectInterceptor.Builder()
                        .setMac(new CurrentMacBean().getCurrentBleMac())
                        .setDialogCallback(this)
                        .setTaskListener(this)
                        .setCanRetry(true)
                        .build()) //链接
                .addBaseProtity(new HandShakeInterceptor.Builder()
                        .setDialogCallback(this)
                        .setCanRetry(true)
                        .build())

                .addBaseProtity(new GetCommPwdDataInterceptor.Builder()
                        .setDialogCallback(this)
                        .build())//获取验证码 通讯秘钥

                .addBaseProtity(new GetUserInfoPsdInterceptor.Builder()
                        .setDialogCallback(this)
                        .setTaskListener(this)
                        .setDataCallBack(new InfoPsdDataCallBack() {
                            @Override
                            public void getInfoPsd(InfoPsdData infoPsdData) {
                                String adminPassword = decodeAdminPassword(infoPsdData.dataC);
                                if (passWordData != null && adminPassword != null) {
                                    passWordData.setText(adminPassword);
                                    SharedManager sharedManager = SharedManager.getInstance();
                                    sharedManager.setValue("key_admin_psd", adminPassword);
                                }
                            }
                        })
                        .setPsdParam("00")
                        .build())
                .build();
    }

    // Reads up to 12 hex-encoded bytes starting at offset 14, stopping at the first "00".
    private String decodeAdminPassword(String data) {
        // data must hold at least 38 characters, or substring throws; this takes characters 14 to
        // 37. Pairs are checked on even boundaries only. For example, "31323300..." appends 31, 32
        // and 33, then stops at the fourth pair. A first pair of "00" passes an empty string to
        // hexStr2Str.
        String psdData = data.substring(14, 14 + 24);
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < 12; i++) {
            String bitstring = psdData.substring(i * 2, i * 2 + 2);
            if (bitstring.equals("00")) {
                break;
            } else {
                stringBuffer.append(bitstring);
            }
        }
        return StringChangeTool.hexStr2Str(stringBuffer.toString());
    }

}
