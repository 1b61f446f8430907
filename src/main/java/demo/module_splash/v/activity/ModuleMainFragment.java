/*
 * Drives the main lock screen: a grid of function shortcuts, a battery gauge, a Bluetooth status
 * line and a slider that opens the current lock. Dragging the slider calls onUnlocked, which hands
 * over to the host activity's GPS check, and onGPSOpen continues the unlock. onGPSOpen finds the
 * lock (already found, already connected, or by a scan) and calls goToLock, which may ask for
 * confirmation before startLocking queues the BLE steps. Callbacks from those steps update the
 * battery and connection views, store device data, play sound and vibration, save an open record
 * and reset the slider. Per-lock values live in SharedManager under keys ending in the current MAC
 * from CurrentMacBean.
 */
package demo.module_splash.v.activity;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import demo.module_splash.R;
import demo.module_splash.R2;
import demo.module_splash.adapter.DevicefunctionAdapter;
import demo.module_splash.contract.IFragmentMainContract;
import demo.module_splash.m.entity.DeviceListBean;
import demo.module_splash.m.entity.DevicefunctionBean;
import demo.module_splash.manager.MediaManager;
import demo.module_splash.p.ModuleMainPresenter;
import demo.module_splash.utils.VibrateTool;
import demo.module_splash.v.view.SlidingView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import library.base.BaseApplication;
import library.base.SingleSelectAdapter;
import library.base.mvp.v.fragment.BaseFragment;
import library.common.Contract;
import library.common.share.SharedManager;
import library.common.util.CommonDialogUtils;
import library.common.util.LogUtils;
import library.common.util.TitleBar;
import library.common.util.entity.DialogBean;
import library.router.Router;
import library.signal.BleDeviceProcess;
import library.signal.bean.BaseBleEvent;
import library.signal.bean.CurrentMacBean;
import library.signal.bean.DeviceBeanList;
import library.signal.bean.GetDevBean;
import library.signal.bean.gendao.DeviceBean;
import library.signal.bean.gendao.DoorRecordBean;
import library.signal.ble.BleUtils;
import library.signal.ble_utils.SetProgressDrawable;
import library.signal.callback.BleLockCallBack;
import library.signal.callback.GetBatListener;
import library.signal.callback.GetDevBeanCallBack;
import library.signal.callback.MyBleScanCallback;
import library.signal.callback.TaskListener;
import library.signal.interceptor.BleLockOpenInterceptor;
import library.signal.interceptor.ConnectInterceptor;
import library.signal.interceptor.GetBatInfoInterceptor;
import library.signal.interceptor.GetCommPwdDataInterceptor;
import library.signal.interceptor.GetDevSnInterceptor;
import library.signal.interceptor.HandShakeInterceptor;
import library.signal.interceptor.SyncDateTimeInterceptor;
import library.signal.utils.StringChangeTool;

/**
 * Registered under this path so other modules can create the fragment through the router by
 * string, without a compile-time reference to this class.
 */
@Route(path = "/module_splash/ModuleMainFragment")
public class ModuleMainFragment extends BaseFragment<ModuleMainPresenter> implements IFragmentMainContract.IView, SlidingView.CallBack,
        SingleSelectAdapter.ItemClickListener, BleLockCallBack, TaskListener {

    @BindView(R2.id.bluetoothStatus)
    ImageView bluetoothStatus;
    @BindView(R2.id.bluetoothStatusString)
    TextView bluetoothStatusString;
    @BindView(R2.id.SurplusElectricity)
    TextView SurplusElectricity;
    /**
     * Holds the confirmation dialog built in goToLock so SlidingViewRecycle can dismiss it when
     * the attempt is cancelled, times out or the link drops; null until the first dialog is built.
     */
    CommonDialogUtils dialogUtils = null;
    @BindView(R2.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R2.id.progressBar)
    ProgressBar progressBar;
    @BindView(R2.id.mRecyclerView)
    RecyclerView mRecyclerView;
    DevicefunctionAdapter adapter;
    /**
     * Bound to the looper of the thread that constructs the fragment, and used only for the
     * 5-second close-lock delay; onDestroy clears its pending tasks.
     */
    Handler handler = new Handler();
    @BindView(R2.id.noDevice)
    LinearLayout noDevice;
    @BindView(R2.id.hasDevice)
    LinearLayout hasDevice;
    /**
     * Reports drags through SlidingView.CallBack, which setListener registers.
     */
    @BindView(R2.id.slideView)
    SlidingView slideView;//滑块
    @BindView(R2.id.addDevice)
    RelativeLayout addDevice;

    /**
     * Wired by the generated binding through a debounced listener, so quick repeated taps on the
     * add area open the add-lock screen once.
     */
    @OnClick(R2.id.addDevice)
    public void onClick() {
        Router.getInstance().startActivity(getContext(), "/module_device/AddLockActivity");
    }

    /**
     * 功能列表点击，跳转到对应页面
     */
    @Override
    public void onClick(int position, Object item) {
        // Positions follow the order of the list from getDataList. Position 5 opens the main
        // settings screen in another module, and any other position does nothing.
        switch (position) {
            case 0:
                Router.getInstance().startActivity(getContext(), "/module_device/DoorCardListActivity");
                break;
            case 1:
                Router.getInstance().startActivity(getContext(), "/module_device/FingerprintListActivity");
                break;
            case 2:
                Router.getInstance().startActivity(getContext(), "/module_device/PasswordListActivity");
                break;
            case 3:
                Router.getInstance().startActivity(getContext(), "/module_device/DoorLockRecordActivity");
                break;
            case 4:
                Router.getInstance().startActivity(getContext(), "/module_device/CreatePasswordActivity");
                break;
            case 5:
                Router.getInstance().startActivity(getContext(), "/module_main/SettingForMainActivity");
                break;
            default:
                break;
        }
    }

    /**
     * 没有数据
     */
    @Override
    public void noDevice() {
        // The views are null before binding and after unbind, so a presenter callback arriving
        // then changes nothing.
        if (noDevice != null && hasDevice != null) {
            noDevice.setVisibility(View.VISIBLE);
            hasDevice.setVisibility(View.GONE);
        }
    }

    /**
     * 有数据
     */
    @Override
    public void hasDevice() {

        if (noDevice != null && hasDevice != null) {
            noDevice.setVisibility(View.GONE);
            hasDevice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取功能列表
     */
    @Override
    public List<DevicefunctionBean> getDataList() {
        // A new DeviceListBean builds the list on each call, so the grid content comes from that
        // bean and not from the connected lock.
        DeviceListBean devicelistMaster = new DeviceListBean();
        return devicelistMaster.getDataList();
    }

    /**
     * @Description 设置电量
     */
    @Override
    public void setElectricity(int battery) {
        // Only the upper end is clamped, so a reading of 120 becomes 100 while a negative reading
        // passes through unchanged.
        if (battery > 100) {
            battery = 100;                                               //最大充电量置为100
        }
        // Saved per lock before the view check, so the reading is kept even when the views are
        // gone; initView reads it back on the next start.
        SharedManager.getInstance().setValue("key_batter" + new CurrentMacBean().getCurrentBleMac(), battery);
        if (SurplusElectricity != null && progressBar != null) {
            SurplusElectricity.setText(getString(R.string.battery, battery));
            // Readings of 20 and above use the normal vertical drawable and lower readings the
            // low-charge drawable, so 20 shows normal and 19 shows low.
            if (battery >= 20) {
                new SetProgressDrawable(getContext(), progressBar, R.drawable.progress_vertical).setProgressDrawable();
                progressBar.setProgress(battery);
            } else {
                new SetProgressDrawable(getContext(), progressBar, R.drawable.progress_empty_30).setProgressDrawable();
                progressBar.setProgress(battery);
            }
        }

    }

    public void setConnectDefaultStatus(boolean connectDefaultStatus) {
        setbluetoothStatus(connectDefaultStatus);
    }

    @Override
    public void setbluetoothStatus(boolean status) {
        // The icon's selected state gives the connected look; text and colour change together with
        // it.
        if (status) {
            if (bluetoothStatus != null && bluetoothStatusString != null) {
                bluetoothStatus.setSelected(true);
                bluetoothStatusString.setText(getString(R.string.linked));
                bluetoothStatusString.setTextColor(getResources().getColor(R.color.gray_defult));
            }
        } else {
            if (bluetoothStatus != null && bluetoothStatusString != null) {
                bluetoothStatus.setSelected(false);
                bluetoothStatusString.setText(getString(R.string.unlinked));
                bluetoothStatusString.setTextColor(getResources().getColor(R.color.gray_black));
            }
        }

    }

    @Override
    public void SlidingViewRecycle() {

        // Shared end of every unlock attempt, reached from dialog cancel, the blocked-lock path,
        // disconnects, timeouts and the close-lock step. The null checks let it run when the
        // slider or dialog is missing.
        if (slideView != null) {
            slideView.resetView();//复原滑块
        }
        if (dialogUtils != null) {
            dialogUtils.dialogFragmentDismiss();
        }

        endLoading();
    }

    @Override
    public void bluehasConnect() {
        // Reached from a successful connection and after each battery reading; it marks the link
        // as connected before reloading the stored lock data.
        setbluetoothStatus(true);
        endLoading();
        List<DeviceBean> list = BaseApplication.getInstance().getGreenSession().getDeviceBeanDao().
                queryBuilder().list();                                 //查询
        if (list != null && list.size() > 0) {
            for (DeviceBean deviceBean : list) {                              //查询
                // Copies dauth and did of each stored row whose dmac equals the current MAC; if
                // several rows match, the last one read wins. saveDoorRecord later reads the did
                // from these shared values.
                if (new CurrentMacBean().getCurrentBleMac().equals(deviceBean.dmac)) {//对比mac
                    SharedManager.getInstance().setValue("key_current_dauth_value", deviceBean.dauth);
                    SharedManager.getInstance().setValue("key_current_did_value", deviceBean.did);

                    LogUtils.i("BaseAsyncTaskToDoImpl getDB dauth : " + deviceBean.dauth + " deviceBean.dmac : " + deviceBean.dmac);
                    LogUtils.i("BaseAsyncTaskToDoImpl getDB did : " + deviceBean.did + " deviceBean.dmac : " + deviceBean.dmac);
                }
            }
        }
    }

    @Override
    public void bluedisConnect() {
        // Resets the slider before showing the disconnected state, so an interrupted unlock does
        // not leave the slider mid-action or a dialog open.
        SlidingViewRecycle();
        setbluetoothStatus(false);
        endLoading();
        showToast(getString(R.string.device_disconnect));
    }

    @Override
    protected void initView(View view) {

        adapter = new DevicefunctionAdapter(getContext());
        // Three items per row in the function grid.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRecyclerView.setAdapter(adapter);
        adapter.setDataList(getDataList());
        // Shows the last saved reading for the current lock before any connection, with 50 for a
        // lock that has never reported a value.
        setElectricity(SharedManager.getInstance().getValue("key_batter" + new CurrentMacBean().getCurrentBleMac(), 50));
    }

    @Override
    protected int returnLayoutId() {
        return R.layout.layout_for_fragment_main;
    }

    @Override
    protected ModuleMainPresenter createPresenter() {
        return new ModuleMainPresenter();
    }

    @Override
    protected void setListener() {
        // Both null checks keep this from failing if it runs before initView creates the adapter
        // or before the slider is bound.
        if (adapter != null)
            adapter.setItemSelectClickListener(this);
        if (slideView != null) {
            slideView.setmCallBack(this);
        }

    }

    @Override
    public void onUnlocked() {
        // The host must be AppBottomBarViewPagerActivity or the cast throws; with no activity
        // attached, the slide is ignored.
        if (getActivity() != null)
            ((AppBottomBarViewPagerActivity) getActivity()).openGPSSEtting();        //检查是否打开GPS
    }

    /**
     * 已找到设备或已连接则直接开锁，否则先扫描设备再开锁
     */
    public void onGPSOpen() {
        // Three routes reach goToLock: the lock was already found by BleUtils, the current MAC is
        // already connected, or a new scan finds it.
        if (BleUtils.getInstance().findDevice()) {
            goToLock();
        } else {
            if (BleManager.getInstance().isConnected(new CurrentMacBean().getCurrentBleMac())) {
                goToLock();
            } else {
                BleUtils.getInstance().scanDevice(new MyBleScanCallback() {

                    @Override
                    public void onScanStarted(boolean success) {

                        // A scan that fails to start ends like a timeout; when Bluetooth is off,
                        // BleManager is asked to turn it on, but the slider is reset and the user
                        // has to slide again.
                        if (!success) {
                            if (!BleManager.getInstance().isBlueEnable()) {//未打开蓝牙
                                showToast(getString(R.string.blue_not_enable));
                                BleManager.getInstance().enableBluetooth();
                            } else {
                                showToast(getString(R.string.lock_faild));
                            }
                            onUnlockedTimeOut();
                        }
                    }

                    @Override
                    public void onLeScan(BleDevice bleDevice) {
                        super.onLeScan(bleDevice);

                        String currentBleMac = new CurrentMacBean().getCurrentBleMac();
                        // With no current lock chosen, each scanned device is ignored and the
                        // attempt ends through onScanFinished.
                        if (TextUtils.isEmpty(currentBleMac)) {
                            return;
                        } else {
                            if (currentBleMac.equals(bleDevice.getMac())) {
                                LogUtils.e(" bleDevice : 设备已经扫描到 放进缓存中 这时用 Devvice开锁 速度快，成功率高: " + currentBleMac);
                                // On the first match, both scanners are stopped and the device is
                                // cached in BleUtils with its DeviceBeanList before goToLock
                                // starts.
                                BleUtils.getInstance().stopScanDevice();
                                BleUtils.getInstance().setHashMap(bleDevice, new DeviceBeanList(bleDevice));//将设备放进缓存
                                BleManager.getInstance().cancelScan();
                                goToLock();
                            }
                        }

                    }

                    @Override
                    public void onScanFinished(List<BleDevice> scanResultList) {
                        LogUtils.e(" BaseAsyncTaskToDoImpl : 设备扫描完成 onScanFinished ");
                        // If onLeScan already matched the lock, findDevice decides that nothing
                        // more happens here; otherwise the attempt fails and the slider resets.
                        if (!BleUtils.getInstance().findDevice()) {
                            // getString needs an attached fragment, so the toast is skipped once
                            // detached while the reset still runs.
                            if (isAdded())
                                showToast(getString(R.string.lock_faild));
                            LogUtils.e(" BaseAsyncTaskToDoImpl : 开锁超时 ");
                            onUnlockedTimeOut();
                        }
                    }
                });
            }
        }
    }

    /**
     * 根据设备型号决定是否先弹出确认框再开锁
     */
    public void goToLock() {

        // key_blestatus defaults to true. When it is false, an error dialog shows only while the
        // activity is alive, and the slider is reset without contacting the lock.
        if (!SharedManager.getInstance().getValue("key_blestatus", true)) {
            if (getActivity() != null && !getActivity().isFinishing())
                ErrorDialog(getString(R.string.prompt), new BleException(324, getString(R.string.blelock)) {
                }, true);

            SlidingViewRecycle();//滑块复原
            return;
        }
        // The mode string was saved for this MAC by the serial-and-mode step of an earlier
        // startLocking run.
        String mode = SharedManager.getInstance().getValue("key_devicemode" + new CurrentMacBean().getCurrentBleMac(), "");
        boolean isHaveDialog = false;
        // A mode containing any entry of Contract.CanShowDialog needs confirmation before
        // unlocking; the loop stops at the first match.
        for (String key : Contract.CanShowDialog) {
            if (mode.contains(key)) {//判断设备类型
                isHaveDialog = true;
                break;
            }
        }
        if (null == mode || !isHaveDialog) {
            startLocking();

        } else {

            // Maps each text to the view id it fills in the dialog layout. OK starts unlocking and
            // cancel resets the slider.
            Map<String, Integer> textmap = new HashMap<>();
            textmap.put(getString(R.string.sure_lock), R.id.head_text);
            textmap.put(getString(R.string.sure_lock1), R.id.delete_title);
            textmap.put(getString(R.string.sure_lock2), R.id.message_text);

            Map<Drawable, Integer> imgmap = new HashMap<>();
            imgmap.put(getResources().getDrawable(R.drawable.img_failure_result), R.id.resultImg);
            dialogUtils = new CommonDialogUtils.Builder()
                    .setActivity(getActivity())
                    .setTextViewBinder(textmap)
                    .setImageDrawable(imgmap)
                    .setCallback(new CommonDialogUtils.IOnAlertCallback() {
                        @Override
                        public void onOk(DialogBean dialogBean) {
                            startLocking();
                        }

                        @Override
                        public void onCancel() {
                            LogUtils.i("取消弹窗");
                            SlidingViewRecycle();
                        }

                    }).build();
            // Kept in dialogUtils so a later SlidingViewRecycle can dismiss it.
            dialogUtils.showSureCancleDialog();
        }

    }

    /**
     * @Description 开始开锁
     */
    @Override
    public void startLocking() {

        LogUtils.i("BaseAsyncTaskToDoImpl 开始开锁 " + new CurrentMacBean().getCurrentBleMac());
        // Clears any queued work, then adds steps in this order: connect and key exchange (both
        // retryable), communication password, time sync, open, battery reading, then serial and
        // mode.
        new BleDeviceProcess.Builder(getActivity())
                .clearQueueFirst()//是否清空以前的info
                .addBaseProtity(new ConnectInterceptor.Builder()//创建连接
                        .setMac(new CurrentMacBean().getCurrentBleMac())//设备MAC
                        .setDialogCallback(this)
                        .setTaskListener(this)
                        .setCanRetry(true)
                        .build())
                .addBaseProtity(new HandShakeInterceptor.Builder()//交换秘钥
                        .setCanRetry(true)
                        .build())
                .addBaseProtity(new GetCommPwdDataInterceptor.Builder() // 获取通讯密码
                        .setDialogCallback(this)
                        .build())
                .addBaseProtity(new SyncDateTimeInterceptor.Builder() // 同步时间
                        .build())
                .addBaseProtity(new BleLockOpenInterceptor.Builder()//开锁拦截器
                        .setBleLockCallBack(this)
                        .setTaskListener(this)
                        .build())
                .addBaseProtity(new GetBatInfoInterceptor.Builder()//获取电池电量
                        .setGetBatListener(new GetBatListener() {
                            @Override
                            public void getBat(int bat) {

                                // Storing the reading and then calling bluehasConnect also
                                // refreshes the status view and reloads dauth and did for this
                                // MAC.
                                setElectricity(bat);
                                bluehasConnect();
                            }
                        })
                        .setDialogCallback(this)
                        .setTaskListener(this)
                        .build())
                .addBaseProtity(new GetDevSnInterceptor.Builder()
                        .setDialogCallback(this)
                        .setBeanCallBack(new GetDevBeanCallBack() {
                            @Override
                            public void getDev(GetDevBean bean) {

                                // Code and mode are stored per MAC, so goToLock decides about the
                                // confirmation dialog on the next unlock of this lock.
                                SharedManager.getInstance().setValue("key_devicecode" + new CurrentMacBean().getCurrentBleMac(), bean.getGetDevCode());
                                SharedManager.getInstance().setValue("key_devicemode" + new CurrentMacBean().getCurrentBleMac(), bean.getGetDevMode());

                            }
                        })
                        .setTaskListener(this)
                        .build())
                .build();
    }

    /**
     * @Description 开锁成功
     */
    @Override
    public void hasLocked() {
        // Feedback runs first and the record second, on each reported successful open.
        startLockVoice();//语音
        saveDoorRecord();//存入数据库
    }

    //  开锁之后将记录存进数据库
    private void saveDoorRecord() {


        DoorRecordBean doorRecord = new DoorRecordBean();
        // The formatted time is kept as text and parsed back below, so the text and numeric open
        // times come from the same instant.
        String currentTimeWithData = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());  //获取系统时间 dopentime
        // did comes from bluehasConnect; it stays empty when no stored lock matched the current
        // MAC.
        String didValue = SharedManager.getInstance().getValue("key_current_did_value", "");//did
        String mphoneValue = SharedManager.getInstance().getValue("key_user_mphone", "");
        String midValue = SharedManager.getInstance().getValue("key_mid_value", "");
        doorRecord.setDid(didValue);
        doorRecord.setDopentime(currentTimeWithData);
        // The opener id is the stored user phone value; the two type fields and the second id are
        // fixed codes.
        doorRecord.setDopentype("00");
        doorRecord.setDopenid(mphoneValue);
        doorRecord.setDopentype2("00");
        doorRecord.setDopenid2("00");
        doorRecord.setMid(midValue);
        doorRecord.setBleMac(new CurrentMacBean().getCurrentBleMac());

        //资源编号
        if (doorRecord.getResourceCode() == null) {
            //生成流水号
            doorRecord.setResourceCode(StringChangeTool.GetStreamNumber());
        }

        // Parses the string just formatted, so the numeric time matches the text time to the
        // second.
        long date = StringChangeTool.stringToDate(currentTimeWithData);
        //添加本地数据库
        doorRecord.setDopentimeLong(date);

        // Only the presenter writes to the database; without a presenter the record is dropped.
        if (mPresenter != null) {
            mPresenter.addDataListToDb(doorRecord);
        }

    }

    @Override
    public void lockFaild(String errorMsg, BleException e, Boolean is) {
        // Only logs the failure.
        LogUtils.i("BaseAsyncTaskToDoImpl 开锁失败");
    }

    /**
     * 语音
     */
    @Override
    public void startLockVoice() {
        // shock holds the voice setting (key_user_mvoice) and shockOn holds the vibration setting
        // (key_user_mshock); each is on only when it equals 1, and the default is 0.
        final int shock = SharedManager.getInstance().getValue("key_user_mvoice", 0);
        final int shockOn = SharedManager.getInstance().getValue("key_user_mshock", 0);

        //滑块动画停止
        if (slideView != null) {
            // These slider changes stay until endLockVoice resets the slider five seconds later.
            slideView.setHasLocked();
            slideView.stopCurrentDown();
        }
        //振动
        if (shockOn == 1) {
            if (getActivity() != null) {
                VibrateTool.vibrate(getActivity(), 500L);
            }
        }

        //播放开锁语音
        try {
            if (shock == 1) {
                if (getContext() != null) {
                    // openFd needs the asset stored uncompressed; an IOException is only printed,
                    // so a missing sound does not stop the close-lock timer below.
                    MediaManager.playSoundAsset(getContext().getAssets().openFd("play_lock.wav"), null);  //播放开锁
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        //语音模拟5秒,这个过程中"关锁动画"
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 5000 ms after the open, vibrating again if enabled; the values captured
                // here are the settings read when the lock opened.
                if (shockOn == 1) {
                    if (getActivity() != null) {
                        VibrateTool.vibrate(getActivity(), 500L);
                    }
                }
                endLockVoice(shock);
            }
        }, 5000L);


    }

    /**
     * 完成关锁，播放关锁语音，动画消失
     */
    @Override
    public void endLockVoice(int shock) {
        // Resets the slider first, then plays the close sound only when the voice setting passed
        // from startLockVoice is 1.
        SlidingViewRecycle();
        //播放关锁语音
        if (shock == 1) {
            try {
                if (getContext() != null) {
                    MediaManager.playSoundAsset(getContext().getAssets().openFd("play_unlock.wav"), null);  //播放关锁
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 开锁超时，停止扫描并复原滑块
     */
    @Override
    public void onUnlockedTimeOut() {

        // Used when the scan fails to start and when a scan ends without finding the lock.
        BleUtils.getInstance().stopScanDevice();
        SlidingViewRecycle();//滑块复原
    }

    /**
     * 销毁
     */
    @Override
    public void onDestroy() {
        // Drops the pending close-lock task so it never runs after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        endLoading();
    }

    /**
     * 连接失败
     */
    @Override
    public void onMainConnectFaild() {
        super.onMainConnectFaild();
        // A failed connection takes the same path as a disconnection: reset, show unlinked, then
        // show a toast.
        bluedisConnect();
    }

    /**
     * 连接中
     */
    @Override
    public void onMainStartConnect() {
        super.onMainStartConnect();
        // While connecting, the icon keeps its unconnected look and the text shows the locking
        // string.
        if (bluetoothStatus != null && bluetoothStatusString != null) {
            bluetoothStatus.setSelected(false);
            bluetoothStatusString.setText(getString(R.string.locking));
            bluetoothStatusString.setTextColor(getResources().getColor(R.color.gray_black));
        }
    }

    /**
     * 连接断开
     */
    @Override
    public void onMainDisConnected() {
        super.onMainDisConnected();
        bluedisConnect();
    }

    /**
     * 连接成功
     */
    @Override
    public void onMainConnectSucc() {
        super.onMainConnectSucc();
        bluehasConnect();
    }

    @Override
    protected void onHandleMessage(BaseBleEvent msg) {

    }

    @Override
    public void cancleProcessExecutor() {
        // Ends loading, then builds a process with clearQueueFirst and no steps, which discards
        // work queued by startLocking.
        endLoading();
        new BleDeviceProcess.Builder(getActivity())
                .clearQueueFirst()//是否清空以前的info
                .build();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes the lock and no-lock panels each time the page becomes visible;
        // getCurrentDevice does nothing while there is no presenter.
        if (isVisibleToUser) {//可见时 在获取 设备列表
            getCurrentDevice();
        }
    }

    /**
     * 刷新设备列表显示和标题
     */
    public void setMainUserVisibleHint(DeviceBean deviceBean) {
        //设备列表为空，显示 没有设备喔 ；标题显示 为空
        getCurrentDevice();
        // A null device, or one without a name, shows the no-device title and the unlinked status.
        updateTitleBar(deviceBean);//标题显示
    }

    public void getCurrentDevice() {
        if (mPresenter != null) {
            // Only the count matters: any stored lock shows the function panel, and none shows the
            // add-lock panel.
            List<DeviceBean> deviceBeans = mPresenter.getLockListFromDB();
            LogUtils.e("BaseAsyncTaskToDoImpl getCurrentDevice deviceBeans.size() : " + deviceBeans.size());
            if (deviceBeans.size() > 0) {
                hasDevice();
            } else {
                noDevice();
            }
        }
    }

    /**
     * 更新标题栏的 内容，如果当前设备有信息，显示当前设备，无，显示无设备
     */
    private void updateTitleBar(DeviceBean deviceBean) {

        // The title changes only while an activity is attached, since getString needs one.
        if (mTitleBar != null && getActivity() != null) {
            if (deviceBean != null && deviceBean.getDname() != null) {
                mTitleBar.setTitle(deviceBean.getDname());
            } else {
                mTitleBar.setTitle(getString(R.string.none_device));
                setbluetoothStatus(false);
            }
        }


    }


}
