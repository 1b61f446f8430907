/*
 * Shows the door lock's open records from the local store, filtered by how the door was opened and
 * ordered by time. switchDateList reads every stored record through the presenter, keeps those
 * that match lockTypeFilter using the DoorRecordBeanPress checks, and refreshRecordList sorts them
 * and hands them to the adapter. Pull-to-refresh runs a Bluetooth chain (connect, handshake,
 * common password data, unlock log) whose records go to the presenter for storage. Choices from
 * the title bar menu and the mode dialog arrive in checkPosition, which either changes the filter
 * or starts a clear or sync action, then reloads the list.
 */
package demo.module_device.ui.activity;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import demo.module_device.R;
import demo.module_device.R2;
import demo.module_device.adapter.DoorLockAdapter;
import demo.module_device.contract.IDoorLockRecordContract;
import demo.module_device.moudle.bean.DoorRecordBeanPress;
import demo.module_device.presenter.DoorLockRecordPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import library.base.mvp.v.activity.BaseFragmentActivity;
import library.common.callback.DialogBeanCallBack;
import library.common.util.CommonDialogUtils;
import library.common.util.DialogUtils;
import library.common.util.GsonUtils;
import library.common.util.LogUtils;
import library.common.util.TitleBar;
import library.common.util.entity.DialogBean;
import library.common.view.AnimationDown;
import library.signal.BleDeviceProcess;
import library.signal.bean.BaseBleEvent;
import library.signal.bean.CurrentMacBean;
import library.signal.bean.gendao.DoorRecordBean;
import library.signal.callback.GetDoorRecordList;
import library.signal.interceptor.ConnectInterceptor;
import library.signal.interceptor.GetCommPwdDataInterceptor;
import library.signal.interceptor.GetUnockLogInterceptor;
import library.signal.interceptor.HandShakeInterceptor;

/**
 * 功能描述：开门记录
 */
@Route(path = "/module_device/DoorLockRecordActivity")
public class DoorLockRecordActivity extends BaseFragmentActivity<DoorLockRecordPresenter> implements OnRefreshListener, IDoorLockRecordContract.IView, DialogBeanCallBack {
    @BindView(R2.id.mLockTime)
    LinearLayout mLockTime;
    @BindView(R2.id.mLockSMode)
    LinearLayout mLockSMode;
    @BindView(R2.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R2.id.mPullToRefreshLayout)
    SmartRefreshLayout mPullToRefreshLayout;
    @BindView(R2.id.mTitleBar)
    TitleBar mTitleBar;

    /**
     * Null until initView creates it; refreshRecordList skips the adapter update while it is null.
     */
    private DoorLockAdapter adapter;
    /**
     * Holds the per-field tests that switchDateList combines with AND for each filter case.
     */
    private DoorRecordBeanPress parser = new DoorRecordBeanPress();

    /**
     * One value per filter choice handled in checkPosition; allType keeps every record.
     */
    public enum LockTyep {
        allType, openApp, openIcCard, openFingerprint, openPassword, openDouble, openOnce
    }

    /**
     * 锁类型过滤
     */
    private LockTyep lockTypeFilter = LockTyep.allType;

    /**
     * Load-more is disabled, so the list only changes when switchDateList replaces it as a whole.
     */
    @Override
    protected void initView() {
        if (mPullToRefreshLayout != null) {
            mPullToRefreshLayout.setOnRefreshListener(this);
            mPullToRefreshLayout.setEnableLoadMore(false);
        }

        mTitleBar.rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.showMoreOperateDialog(DoorLockRecordActivity.this, DoorLockRecordActivity.this);
            }
        });

        adapter = new DoorLockAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        // The call flips mLockTime's selected state once, so the first order depends on the state
        // the layout gives that view; from an unselected view the list starts reversed.
        toggleTimeOrder();

        // Shows the pull-down hint animation on shiteDown; onRefresh builds the same animation
        // with setShowOrHinde(false).
        new AnimationDown.Builder().setIv_chat_head((ImageView) findViewById(R.id.shiteDown))
                .setShowOrHinde(true)
                .build();

    }

    /**
     * Dispatches Bluetooth and store events by actionTag: success tags show a toast and reload the
     * list, failure tags only show a toast, and unknown tags are ignored.
     */
    @Override
    protected void onHandleMessage(BaseBleEvent ble) {
        switch (ble.actionTag) {
            case "upload_doorlocksuccess": {
                showToast(ble);
                switchDateList();
                break;
            }
            case "upload_doorlock_faild": {
                showToast(ble);
                break;
            }
            case "delete_datalist_success": {
                showToast(ble);
                switchDateList();
                break;
            }
            case "sysload_doorlocksuccess": {
                showToast(ble);
                switchDateList();
                break;
            }
            case "sysload_doorlock_faild": {
                showToast(ble);
                break;
            }
            // The list is reloaded before the upload is requested, so stored records show without
            // waiting for the server.
            case "addDataListToDb": {
                if (mPresenter != null) {
                    switchDateList();
                    mPresenter.uploadRecordList();  //数据均存储在本地，请求上传到服务器
                }
                break;
            }
        }
    }


    /**
     * Reloads on every return to the screen, so records changed while it was hidden appear.
     */
    @Override
    protected void onResume() {
        super.onResume();
        switchDateList();

    }

    /**
     * Gives the base activity the refresh layout this screen uses.
     */
    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return mPullToRefreshLayout;
    }

    @Override
    protected int returnLayoutId() {
        return R.layout.activity_doorlockrecord;
    }

    @Override
    protected DoorLockRecordPresenter createPresenter() {
        return new DoorLockRecordPresenter();
    }

    /**
     * 功能描述：按钮监听
     */
    @OnClick({R2.id.mLockTime, R2.id.mLockSMode})
    public void onClick(View view) {
        // mLockTime flips the display order; mLockSMode opens the filter dialog, whose choice
        // comes back through checkPosition.
        int vId = view.getId();
        if (vId == R.id.mLockTime) {
            // Toggles between normal and reversed order.
            toggleTimeOrder();    //时间排序调整
        } else if (vId == R.id.mLockSMode) {
            // Clears the mode button's highlight before the dialog opens.
            mLockSMode.setSelected(false);
            DialogUtils.showOpenLockModeDialog(this, this);  //过滤开锁记录
        }
    }

    /**
     * 功能描述：是否按时间正序排序设置
     */
    private void toggleTimeOrder() {
        // A fresh manager is built on each call, and mLockTime's selected state records which
        // order is current. With both flags true, a sorted list [A, B, C] shows C, B, A from the
        // top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        if (mLockTime.isSelected()) {    //时间排序显示开关处理
            mLockTime.setSelected(false);
            layoutManager.setStackFromEnd(false);
            layoutManager.setReverseLayout(false);
        } else {
            mLockTime.setSelected(true);
            layoutManager.setStackFromEnd(true);
            layoutManager.setReverseLayout(true);
        }
        mRecyclerView.setLayoutManager(layoutManager);
        // Setting the adapter again makes the list lay out from scratch under the new manager.
        if (adapter != null) {
            mRecyclerView.setAdapter(adapter);
        }
    }

    /**
     * Hides the hint and reloads the stored list at once, then queues the Bluetooth steps in order
     * after clearQueueFirst.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        new AnimationDown.Builder().setIv_chat_head((ImageView) findViewById(R.id.shiteDown))
                .setShowOrHinde(false)
                .build();
        switchDateList();
        // Connect and handshake are set to retry; the unlock-log step delivers the records through
        // GetDoorRecordList.
        new BleDeviceProcess.Builder(this)
                .clearQueueFirst()
                .addBaseProtity(new ConnectInterceptor.Builder()
                        .setMac(new CurrentMacBean().getCurrentBleMac())
                        .setDialogCallback(this)
                        .setTaskListener(this)
                        .setCanRetry(true)
                        .build())
                .addBaseProtity(new HandShakeInterceptor.Builder()
                        .setCanRetry(true)
                        .build())
                .addBaseProtity(new GetCommPwdDataInterceptor.Builder()
                        .build())
                .addBaseProtity(new GetUnockLogInterceptor.Builder()
                        .setDialogCallback(this)
                        .setTaskListener(this)
                        .setDoorRecordList(new GetDoorRecordList() {
                            // Only stores the fetched records; this callback does not redraw the
                            // list.
                            @Override
                            public void getDoorListSuccess(List<DoorRecordBean> doorlist) {
                                LogUtils.e("获取开门记录 ： " + GsonUtils.gsonToString(doorlist));
                                if (mPresenter != null) {
                                    mPresenter.addDataListToDb(doorlist);
                                }
                            }
                        })
                        .build())
                .build();
    }

    /**
     * Shared by both dialogs, so one id space covers actions (clear, upload, sync history) and
     * filter choices. An id that matches none leaves the filter as it is, but the list is still
     * reloaded.
     */
    @Override
    public void checkPosition(int checkPosition) {
        if (checkPosition == R.id.deleteList) {  //清空记录
            // Keys are display strings mapped to target view ids, so two equal strings would
            // collapse into one entry.
            Map<String, Integer> viewBinderHashMap = new HashMap<>();
            viewBinderHashMap.put(getString(R.string.delete_lock_list), R.id.head_text);
            viewBinderHashMap.put(getString(R.string.delete_lock_list_sure), R.id.delete_title);
            viewBinderHashMap.put(getString(R.string.delete_lock_list_sure_msg), R.id.message_text);

            Map<Drawable, Integer> drawableIntegerHashMap = new HashMap<>();
            drawableIntegerHashMap.put(getResources().getDrawable(R.drawable.img_failure_result), R.id.resultImg);
            // 是、否
            new CommonDialogUtils.Builder().setActivity(this)
                    .setTextViewBinder(viewBinderHashMap)
                    .setImageDrawable(drawableIntegerHashMap)
                    .setCallback(new CommonDialogUtils.IOnAlertCallback() {
                        @Override
                        public void onCancel() {
                            LogUtils.i("取消弹窗");
                        }

                        @Override
                        public void onOk(DialogBean dialogBean) {
                            // Records are cleared only after the user confirms with OK; cancel
                            // just logs.
                            if (mPresenter != null) {
                                mPresenter.clearDoorRecord();
                            }
                        }
                    })
                    .build()
                    .showSureCancleDialog();
        } else if (checkPosition == R.id.synchList) { //同步记录
            if (mPresenter != null) {
                mPresenter.uploadRecordList();
            }
        } else if (checkPosition == R.id.synchHistory) {  //同步历史记录
            if (mPresenter != null) {
                mPresenter.synRecordList();
            }
        } else if (checkPosition == R.id.allType) {  //全部
            lockTypeFilter = LockTyep.allType;
        } else if (checkPosition == R.id.openApp) {
            lockTypeFilter = LockTyep.openApp;
        } else if (checkPosition == R.id.openIcCard) {
            lockTypeFilter = LockTyep.openIcCard;
        } else if (checkPosition == R.id.openFingerprint) {
            lockTypeFilter = LockTyep.openFingerprint;
        } else if (checkPosition == R.id.openPassword) {
            lockTypeFilter = LockTyep.openPassword;
        } else if (checkPosition == R.id.openDouble) {
            lockTypeFilter = LockTyep.openDouble;
        } else if (checkPosition == R.id.openOnce) {
            lockTypeFilter = LockTyep.openOnce;
        }

        // Runs for every id, including deleteList before the confirm dialog is answered.
        switchDateList();
    }

    /**
     * Does nothing while mPresenter is null, so the adapter keeps its old rows. Card, fingerprint
     * and double filters need both type fields to match; the password filter also requires
     * passwordParser3 to reject the open id; the once filter tests the two open-id fields instead
     * of the type fields.
     */
    public void switchDateList() {
        if (mPresenter != null) {
            List<DoorRecordBean> recordBeans = mPresenter.getDataListFromDb();
            CopyOnWriteArrayList<DoorRecordBean> filterBeans = new CopyOnWriteArrayList<>();
            switch (lockTypeFilter) {
                case allType:
                    for (DoorRecordBean recordBean : recordBeans) {
                        filterBeans.add(recordBean);
                    }
                    break;
                case openApp:
                    for (DoorRecordBean recordBean : recordBeans) {
                        if (parser.appParser(recordBean.getDopentype())) {
                            filterBeans.add(recordBean);
                        }
                    }
                    break;
                case openIcCard:
                    for (DoorRecordBean recordBean : recordBeans) {
                        if (parser.icCardParser1(recordBean.getDopentype())
                                && parser.icCardParser2(recordBean.getDopentype2())) {
                            filterBeans.add(recordBean);
                        }
                    }
                    break;
                case openFingerprint:
                    for (DoorRecordBean recordBean : recordBeans) {
                        if (parser.fingerParser1(recordBean.getDopentype())
                                && parser.fingerParser2(recordBean.getDopentype2())) {
                            filterBeans.add(recordBean);
                        }
                    }
                    break;
                case openPassword:
                    for (DoorRecordBean recordBean : recordBeans) {
                        if (parser.passwordParser1(recordBean.getDopentype())
                                && parser.passwordParser2(recordBean.getDopentype2())
                                && !parser.passwordParser3(recordBean.getDopenid())) {
                            filterBeans.add(recordBean);
                        }
                    }
                    break;
                case openDouble:
                    for (DoorRecordBean recordBean : recordBeans) {
                        if (parser.doubleParser1(recordBean.getDopentype())
                                && parser.doubleParser2(recordBean.getDopentype2())) {
                            filterBeans.add(recordBean);
                        }
                    }
                    break;
                case openOnce:
                    for (DoorRecordBean recordBean : recordBeans) {
                        if (parser.onceParser1(recordBean.getDopenid())
                                && parser.onceParser2(recordBean.getDopenid2())) {
                            filterBeans.add(recordBean);
                        }
                    }
                    break;
            }
            refreshRecordList(filterBeans);
        }
    }

    private void refreshRecordList(List<DoorRecordBean> list) {
        // Stops the refresh animation first, even when the adapter is still null.
        endLoading();
        if (adapter != null) {
            // Sorting a copy leaves the caller's filtered list unchanged; the order comes from
            // DoorRecordBean's own compareTo, which toggleTimeOrder then shows forward or
            // reversed.
            List<DoorRecordBean> recordBeans = new ArrayList<>();
            recordBeans.addAll(list);
            Collections.sort(recordBeans);
            for (DoorRecordBean doorRecordBean : recordBeans) {
                LogUtils.e("查询排序   年月日： " + doorRecordBean.getDopentime() + " long: " + doorRecordBean.getCompTime());
            }

            // An empty input gives the adapter a fresh empty list; otherwise it gets the sorted
            // copy.
            if (list.size() > 0) {
                adapter.setDataList(recordBeans);
            } else {
                adapter.setDataList(new ArrayList<DoorRecordBean>());
            }
        }
    }
}
