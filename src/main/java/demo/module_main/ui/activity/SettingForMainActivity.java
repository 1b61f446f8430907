/*
 * Drives a settings screen for the selected lock over BLE. It shows double check, BLE unlock,
 * normal unlock, volume level, language and lock direction, and writes each change back to the
 * device. The settings live in the config field, which is filled either from SharedManager keys
 * (when the MAC matches the one seen before) or by the interceptor chain in readLockConfig, and
 * applyConfig redraws every widget from it. Each user change builds a SetConfigBean and goes
 * through setDeviceConfig. Only the success callback updates config, stores the matching key and
 * redraws. updateModeVisibility chooses which of the language and direction rows appear, based on
 * the device mode.
 */
package demo.module_main.ui.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.clj.fastble.exception.BleException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import demo.module_main.R;
import demo.module_main.contract.ISettingForMainContract;
import demo.module_main.presenter.SettingForMainPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import library.base.mvp.v.activity.BaseFragmentActivity;
import library.common.Contract;
import library.common.share.SharedManager;
import library.common.util.CommonDialogUtils;
import library.common.util.LogUtils;
import library.common.util.entity.DialogBean;
import library.common.view.AnimationDown;
import library.multiple_pictures_selector.dialog.SelectDialog;
import library.router.Router;
import library.signal.BleDeviceProcess;
import library.signal.bean.BaseBleEvent;
import library.signal.bean.CurrentMacBean;
import library.signal.bean.GetDevBean;
import library.signal.bean.SetConfigBean;
import library.signal.bean.parser.BleExceptionParser;
import library.signal.bean.parser.GetConfig;
import library.signal.callback.GetDevBeanCallBack;
import library.signal.callback.GetDevConfigCallBack;
import library.signal.callback.SetConfigCallBack;
import library.signal.interceptor.ConnectInterceptor;
import library.signal.interceptor.GetCommPwdDataInterceptor;
import library.signal.interceptor.GetDevConfigInfoInterceptor;
import library.signal.interceptor.GetDevSnInterceptor;
import library.signal.interceptor.HandShakeInterceptor;
import library.signal.interceptor.SetDevConfigInfoInterceptor;

/**
 * Opened by this route path through Router, the same way the Version and ManagerPassword entries
 * open their screens. As an OnRefreshListener, a pull-down reruns the full device read.
 */
@Route(path = "/module_main/SettingForMainActivity")
public class SettingForMainActivity extends BaseFragmentActivity<SettingForMainPresenter> implements OnRefreshListener, ISettingForMainContract.IView {

    @BindView(R.id.mVersion)
    RelativeLayout mVersion;
    @BindView(R.id.mDoubleCheckRelative)
    RelativeLayout mDoubleCheckRelative;
    @BindView(R.id.mDoubleCheck)
    ToggleButton mDoubleCheck;
    @BindView(R.id.mLanguage)
    RelativeLayout mLanguage;
    @BindView(R.id.mLanguageText)
    TextView mLanguageText;
    @BindView(R.id.mBleOpenRelative)
    RelativeLayout mBleOpenRelative;
    @BindView(R.id.mBleOpen)
    ToggleButton mBleOpen;
    @BindView(R.id.mPullToRefreshLayout)
    SmartRefreshLayout mPullToRefreshLayout;
    @BindView(R.id.mSeekbar)
    IndicatorSeekBar mSeekbar;
    @BindView(R.id.mLockDirection)
    RelativeLayout mLockDirection;
    @BindView(R.id.mLockDirectionText)
    TextView mLockDirectionText;
    @BindView(R.id.mNormalUnlockRelative)
    RelativeLayout mNormalUnlockRelative;
    @BindView(R.id.mNormalUnlock)
    ToggleButton mNormalUnlock;
    @BindView(R.id.mManagerPassword)
    RelativeLayout mManagerPassword;
    /**
     * Settings that applyConfig draws from. The read chain replaces it as a whole, and each
     * confirmed write changes one field.
     */
    GetConfig config = new GetConfig();
    /**
     * MAC seen by the previous initView pass. It starts empty and is set at the end of initView,
     * so cached settings are used only for the same lock.
     */
    private String lastMac = "";
    @Override
    protected void initView() {
        // Fast path: when a lock MAC is set and equals lastMac, the six settings are rebuilt from
        // SharedManager without contacting the device. No MAC, or a different MAC, falls through
        // to readLockConfig. For example, a fresh instance with a non-empty current MAC does not
        // match lastMac, so the lock is read.
        SharedManager sharedManager1 = SharedManager.getInstance();
        CurrentMacBean macBean = new CurrentMacBean();
        String currentMac = macBean.getCurrentBleMac();
        if (!TextUtils.isEmpty(currentMac)) {
            if (currentMac.equals(lastMac)) {
                config.language = sharedManager1.getValue("mLanguage", 0);//中文
                config.doubleCheck = sharedManager1.getValue("key_doublecheck", false);
                config.bleUnlock = sharedManager1.getValue("key_blestatus", false);
                config.level = sharedManager1.getValue("key_mseekbar", 0);
                config.mLockdirectionPosition = sharedManager1.getValue("key_lockdirection", 0);
                config.normalUnlock = sharedManager1.getValue("key_normalunlock",false);
                // Redraws from the cached values, using the same keys that the read chain and the
                // write callbacks store.
                applyConfig(config);
            }else {
                readLockConfig();
            }
        } else {
            readLockConfig();
        }

        // A pull-down reruns readLockConfig through onRefresh; load-more is switched off.
        if (mPullToRefreshLayout != null) {
            mPullToRefreshLayout.setOnRefreshListener(this);
            mPullToRefreshLayout.setEnableLoadMore(false);
        }
        // Only the end of a drag sends anything; onSeeking and onStartTrackingTouch just log. The
        // progress at release becomes the volume level of one write.
        mSeekbar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                LogUtils.i("BaseAsyncTaskToDoImpl SettingForMainActivity onSeeking");
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                LogUtils.i("BaseAsyncTaskToDoImpl SettingForMainActivity onStartTrackingTouch" + seekBar.getProgress());
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                LogUtils.i("BaseAsyncTaskToDoImpl SettingForMainActivity onStopTrackingTouch" + seekBar.getProgress());
                // Captured as final, so the success callback stores the level that was sent, not
                // whatever the bar shows when the answer arrives.
                final int level = seekBar.getProgress();
                // Each write on this screen sets one field on the builder.
                SetConfigBean configBean = new SetConfigBean.Builder().setVolumeLevel(level).build();
                setDeviceConfig(configBean, new SetConfigCallBack() {
                    @Override
                    public void setSucc() {
                        if (seekBar != null) {
                            // The level sent in this write is stored and redrawn when the write
                            // succeeds. On failure nothing is stored.
                            config.level = level;
                            SharedManager.getInstance().setValue("key_mseekbar", config.level);
                            showToast(getString(R.string.do_success));
                            applyConfig(config);
                        }
                        LogUtils.i("BaseAsyncTaskToDoImpl SettingForMainActivity seekBar() setSucc");
                    }

                    @Override
                    public void setFaild() {
                        // On failure the bar stays where the user dropped it, while config.level
                        // keeps the old value until the next applyConfig redraws it.
                        showToast(getString(R.string.do_faild));
                        LogUtils.i("BaseAsyncTaskToDoImpl SettingForMainActivity seekBar() setFaild");
                    }
                });
            }
        });
        // Turns the pull-down hint image on; readLockConfig builds the same helper with false.
        new AnimationDown.Builder().setIv_chat_head((ImageView) findViewById(R.id.shiteDown))
                .setShowOrHinde(true).build();

        //模式下的改变选项显示
        SharedManager sharedManager = SharedManager.getInstance();
        // The mode string is stored per lock, under a key suffixed with the current MAC, so each
        // lock keeps its own row layout.
        String modeVersion = sharedManager.getValue("key_devicemode" + new CurrentMacBean().getCurrentBleMac(), "");
        updateModeVisibility(modeVersion);
        // Recorded last, so the comparison above used the MAC from the previous pass.
        lastMac = currentMac;
    }

    /**
     * 根据设备的配置显示不同的选项
     *
     * @param deviceMode
     */
    private void updateModeVisibility(String deviceMode) {
        LogUtils.i("deviceMode:" + deviceMode);
        //不传入都隐藏
        mLanguage.setVisibility(View.GONE);
        mLockDirection.setVisibility(View.GONE);
        // Three pattern lists are checked in order, and each match overrides the previous one, so
        // the last matching list wins. Example: a mode containing a pattern from
        // CanShowLanguageAndDirection and one from CanShowDirection ends with only the direction
        // row shown. A null mode, or one matching no pattern, leaves both rows hidden.
        if (deviceMode != null) {
            for (String s : Contract.CanShowLanguageAndDirection) {
                if (deviceMode.contains(s)) {
                    mLanguage.setVisibility(View.VISIBLE);
                    mLockDirection.setVisibility(View.VISIBLE);
                    break;
                }
            }
            for (String s : Contract.CanShowLanguage) {
                if (deviceMode.contains(s)) {
                    mLanguage.setVisibility(View.VISIBLE);
                    mLockDirection.setVisibility(View.GONE);
                    break;
                }
            }
            for (String s : Contract.CanShowDirection) {
                if (deviceMode.contains(s)) {
                    mLanguage.setVisibility(View.GONE);
                    mLockDirection.setVisibility(View.VISIBLE);
                    // Returning here ends the method on the first direction-only match, with the
                    // same effect as the breaks above since nothing follows.
                    return;
                }
            }

        }
    }

    @Override
    protected void onResume() {
        // Nothing beyond the base class; settings load in initView and on refresh, not on resume.
        super.onResume();
    }

    @Override
    protected int returnLayoutId() {
        return R.layout.activity_settingformain;
    }

    @Override
    protected SettingForMainPresenter createPresenter() {
        return new SettingForMainPresenter();
    }

    @OnClick({R.id.mNormalUnlockRelative,R.id.mDoubleCheckRelative, R.id.mVersion, R.id.mBleOpenRelative, R.id.mLanguage, R.id.mLockDirection,R.id.mManagerPassword})
    public void onClick(View view) {
        // The null check runs before any branch, so with config null even Version and
        // ManagerPassword do nothing beyond showing the pull-down hint.
        int i = view.getId();
        if (config == null) {
            showToast(getString(R.string.pull_down));
            return;
        }
        if (i == R.id.mDoubleCheckRelative) {
            //Double
            final boolean doubleCheck = !mDoubleCheck.isChecked();
            // The requested value is the opposite of what the toggle shows. This code flips the
            // toggle only through applyConfig after the lock confirms, so a failed write leaves it
            // unchanged.
            setDeviceConfig(new SetConfigBean.Builder().setDoubleCheck(doubleCheck).build(), new SetConfigCallBack() {
                @Override
                public void setSucc() {
                    config.doubleCheck = doubleCheck;
                    showToast(getString(R.string.do_success));
                    applyConfig(config);
                    // Turning double check on also opens a dialog with the double_open_tag text
                    // through showErrorDialog; turning it off does not.
                    if (config.doubleCheck) {
                        showErrorDialog(getString(R.string.double_open_tag));
                    }
                    SharedManager.getInstance().setValue("key_doublecheck",config.doubleCheck);
                    LogUtils.i("BaseAsyncTaskToDoImpl SettingForMainActivity DoubleCheck() setSucc");
                }

                @Override
                public void setFaild() {
                    LogUtils.i("BaseAsyncTaskToDoImpl SettingForMainActivity DoubleCheck() setFaild");
                    showToast(getString(R.string.do_faild));
                }
            });

        } else if (i == R.id.mVersion) {
            //版本号
            Router.getInstance().startActivity(SettingForMainActivity.this, "/module_main/VersionActivity");

        }else if (i == R.id.mNormalUnlockRelative){
            // Same toggle pattern as double check: send the inverse, then on success update
            // config, redraw and store key_normalunlock.
            final boolean normalUnlock = !mNormalUnlock.isChecked();
            setDeviceConfig(new SetConfigBean.Builder().setNormalUnlock(normalUnlock).build(), new SetConfigCallBack() {
                @Override
                public void setSucc() {
                    config.normalUnlock = normalUnlock;
                    showToast(getString(R.string.do_success));
                    applyConfig(config);
                    SharedManager.getInstance().setValue("key_normalunlock",config.normalUnlock);
                    LogUtils.i("BaseAsyncTaskToDoImpl SettingForMainActivity Normal() setSucc");
                }

                @Override
                public void setFaild() {
                    LogUtils.i("BaseAsyncTaskToDoImpl SettingForMainActivity Normal() setFaild");
                    showToast(getString(R.string.do_faild));
                }
            });

        } else if (i == R.id.mBleOpenRelative) {
            //bleUnlock
            // 发送修改指令
            final boolean bleUnlock = !mBleOpen.isChecked();
            // Copies the double-check toggle into config before the write, so the redraw after
            // success draws that row from what is on screen.
            config.doubleCheck = mDoubleCheck.isChecked();
            // config keeps the new value only once the lock has taken it.
            setDeviceConfig(new SetConfigBean.Builder().setBleUnlock(bleUnlock).build(), new SetConfigCallBack() {
                @Override
                public void setSucc() {
                    config.bleUnlock = bleUnlock;

                    SharedManager.getInstance().setValue("key_blestatus",config.bleUnlock);
                    showToast(getString(R.string.do_success));
                    LogUtils.i("BaseAsyncTaskToDoImpl SettingForMainActivity bleUnlock() setSucc");
                    applyConfig(config);
                }

                @Override
                public void setFaild() {LogUtils.i("BaseAsyncTaskToDoImpl SettingForMainActivity bleUnlock() setFaild");
                    showToast(getString(R.string.do_faild));
                }
            });

        } else if (i == R.id.mLanguage) {
            //语言切换
            List<String> list = new ArrayList<>();
            // List order fixes the language codes: position 0 is Chinese and 1 is English, the
            // same codes applyConfig maps back to text.
            list.add(getString(R.string.chinese));
            list.add(getString(R.string.english));
            showSelectDialog(this, new SelectDialog.SelectDialogListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // The clicked position is sent unchanged as the language code. It is stored in
                    // config and under mLanguage only after success.
                    SetConfigBean configBean = new SetConfigBean.Builder().setLanguage(position).build();
                    LogUtils.i("BaseAsyncTaskToDoImpl 点击语言切换 1 position : " + position);
                    setDeviceConfig(configBean, new SetConfigCallBack() {

                        @Override
                        public void setSucc() {
                            showToast(getString(R.string.do_success));
                            SharedManager.getInstance().setValue("mLanguage",position);
                            config.language = position;
                            LogUtils.i("BaseAsyncTaskToDoImpl 点击语言切换 2 position : ");
                            applyConfig(config);
                        }

                        @Override
                        public void setFaild() {
                            showToast(getString(R.string.do_faild));
                            LogUtils.i("BaseAsyncTaskToDoImpl SettingForMainActivity mLanguage() setFaild");
                        }
                    });
                }
            }, list);

        } else if (i == R.id.mLockDirection) {
            //锁舌
            List<String> list = new ArrayList<>();
            // Position 0 is right and 1 is left. applyConfig draws 1 as left and any other value
            // as right, so the two agree.
            list.add(getString(R.string.lockdirection_right));
            list.add(getString(R.string.lockdirection_left));
            showSelectDialog(SettingForMainActivity.this, new SelectDialog.SelectDialogListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    LogUtils.i("BaseAsyncTaskToDoImpl 点击锁舌方向 1 position : " + position);
                    SetConfigBean configBean = new SetConfigBean.Builder()
                            .setLockDirection(position)
                            .build();
                    setDeviceConfig(configBean, new SetConfigCallBack() {
                        @Override
                        public void setSucc() {
                            showToast(getString(R.string.do_success));
                            SharedManager.getInstance().setValue("key_lockdirection",position);
                            config.mLockdirectionPosition = position;
                            LogUtils.i("BaseAsyncTaskToDoImpl 点击锁舌方向 2 position : " + config.toString());
                            applyConfig(config);
                        }

                        @Override
                        public void setFaild() {
                            showToast(getString(R.string.do_faild));
                            LogUtils.i("BaseAsyncTaskToDoImpl SettingForMainActivity 点击锁舌方向() setFaild");
                        }
                    });
                }
            }, list);
        }else if (i == R.id.mManagerPassword) {
             Router.getInstance().startActivity(SettingForMainActivity.this,"/module_device/ManagerPasswordActivity");
        }
    }

    @Override
    public void setDeviceConfig(SetConfigBean configBean, SetConfigCallBack callBack) {
        // Each write builds a fresh chain after clearing the queue. It connects to the current MAC
        // and handshakes, both with retry, fetches the comm password, then sends configBean.
        // callBack is handed only to the last step; the earlier steps report through this activity
        // as dialog callback and task listener.
        new BleDeviceProcess.Builder(this)
                .clearQueueFirst()
                .addBaseProtity(new ConnectInterceptor.Builder().setMac(new CurrentMacBean().getCurrentBleMac())
                        .setDialogCallback(this)
                        .setTaskListener(this)
                        .setCanRetry(true)
                        .build())
                .addBaseProtity(new HandShakeInterceptor.Builder().setDialogCallback(this)
                        .setCanRetry(true)
                        .build())
                .addBaseProtity(new GetCommPwdDataInterceptor.Builder().setDialogCallback(this)
                        .build())
                .addBaseProtity(new SetDevConfigInfoInterceptor.Builder()
                        .setConfigData(configBean)
                        .setDialogCallback(this)
                        .setConfigCallBack(callBack)
                        .setTaskListener(this)
                        .build()).build();
    }

    private SelectDialog showSelectDialog(Activity activity, SelectDialog.SelectDialogListener listener, List<String> names) {
        // The dialog is shown only while the activity is not finishing. It is built and returned
        // either way, and the callers here ignore the return value.
        SelectDialog dialog = new SelectDialog(activity, R.style.transparentFrameWindowStyle, listener, names);
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return mPullToRefreshLayout;
    }

    /**
     * Redraws every setting widget from config and skips any view reference that is null, so it
     * can run from callbacks that arrive late.
     */
    private void applyConfig(GetConfig config) {
        LogUtils.i("BaseAsyncTaskToDoImpl setConfigCheck : "+config.toString());
        if (config == null) return;
        if (config == null) return;
        if (config.doubleCheck) {
            if (mDoubleCheck != null) {
                mDoubleCheck.setChecked(true);
            }
        } else {
            if (mDoubleCheck != null) {
                mDoubleCheck.setChecked(false);
            }
        }

        if (config.bleUnlock) {
            if (mBleOpen != null) {

                mBleOpen.setChecked(true);
            }
        } else {
            if (mBleOpen != null) {

                mBleOpen.setChecked(false);
            }
        }

        // Codes 0 and 1 show Chinese and English, and 2 and 3 show the literal 未知. Any other code
        // leaves the previous text in place.
        switch (config.language) {
            case 0:
                if (mLanguageText != null) {
                    mLanguageText.setText(getString(R.string.chinese));
                }
                break;
            case 1:
                if (mLanguageText != null) {
                    mLanguageText.setText(getString(R.string.english));
                }
                break;
            case 2:

                if (mLanguageText != null) {
                    mLanguageText.setText("未知");
                }

                break;
            case 3:

                if (mLanguageText != null) {
                    mLanguageText.setText("未知");
                }
                break;
        }
        // level goes straight into the bar as progress. Below, a direction of 1 shows left and
        // every other value shows right, matching the dialog order.
        if (mSeekbar != null) {
            mSeekbar.setProgress(config.level);
        }

        //                 方向
        if (config.mLockdirectionPosition == 1) {
            //左开
            if (mLockDirectionText != null) {
                mLockDirectionText.setText(getString(R.string.lockdirection_left));
            }
        } else {
            //右开
            if (mLockDirectionText != null) {
                mLockDirectionText.setText(getString(R.string.lockdirection_right));
            }
        }

        if (config.normalUnlock){
            if (mNormalUnlock != null) {
                mNormalUnlock.setChecked(true);
            }
        }else {
            if (mNormalUnlock != null) {
                mNormalUnlock.setChecked(false);
            }
        }
    }

    /**
     * Hides the pull-down hint and runs the full read chain. The chain
     * connects, handshakes, gets the comm password, reads the SN and mode, and then reads the
     * config. It is used on first entry, on a MAC change and on pull-to-refresh.
     */
    private void readLockConfig() {
        new AnimationDown.Builder().setIv_chat_head((ImageView) findViewById(R.id.shiteDown))
                .setShowOrHinde(false).build();//xiala

        new BleDeviceProcess.Builder(this)
                .clearQueueFirst()
                .addBaseProtity(new ConnectInterceptor.Builder().setMac(new CurrentMacBean().getCurrentBleMac())
                        .setDialogCallback(this)
                        .setTaskListener(this)
                        .setCanRetry(true)
                        .build())
                .addBaseProtity(new HandShakeInterceptor.Builder().setDialogCallback(this)
                        .setCanRetry(true)
                        .build())
                .addBaseProtity(new GetCommPwdDataInterceptor.Builder().setDialogCallback(this)
                        .build())
                .addBaseProtity(new GetDevSnInterceptor.Builder().setDialogCallback(this).setBeanCallBack(new GetDevBeanCallBack() {
                    @Override
                    public void getDev(GetDevBean devBean) {
                        // An empty device code ends the callback before the rows change, and so do
                        // null row views.
                        if (TextUtils.isEmpty(devBean.getGetDevCode()))
                            return;
                        if (mLanguage == null) return;
                        if (mLockDirection == null) return;
                        // The mode read here drives visibility directly, but it is not written to
                        // the per-MAC key that initView reads.
                        updateModeVisibility(devBean.getGetDevMode());
                    }
                }).setTaskListener(this).build())
                .addBaseProtity(new GetDevConfigInfoInterceptor.Builder().setDialogCallback(this)
                        .setTaskListener(this)
                        .setConfigCallBack(new GetDevConfigCallBack() {
                            @Override
                            public void getConfig(GetConfig getConfig) {
                                // The read object replaces config outright, and all six values go
                                // to the keys that the initView fast path reads, so a later entry
                                // for the same MAC can skip the device. endLoading is called only
                                // here.
                                config = getConfig;
                                SharedManager.getInstance().setValue("mLanguage",config.language);
                                SharedManager.getInstance().setValue("key_doublecheck",config.doubleCheck);
                                SharedManager.getInstance().setValue("key_blestatus",config.bleUnlock);
                                SharedManager.getInstance().setValue("key_mseekbar",config.level);
                                SharedManager.getInstance().setValue("key_lockdirection",config.mLockdirectionPosition);
                                SharedManager.getInstance().setValue("key_normalunlock",config.normalUnlock);
                                applyConfig(config);
                                endLoading();
                            }
                        }).build())
                .build();
    }

    @Override
    protected void onHandleMessage(BaseBleEvent mMessageEvent) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

        // A pull-down reruns the whole read chain, including reconnect and handshake.
        readLockConfig();
    }
    private void showErrorDialog(String errorDes) {
        // Nothing is shown if the activity is finishing or the message is empty.
        if (isFinishing()) return;

        int textId = R.id.head_text;
        int resultText = library.base.R.id.resultText;
        String title_text = getString(library.base.R.string.title_text);
        if (TextUtils.isEmpty(errorDes)) return;
        // The binder maps display text to the view id it fills: the base title string to head_text
        // and the parsed message to resultText. Keys are the strings themselves, so if both texts
        // were equal, the second put would replace the first.
        Map<String, Integer> textViewBinder = new HashMap<>();
        textViewBinder.put(title_text, textId);
        // The message is wrapped in a BleException with code 0 so BleExceptionParser can produce
        // the display text; the raw errorDes is still passed to showResultDialog.
        BleExceptionParser parser = new BleExceptionParser(new BleException(0, errorDes) {
        });
        String content = parser.getErrorMessage();
        textViewBinder.put(content, resultText);

        // No images are bound; the empty map is passed as it is.
        HashMap<Drawable, Integer> imageDrawable = new HashMap<>();

        new CommonDialogUtils.Builder()
                .setActivity(this)
                .setTextViewBinder(textViewBinder)
                .setImageDrawable(imageDrawable)
                .setCallback(new CommonDialogUtils.IOnAlertCallback() {
                    @Override
                    public void onOk(DialogBean pickerValue) {

                    }

                    @Override
                    public void onCancel() {
                        LogUtils.i("取消弹窗");
                    }
                })
                .build()
                .showResultDialog(errorDes);
    }

}
