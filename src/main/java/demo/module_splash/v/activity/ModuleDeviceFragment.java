/*
 * Shows the device list kept in the local database, lets the user pick, rename or delete a device,
 * and drives the Bluetooth connection to the picked one. A pull-to-refresh asks the presenter to
 * fetch the list from the network. Success or failure, it then reloads the database list and the
 * stored current device. Picking a row goes through notifyItemChanged, which writes the device MAC
 * into CurrentMacBean and sets the static UUIDs in BleUtils. It then starts a BleDeviceProcess
 * chain (connect, handshake, password data, serial info), scanning first if the device is not
 * cached. Deletion runs a similar chain ending in DelCloudAdminInterceptor, then asks the
 * presenter for the network delete; outcomes come back as BaseBleEvent tags in onHandleMessage.
 */
package demo.module_splash.v.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.nikhilpanju.recyclerviewenhanced.RecyclerTouchListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import demo.module_splash.R;
import demo.module_splash.adapter.DeviceListAdapter;
import demo.module_splash.contract.IFragmentDeviceContract;
import demo.module_splash.inter.GetDeviceListListener;
import demo.module_splash.p.FragmentSettingPresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import library.base.mvp.v.fragment.BaseFragment;
import library.common.share.SharedManager;
import library.common.util.CommonDialogUtils;
import library.common.util.LogUtils;
import library.common.util.NetworkUtil;
import library.common.util.TitleBar;
import library.common.util.entity.DialogBean;
import library.common.view.AnimationDown;
import library.router.Router;
import library.signal.BleDeviceProcess;
import library.signal.bean.BaseBleEvent;
import library.signal.bean.CurrentMacBean;
import library.signal.bean.DeviceBeanList;
import library.signal.bean.GetDevBean;
import library.signal.bean.gendao.DeviceBean;
import library.signal.bean.parser.BleExceptionParser;
import library.signal.ble.BleUtils;
import library.signal.callback.DeleteCallBack;
import library.signal.callback.GetDevBeanCallBack;
import library.signal.callback.MyBleScanCallback;
import library.signal.callback.NotifyErrorDialogCallback;
import library.signal.contract.DeviceContract;
import library.signal.exception.NoDeviceException;
import library.signal.interceptor.ConnectInterceptor;
import library.signal.interceptor.DelCloudAdminInterceptor;
import library.signal.interceptor.GetCommPwdDataInterceptor;
import library.signal.interceptor.GetDevSnInterceptor;
import library.signal.interceptor.HandShakeInterceptor;

/**
 * Registered under this ARouter path; several methods cast getActivity() to
 * AppBottomBarViewPagerActivity, so the fragment must be hosted by that activity or those casts
 * throw ClassCastException.
 */
@Route(path = "/module_splash/ModuleDeviceFragment")
public class ModuleDeviceFragment extends BaseFragment<FragmentSettingPresenter>  implements OnRefreshListener , IFragmentDeviceContract.IView, NotifyErrorDialogCallback {

    @BindView(R.id.mPullToRefreshLayout)
    SmartRefreshLayout mPullToRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.goBuy)
    Button goBuy;
    /**
     * Arrow image animated by AnimationDown: initView shows the animation and every onRefresh
     * hides it again.
     */
    @BindView(R.id.shiteDown)
    ImageView shiteDown;

    /**
     * Row callbacks index into adapter.getDataList() with the touch position, so the adapter's
     * list must be the one currently displayed.
     */
    DeviceListAdapter adapter;

    /**
     * Kept in a field so closeSwap can close whichever row has its swipe options open.
     */
    RecyclerTouchListener touchListener;

    /**
     * False only while notifyItemChanged is scanning for the current device; set back to true on a
     * MAC match, a failed scan start or scan finish. Read by the host through checkScanCompleted.
     */
    private Boolean scanCompleted = true;
    /**
     * Set false when a different device becomes current in notifyItemChanged, and true only when
     * GetDevSnInterceptor hands back device info in startConnect.
     */
    private Boolean connectCompleted = true;

    @Override
    protected <E extends BaseBleEvent> void initDataView(E event) {

    }

    @Override
    protected void initView(View view) {
        adapter = new DeviceListAdapter(getContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        initTouchListener();
        // The listener must be set before autoRefresh, because autoRefresh starts the refresh
        // header and calls onRefresh through that listener.
        if (mPullToRefreshLayout != null) {
            mPullToRefreshLayout.setOnRefreshListener(this);
            mPullToRefreshLayout.setEnableLoadMore(false);
            //开始刷新
            mPullToRefreshLayout.autoRefresh();
        }
        // Shows the database copy of the list straight away instead of waiting for the network
        // refresh to finish.
        loadDeviceList();
        new AnimationDown.Builder()
                .setIv_chat_head((ImageView) view.findViewById(R.id.shiteDown))
                .setShowOrHinde(true)
                .build();

    }

    /**
     * Public so the host can close an open swipe row (the log tags it to back-key handling); the
     * swipe callbacks are empty because nothing follows the closing.
     */
    public void closeSwap() {
        LogUtils.i("RxExceptionHandler KeyEvent.KEYCODE_BACK closeSP() onTouchListener ： " + touchListener);
        if (null != touchListener) {
            touchListener.closeVisibleBG(new RecyclerTouchListener.OnSwipeListener() {
                @Override
                public void onSwipeOptionsClosed() {

                }

                @Override
                public void onSwipeOptionsOpened() {

                }
            });
        }

    }

    /**
     * Wires one touch listener for three gestures: a row tap goes to onClick(int, Object), and the
     * two swipe option views go to rename or delete. Long-click and independent-view clicks only
     * log. The ids in setSwipeOptionViews must be the same ones tested in onSwipeOptionClicked.
     */
    private void initTouchListener() {
        touchListener = new RecyclerTouchListener(getActivity(), mRecyclerView);
        touchListener
                .setClickable(new RecyclerTouchListener.OnRowClickListener() {
                    @Override
                    public void onRowClicked(int position) {
                        LogUtils.e("测试滑动删除问题 onRowClicked : " + position);
                        // Passes the item at the tapped position; onClick ignores anything that is
                        // not a DeviceBean.
                        onClick(position, adapter.getDataList().get(position));
                    }

                    @Override
                    public void onIndependentViewClicked(int independentViewID, int position) {
                        LogUtils.e("测试滑动删除问题 onIndependentViewClicked : " + position);
                    }
                })
                .setLongClickable(true, new RecyclerTouchListener.OnRowLongClickListener() {
                    @Override
                    public void onRowLongClicked(int position) {
                        LogUtils.e("测试滑动删除问题 onRowLongClicked : " + position);
                    }
                })
                .setSwipeOptionViews(R.id.rename, R.id.delete)
                .setSwipeable(R.id.rowFG, R.id.rowBG, new RecyclerTouchListener.OnSwipeOptionsClickListener() {
                    @Override
                    public void onSwipeOptionClicked(int viewID, int position) {
                        // The clicked view id picks the action; any other option id falls through
                        // with no effect.
                        if (viewID == R.id.rename) {
                            LogUtils.e("测试滑动删除问题 onRenameClick : " + position);
                            onRenameClick(position, adapter.getDataList().get(position));
                        } else if (viewID == R.id.delete) {
                            LogUtils.e("测试滑动删除问题 onDeleteClick : " + position);
                            onDeleteClick(position, adapter.getDataList().get(position));
                        }
                    }
                });

        mRecyclerView.addOnItemTouchListener(touchListener);
    }


    /**
     * The refresh must run after super.registerPresenter(), because onRefresh returns early while
     * mPresenter is still null.
     */
    @Override
    public void registerPresenter() {
        super.registerPresenter();
        setDeviceUserVisibleHint();
    }

    /**
     * Public hook for the host to force a refresh; onRefresh never reads its argument.
     */
    public void setDeviceUserVisibleHint() {
        LogUtils.e("联动 ModuleDeviceFragment setDeviceUserVisibleHint 开始刷新: ");
        onRefresh(mPullToRefreshLayout);
    }

    /**
     * Reads the device list from the database through the presenter and hands it to
     * updateDeviceList on the main thread. Both onError and onComplete stop the refresh spinner.
     * No subscribeOn is set here, so the upstream thread depends on getDB, and the Disposable is
     * not kept.
     */
    private void loadDeviceList() {
        LogUtils.i("BaseAsyncTaskToDoImpl 開始獲取設備列表 mPresenter : " + mPresenter);
        if (null == mPresenter) {
            return;
        }
        mPresenter.getDB()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<DeviceBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        endLoading();
                    }
                    @Override
                    public void onNext(List<DeviceBean> value) {
                        handleDeviceList(value);
                    }
                    // Each onNext replaces the whole adapter list, so a later emission overrides
                    // an earlier one.
                    private void handleDeviceList(List<DeviceBean> beans) {
                        updateDeviceList(beans);
                    }
                    @Override
                    public void onComplete() {
                        endLoading();
                    }
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }


    /**
     * Dispatches presenter and BLE events by actionTag; unknown tags are ignored.
     */
    @Override
    protected void onHandleMessage(BaseBleEvent messageEvent) {
        switch (messageEvent.actionTag) {
            // Network delete finished. The event carries the database MAC in data and the BLE
            // address in data2; the device is disconnected only when data2 equals the current MAC,
            // then every record stored under data is deleted.
            case "del_device_success":
                LogUtils.e("BaseAsyncTaskToDoImpl 删除管理员  删除网络断 管理员数据  删除成功");
                if (getActivity() != null) {
                    showToast(getActivity().getString(R.string.delete_success));
                }
                if (getActivity() != null) {
                    // Calling the host's onResume makes it redo its resume-time work so it
                    // reflects the removal.
                    AppBottomBarViewPagerActivity appBottomBarViewPagerActivity = (AppBottomBarViewPagerActivity) getActivity();
                    if (appBottomBarViewPagerActivity != null) {
                        appBottomBarViewPagerActivity.onResume();
                    }
                }
                if (mPresenter != null) {
                    String dbMac = (String) messageEvent.data;
                    String uuid = (String) messageEvent.data2;
                    CurrentMacBean currentMacBean = new CurrentMacBean();
                    String currentBleMac = currentMacBean.getCurrentBleMac();

                    // getCurrentBleMac is dereferenced directly, so it must not return null here.
                    if (currentBleMac.equals(uuid)) {
                        BleUtils.getInstance().disconnectAllDevices();
                    }
                    mPresenter.deleteAllThisDeviceRecordFromDB(dbMac);
                }
                break;
            case "del_device_faild":
                showToast(messageEvent);
                break;
            // Reloads both the list and the current device so the new name shows in the row and in
            // the host.
            case "rename_db_devicename_success":
                loadDeviceList();
                loadCurrentDevice();
                break;
            case "rename_devicename_faild":
                showToast(messageEvent);
                break;
            default:
                break;
        }
    }

    @Override
    protected int returnLayoutId() {
        return R.layout.layout_for_fragment_device;
    }

    @Override
    protected FragmentSettingPresenter createPresenter() {
        return new FragmentSettingPresenter();
    }

    /**
     * goBuy opens the shop page with ACTION_VIEW and whatever app handles it; rightImage routes to
     * the add-device screen by path.
     */
    @OnClick({R.id.goBuy, R.id.rightImage})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goBuy:
                Uri uri = Uri.parse("https://mall.example/index.html");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;
            case R.id.rightImage:
                Router.getInstance()
                        .startActivity(getContext(), "/module_device/AddLockActivity");
                break;
        }
    }

    /**
     * Presenter callback that asks for a fresh read of the database list.
     */
    @Override
    public void notifyDevice() {
        loadDeviceList();
    }

    /**
     * The position is unused; only DeviceBean items open the dialog.
     */
    public void onRenameClick(int position, Object data) {
        if (data instanceof DeviceBean) {
            showRenameDialog((DeviceBean) data);
        }
    }

    /**
     * Deletion needs a network connection because deleteDevice ends with a server delete. Offline,
     * only a toast is shown and no BLE work starts.
     */
    public void onDeleteClick(int position, Object item) {
        if (item instanceof DeviceBean) {
            DeviceBean deviceBean = (DeviceBean) item;
            if (NetworkUtil.isNetworkAvailable(getContext())) {
                showDeleteDialog(deviceBean);
            } else {
                showToast(getString(R.string.network_exception));
            }
        }
    }

    /**
     * Each builder map links a value to a view id in the dialog layout: text to head_text and the
     * hint field, a max length of 12 to the input, and a plain-text input type. Map keys are the
     * values, so two equal texts would merge into one entry.
     */
    private void showRenameDialog(final DeviceBean deviceBean) {
        Map<String, Integer> bindStr = new HashMap<String, Integer>();
        bindStr.put(getContext().getString(library.signal.R.string.set_rename), library.signal.R.id.head_text);
        bindStr.put(getContext().getString(library.signal.R.string.input_eight_name), library.signal.R.id.ed_password);

        Map<Integer, Integer> maxLength = new HashMap<>();
        maxLength.put(12, library.signal.R.id.ed_password);

        Map<Integer, Integer> inputTypeMaps = new HashMap<>();
        inputTypeMaps.put(InputType.TYPE_CLASS_TEXT, library.signal.R.id.ed_password);

        new CommonDialogUtils.Builder()
                .setActivity(getActivity())
                .setTextViewBinder(bindStr)
                .setMaxLengthBind(maxLength)
                .setInputType(inputTypeMaps)
                .setCallback(new CommonDialogUtils.IOnAlertCallback() {
                    @Override
                    public void onCancel() {
                        LogUtils.i("RxExceptionHandler 取消输入");
                    }

                    @Override
                    public void onOk(DialogBean dialogBean) {
                        // data1 holds the typed name; an empty name shows a toast and leaves the
                        // presenter untouched.
                        if (TextUtils.isEmpty(dialogBean.data1)) {
                            showToast(getContext().getResources().getString(R.string.input_name));
                            return;
                        }
                        LogUtils.i(" onOk : " + dialogBean.toString());
                        if (mPresenter != null) {
                            ((FragmentSettingPresenter) mPresenter).renameDeviceName(deviceBean, dialogBean.data1);
                        }
                    }
                })
                .build()
                .showInputDialog();
    }

    /**
     * The dialog text depends on whether the device is connected right now. When it is not, a
     * generic confirm title and message are shown; when it is, the confirm-ok title and the device
     * name are shown.
     */
    private void showDeleteDialog(final DeviceBean deviceBean) {
        Map<String, Integer> bindStr = new HashMap<String, Integer>();
        bindStr.put(getString(R.string.del_title, deviceBean.getDname()), R.id.head_text);
        if (!BleUtils.getInstance().isConnected(deviceBean.getDmac())) {
            bindStr.put(getString(R.string.sure_del), R.id.delete_title);
            bindStr.put(getString(R.string.sure_del_msg), R.id.message_text);
        } else {
            bindStr.put(getString(R.string.sure_del_ok), R.id.delete_title);
            bindStr.put(deviceBean.getDname(), R.id.message_text);
        }

        // Same value-to-view-id mapping as the text map, here putting the failure image into
        // resultImg.
        Map<Drawable, Integer> drawables = new HashMap<>();
        drawables.put(getResources().getDrawable(R.drawable.img_failure_result), R.id.resultImg);

        new CommonDialogUtils.Builder()
                .setActivity(getActivity())
                .setTextViewBinder(bindStr)
                .setImageDrawable(drawables)
                .setCallback(new CommonDialogUtils.IOnAlertCallback() {
                    @Override
                    public void onCancel() {
                        LogUtils.i("取消弹窗");
                    }

                    @Override
                    public void onOk(DialogBean dialogBean) {
                        // Passes both the server id (did) and the MAC; deleteDevice uses the MAC
                        // for BLE and both for the network delete.
                        deleteDevice(deviceBean.getDid(), deviceBean.dmac);

                    }
                })
                .build()
                .showSureCancleDialog();
    }

    /**
     * Stops the pull-to-refresh header. It is reached from several paths (list load complete or
     * failed, list update), so it may run more than once per refresh.
     */
    @Override
    public void endLoading() {
        LogUtils.i("BaseAsyncTaskToDoImpl BaseFragmentActivity endLoading()");
        if (null != mPullToRefreshLayout) {
            mPullToRefreshLayout.finishRefresh();
        }
    }

    /**
     * Hides the arrow animation, then asks the presenter for the network list. Both callbacks
     * reload the stored current device and the database list, so the screen shows local data even
     * when the fetch fails.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        new AnimationDown.Builder()
                .setIv_chat_head(shiteDown)
                .setShowOrHinde(false)
                .build();
        LogUtils.e("AppBottomBarViewPagerActivity 联动 ModuleDeviceFragment 开始下拉刷新: " + mPresenter);
        if (mPresenter == null) {
            return;
        }
        LogUtils.e("AppBottomBarViewPagerActivity 联动 ModuleDeviceFragment 开始下拉刷新: ");
        mPresenter.getNet(new GetDeviceListListener() {

            @Override
            public void getDeviceOk() {
                LogUtils.e("AppBottomBarViewPagerActivity getDeviceOk()  设备获取成功 ");
                loadCurrentDevice();
                loadDeviceList();
            }

            @Override
            public void getDeviceFaild() {
                loadCurrentDevice();
                loadDeviceList();
            }
        });
    }


    /**
     * Handles a row tap: notifyItemChanged makes the device current and starts connecting to it if
     * it was not current already. The host is then told to start its scan handling and to update
     * its main view with this device.
     */
    public void onClick(int position, Object item) {
        if (adapter == null || !(item instanceof DeviceBean)) {
            return;
        }
        DeviceBean deviceBean = (DeviceBean) item;
        notifyItemChanged(deviceBean);
        if (getActivity() != null) {
            ((AppBottomBarViewPagerActivity) getActivity()).startScall(deviceBean);
            ((AppBottomBarViewPagerActivity) getActivity()).onNotifyMainFragmentGet(deviceBean);
        }

    }

    /**
     * Builds a BleDeviceProcess chain for the given device. clearQueueFirst drops queued tasks,
     * then the chain runs connect (retry allowed), handshake (retry allowed), password data and
     * serial info. This fragment is the dialog callback, so failures reach ErrorDialog, and it is
     * also the task listener. A null device or empty MAC returns without building anything.
     */
    public void startConnect(DeviceBean device) {
        if (null == device) {
            return;
        }
        if (TextUtils.isEmpty(device.getDmac())) {
            return;
        }

        new BleDeviceProcess
                .Builder(this.getActivity())
                .clearQueueFirst()
                .addBaseProtity(new ConnectInterceptor
                        .Builder()
                        .setMac(device.getDmac())
                        .setDialogCallback(this)
                        .setTaskListener(this)
                        .setCanRetry(true)
                        .build())
                .addBaseProtity(new HandShakeInterceptor
                        .Builder()
                        .setDialogCallback(this)
                        .setCanRetry(true)
                        .build()
                )
                .addBaseProtity(new GetCommPwdDataInterceptor
                        .Builder()
                        .setDialogCallback(this)
                        .build()
                )
                .addBaseProtity(new GetDevSnInterceptor
                        .Builder()
                        .setDialogCallback(this)
                        .setBeanCallBack(new GetDevBeanCallBack() {
                            @Override
                            public void getDev(GetDevBean devBean) {
                                // Keys are suffixed with the MAC that is current when the callback
                                // fires. For example, a current MAC "M" stores the code under
                                // "key_devicecodeM" and the mode under "key_devicemodeM".
                                SharedManager.getInstance().setValue("key_devicecode" + new CurrentMacBean().getCurrentBleMac(), devBean.getGetDevCode());
                                SharedManager.getInstance().setValue("key_devicemode" + new CurrentMacBean().getCurrentBleMac(), devBean.getGetDevMode());
                                connectCompleted = true;
                            }
                        })
                        .setTaskListener(this)
                        .build()
                )
                .build();
    }


    /**
     * beans must be non-null because size() is called on it; an empty result still replaces the
     * adapter data with a new empty list, so deleted rows disappear.
     */
    private void updateDeviceList(List<DeviceBean> beans) {
        endLoading();
// 设置数据
        if (adapter != null) {
            if (beans.size() > 0) {
                adapter.setDataList(beans);
            } else {
                adapter.setDataList(new ArrayList<DeviceBean>());
            }
        }
    }

    /**
     * Deletes a device in two stages. The Observable runs a BLE chain on the io thread that emits
     * true once DelCloudAdminInterceptor reports success. If nothing is emitted within
     * DeviceContract.Device_Delete_TimeOut seconds, the timeout fallback emits false. Either value
     * reaches the consumer on the main thread, which asks the presenter for the network delete.
     */
    private void deleteDevice(final String did, final String mac) {
        LogUtils.e("BaseAsyncTaskToDoImpl  deletDevice mMac:" + mac);
        //第一步 开始删除管理员
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> e) throws Exception {
                LogUtils.e("BaseAsyncTaskToDoImpl 开始 删除管理员  设备端数据 同事开始超时判断");
                // Same connect/handshake/password steps as startConnect, but only the connect and
                // delete steps get this fragment as dialog callback, so only their failures can
                // show ErrorDialog.
                new BleDeviceProcess.Builder(ModuleDeviceFragment.this.getActivity())
                        .clearQueueFirst()
                        .addBaseProtity(new ConnectInterceptor
                                .Builder()
                                .setMac(mac)
                                .setDialogCallback(ModuleDeviceFragment.this)
                                .setCanRetry(true)
                                .build())
                        .addBaseProtity(new HandShakeInterceptor
                                .Builder()
                                .setCanRetry(true)
                                .build()
                        )
                        .addBaseProtity(new GetCommPwdDataInterceptor
                                .Builder()
                                .build()
                        )
                        .addBaseProtity(new DelCloudAdminInterceptor
                                .Builder()
                                .setDialogCallback(ModuleDeviceFragment.this)
                                .setDeleteCallBack(new DeleteCallBack() {
                                    @Override
                                    public void deleteSucc() {
                                        // Completes the stream right after the value, so the
                                        // timeout fallback no longer fires.
                                        e.onNext(true);
                                        e.onComplete();
                                        LogUtils.e("BaseAsyncTaskToDoImpl 删除管理员 设备端 成功");
                                    }
                                })
                                .build()
                        )
                        .build();
            }
        })
                .timeout(DeviceContract.Device_Delete_TimeOut, TimeUnit.SECONDS, new Observable<Boolean>() {
                    // Timeout fallback that emits false and completes, so the consumer runs even
                    // when the BLE chain never reports success.
                    @Override
                    protected void subscribeActual(Observer<? super Boolean> observer) {
                        LogUtils.e("BaseAsyncTaskToDoImpl 删除管理员成功 超时");
                        observer.onNext(false);
                        observer.onComplete();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        handleDeleteResult(aBoolean);

                    }

                    // The result is not read: the network delete is requested whether the
                    // device-side delete succeeded (true) or timed out (false).
                    private void handleDeleteResult(Boolean result) throws Exception {
                        LogUtils.e("BaseAsyncTaskToDoImpl 删除管理员 开始 删除网络断 管理员数据");
                        if (null != mPresenter) {
                            mPresenter.delDeviceFromNet(did, mac);
                        }
                    }
                });

    }

    /**
     * Shows a failure dialog only when parserFailTimes is true; otherwise it just logs. An empty
     * title falls back to the generic error string, and BleExceptionParser supplies the message
     * text. OK does nothing beyond closing.
     */
    @Override
    public void ErrorDialog(String title, BleException exception, boolean parserFailTimes) {
        LogUtils.e("BaseAsyncTaskToDoImpl 解析失败次数 parserFailTimes : " + parserFailTimes);
        if (!parserFailTimes) {
            return;
        }

        Map<String, Integer> bindStr = new HashMap<String, Integer>();
        // 如果为空 。
        if (TextUtils.isEmpty(title)) {
            bindStr.put(getString(R.string.error), R.id.head_text);
        } else {
            bindStr.put(title, R.id.head_text);
        }
        bindStr.put(new BleExceptionParser(exception).getErrorMessage(), R.id.resultText);

        Map<Drawable, Integer> drawables = new HashMap<>();
        drawables.put(getResources().getDrawable(R.drawable.img_failure_result), R.id.resultImg);

        new CommonDialogUtils.Builder()
                .setActivity(getActivity())
                .setTextViewBinder(bindStr)
                .setImageDrawable(drawables)
                .setCallback(new CommonDialogUtils.IOnAlertCallback() {
                    @Override
                    public void onCancel() {
                        LogUtils.i("取消弹窗");
                    }

                    @Override
                    public void onOk(DialogBean dialogBean) {

                    }
                })
                .build()
                .showResultDialog();
    }

    /**
     * Reads the stored current device through the presenter on the io thread, with a 2-second
     * timeout. Any error, including NoDeviceException or the timeout, clears the current MAC. A
     * device that arrives becomes current through notifyItemChanged and is handed to the host.
     */
    private void loadCurrentDevice() {
        if (null == mPresenter) {
            return;
        }
        mPresenter.getDBMac()
                .subscribeOn(Schedulers.io())
                .timeout(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceBean>() {

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (e instanceof NoDeviceException) {
                            LogUtils.i("AppBottomBarViewPagerActivity connectEmptyDevice 没有设备");
                        }
                        clearCurrentMac();
                        LogUtils.i("AppBottomBarViewPagerActivity onError");
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.i("AppBottomBarViewPagerActivity onComplete");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.i("AppBottomBarViewPagerActivity onSubscribe");
                    }

                    @Override
                    public void onNext(DeviceBean sEnd) {
                        handleDevice(sEnd);
                    }

                    private void handleDevice(DeviceBean deviceBean) {
                        LogUtils.i("AppBottomBarViewPagerActivity onNext sEnd : " + deviceBean);
                        // A null device is skipped, leaving the current MAC and the host
                        // unchanged.
                        if (deviceBean != null) {
                            notifyItemChanged(deviceBean);
                            if (getActivity() != null) {
                                ((AppBottomBarViewPagerActivity) getActivity()).onNotifyMainFragmentGet(deviceBean);
                            }
                        }

                    }
                });
    }

    /**
     * Sets the current MAC to an empty string, which the TextUtils.isEmpty checks elsewhere treat
     * as no current device, and tells the host with null.
     */
    private void clearCurrentMac() {
        CurrentMacBean currentMacBean = new CurrentMacBean();
        currentMacBean.setCurrentBleMac("");
        if (getActivity() != null) {
            ((AppBottomBarViewPagerActivity) getActivity()).onNotifyMainFragmentGet(null);
        }
    }


    @Override
    protected void setListener() {

    }

    /**
     * Polled by the host to learn whether a scan started by notifyItemChanged is still running.
     */
    public Boolean checkScanCompleted() {
        return scanCompleted;
    }

    /**
     * Polled by the host; true once serial info arrived for the current device, or before any
     * device switch.
     */
    public Boolean checkConnectCompleted() {
        return connectCompleted;
    }

    /**
     * Makes the given device current and starts connecting to it. If its MAC is already current,
     * only the rows are redrawn. Otherwise connectCompleted goes false, and a non-empty dmac
     * becomes the current MAC. The UUID set comes from the stored device type, from a cached
     * BleDevice, or from a new scan. An empty dmac leaves connectCompleted false and starts
     * nothing.
     */
    public void notifyItemChanged(DeviceBean deviceBean) {
        String currentBleMac = new CurrentMacBean().getCurrentBleMac();
        if (!TextUtils.isEmpty(currentBleMac) && currentBleMac.equals(deviceBean.dmac)) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            return;
        } else {
            connectCompleted = false;
        }

        if (!TextUtils.isEmpty(deviceBean.dmac)) {
            CurrentMacBean currentMacBean = new CurrentMacBean();
            currentMacBean.setCurrentBleMac(deviceBean.dmac);
            // Stored battery level for this MAC, defaulting to 50. The (int) cast below requires
            // the stored value to be an Integer.
            Object batter = SharedManager.getInstance().getValue("key_batter" + new CurrentMacBean().getCurrentBleMac(), 50);
            if (getActivity() != null) {
                ((AppBottomBarViewPagerActivity) getActivity()).setConnectDefaultStatus();
                // 默认先50
                ((AppBottomBarViewPagerActivity) getActivity()).setElectricity((int) batter);
            }
            String keyDevice = SharedManager.getInstance().getValue(deviceBean.dmac, "");
            // The type stored under the bare MAC picks the UUID pool. For example, "Device1"
            // selects index 1 of each pool and "Device0" index 0. The fields are static, so they
            // must be set before startConnect for the chain to use them.
            if ("Device1".equals(keyDevice)) {
                BleUtils.UUID_SERVICE = BleUtils.UUID_SERVICE_POOL[1];
                BleUtils.UUID_WRITE = BleUtils.UUID_WRITE_POOL[1];
                BleUtils.UUID_NOTIFY = BleUtils.UUID_NOTIFY_POOL[1];
                // 连接蓝牙之前将UUID 传递过去
                this.startConnect(deviceBean);
            } else if ("Device0".equals(keyDevice)) {
                BleUtils.UUID_SERVICE = BleUtils.UUID_SERVICE_POOL[0];
                BleUtils.UUID_WRITE = BleUtils.UUID_WRITE_POOL[0];
                BleUtils.UUID_NOTIFY = BleUtils.UUID_NOTIFY_POOL[0];
                this.startConnect(deviceBean);
            } else {
                // With no stored type, a cached device lets analysisServiceUUID derive the UUIDs
                // from the BleDevice kept in BleUtils.hashMap under the current MAC. Only when
                // nothing is cached does a scan run.
                boolean findDevice = BleUtils.getInstance().findDevice();
                //auto connnect here
                if (findDevice) {
                    String deviceKey = new CurrentMacBean().getCurrentBleMac();
                    DeviceBeanList deviceBeanList = BleUtils.hashMap.get(deviceKey);
                    BleUtils.analysisServiceUUID(deviceBeanList.getBleDevice());
                    this.startConnect(deviceBean);
                } else {
                    // Marked before the scan starts so the host sees the scan as running until one
                    // of the callbacks below resets it.
                    scanCompleted = false;
                    BleUtils.getInstance().scanDevice(new MyBleScanCallback() {
                        @Override
                        public void onScanStarted(boolean success) {
                            // A failed start with Bluetooth off shows a toast and asks to enable
                            // it; otherwise a generic failure toast is shown. In both cases the
                            // scan is stopped and marked complete.
                            if (!success) {
                                if (!BleManager.getInstance().isBlueEnable()) {
                                    ModuleDeviceFragment.this.showToast(ModuleDeviceFragment.this.getString(R.string.blue_not_enable));
                                    BleManager.getInstance().enableBluetooth();
                                } else {

                                    ModuleDeviceFragment.this.showToast("扫描设备失败");
                                }
                                BleUtils.getInstance().stopScanDevice();
                                scanCompleted = true;
                            }
                        }

                        @Override
                        public void onLeScan(BleDevice bleDevice) {
                            super.onLeScan(bleDevice);
                            String currentBleMac = new CurrentMacBean().getCurrentBleMac();
                            if (TextUtils.isEmpty(currentBleMac)) {
                                return;
                            }
                            if (currentBleMac.equals(bleDevice.getMac())) {
                                scanCompleted = true;
                                BleUtils.getInstance().stopScanDevice();
                                DeviceBeanList deviceBeanList = new DeviceBeanList(bleDevice);
                                BleUtils.getInstance().setHashMap(bleDevice, deviceBeanList);
                                BleManager.getInstance().cancelScan();
                                BleUtils.analysisServiceUUID(bleDevice);
                                ModuleDeviceFragment.this.startConnect(deviceBean);
                            }
                        }

                        @Override
                        public void onScanFinished(List<BleDevice> scanResultList) {
                            boolean findDevice = BleUtils.getInstance().findDevice();
                            if (!findDevice) {
                                BleUtils.getInstance().stopScanDevice();
                            }

                            scanCompleted = true;
                        }
                    });
                }
            }
        }

        // Redraws all rows after the current device changed.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


}
