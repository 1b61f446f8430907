/*
 * Shows the card entries held in the presenter's database in a swipeable list, filtered by a
 * search box, and runs Bluetooth lock operations on them. Pull-to-refresh queues connect,
 * handshake, common-password fetch and card-user list fetch on the lock, and hands the results to
 * the presenter for storage. Presenter and Bluetooth outcomes come back as tagged BaseBleEvents in
 * onHandleMessage. Most tags re-run the search filter, so the list always shows the current
 * database contents. Rename, delete and clear-all go through dialogs, and title-bar menu choices
 * arrive through checkPosition.
 */
package demo.module_device.ui.activity;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.nikhilpanju.recyclerviewenhanced.RecyclerTouchListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import demo.module_device.R;
import demo.module_device.R2;
import demo.module_device.adapter.PasswordListAdapter;
import demo.module_device.contract.IDoorCardListContract;
import demo.module_device.presenter.DoorCardListPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import library.base.mvp.v.activity.BaseFragmentActivity;
import library.common.callback.DialogBeanCallBack;
import library.common.util.CommonDialogUtils;
import library.common.util.DialogUtils;
import library.common.util.LogUtils;
import library.common.util.TitleBar;
import library.common.util.ToastUtils;
import library.common.util.entity.DialogBean;
import library.common.view.AnimationDown;
import library.router.Router;
import library.signal.BleDeviceProcess;
import library.signal.bean.BaseBleEvent;
import library.signal.bean.CurrentMacBean;
import library.signal.bean.gendao.PasswordBean;
import library.signal.callback.DeleteUsePsdCallback;
import library.signal.callback.GetUsePsdCallBack;
import library.signal.device_async.GetUserInfoListAsync;
import library.signal.interceptor.ConnectInterceptor;
import library.signal.interceptor.GetCommPwdDataInterceptor;
import library.signal.interceptor.GetUserInfoListInterceptor;
import library.signal.interceptor.HandShakeInterceptor;
import library.signal.interceptor.UserDelInterceptor;
import library.signal.utils.StringChangeTool;

@Route(path = "/module_device/DoorCardListActivity")
public class DoorCardListActivity extends BaseFragmentActivity<DoorCardListPresenter> implements TextWatcher,
        OnRefreshListener, IDoorCardListContract.IView, DialogBeanCallBack {
    @BindView(R2.id.mFpSearch)
    EditText mSearch;
    @BindView(R2.id.mPullToRefreshLayout)
    SmartRefreshLayout mPullToRefreshLayout;
    @BindView(R2.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R2.id.mTitleBar)
    TitleBar mTitleBar;
    /**
     * Created in initView only when the RecyclerView is bound, so refreshList and the row handlers
     * depend on that having happened.
     */
    private PasswordListAdapter adapter;

    /**
     * Load-more is disabled, so the only refresh gesture is pull-down, which runs onRefresh.
     */
    @Override
    protected void initView() {
        if (mPullToRefreshLayout != null) {
            mPullToRefreshLayout.setOnRefreshListener(this);
            mPullToRefreshLayout.setEnableLoadMore(false);
        }
        if (mRecyclerView != null) {
            adapter = new PasswordListAdapter(this);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);

            // 设置滑动删除监听
            setupRowTouchListener();
        }

        //关联输入框 增加文本输出监听 当输出时及搜索
        mSearch.addTextChangedListener(this);

        mTitleBar.rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity is passed as the DialogBeanCallBack, so the chosen menu entry
                // comes back through checkPosition.
                DialogUtils.showPsdDialog(DoorCardListActivity.this, R.layout.dialog_card, DoorCardListActivity.this);
            }
        });
        //向下拉出的菜单按钮
        new AnimationDown.Builder().setIv_chat_head((ImageView) findViewById(R.id.shiteDown)).setShowOrHinde(true).build();
    }

    /**
     * Rows are swipeable: the rowFG foreground slides to reveal the rename and delete views on
     * rowBG. Every position indexes adapter.getDataList(), which holds the filtered list last
     * passed to refreshList, so the bean matches what the user sees.
     */
    private void setupRowTouchListener() {

        RecyclerTouchListener onTouchListener = new RecyclerTouchListener(this, mRecyclerView);
        onTouchListener.setClickable(new RecyclerTouchListener.OnRowClickListener() {
            @Override
            public void onRowClicked(int position) {
                LogUtils.e("测试滑动删除问题 onRowClicked : " + position);
                // Row taps only mark the row as selected; see onClick.
                onClick(position, adapter.getDataList().get(position));
            }

            @Override
            public void onIndependentViewClicked(int independentViewID, int position) {
                LogUtils.e("测试滑动删除问题 onIndependentViewClicked : " + position);

            }
        }).setLongClickable(true, new RecyclerTouchListener.OnRowLongClickListener() {
            @Override
            public void onRowLongClicked(int position) {
                LogUtils.e("测试滑动删除问题 onRowLongClicked : " + position);
            }
        }).setSwipeOptionViews(R.id.rename, R.id.delete).setSwipeable(R.id.rowFG, R.id.rowBG, new RecyclerTouchListener.OnSwipeOptionsClickListener() {
            @Override
            public void onSwipeOptionClicked(int viewID, int position) {
                // Swipe options are told apart by the clicked view's id; any other id is ignored.
                if (viewID == R.id.rename) {
                    LogUtils.e("测试滑动删除问题 onRenameClick : " + position);
                    onRenameClick(position, adapter.getDataList().get(position));
                } else if (viewID == R.id.delete) {
                    LogUtils.e("测试滑动删除问题 onDeleteClick : " + position);
                    onDeleteClick(position, adapter.getDataList().get(position));
                }
            }
        });
        mRecyclerView.addOnItemTouchListener(onTouchListener);
    }

    /**
     * Re-reads and re-filters the database list each time the activity returns to the foreground,
     * so entries stored while it was hidden appear.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) {
            // The numeric arguments are ignored by onTextChanged, which reads the search box
            // itself.
            onTextChanged(mSearch.getText(), 0, 0, 0);
        }

    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return mPullToRefreshLayout;
    }

    @Override
    protected int returnLayoutId() {
        return R.layout.activity_doorcardlist;
    }

    @Override
    protected DoorCardListPresenter createPresenter() {
        return new DoorCardListPresenter();
    }

    /**
     * The list is first redrawn from the current database contents, and then the Bluetooth chain
     * is queued. clearQueueFirst drops any pending tasks, so a refresh replaces an unfinished
     * delete chain instead of running after it.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        new AnimationDown.Builder().setIv_chat_head((ImageView) findViewById(R.id.shiteDown)).setShowOrHinde(false).build();

        if (mPresenter != null) {
            onTextChanged(mSearch.getText(), 0, 0, 0);
        }

        new BleDeviceProcess.Builder(this)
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
                        .build())
                .addBaseProtity(new GetUserInfoListInterceptor.Builder()
                        .setDialogCallback(this)
                        .setUsePsdCallBack(new GetUsePsdCallBack() {
                            @Override
                            public void getPsdList(List<PasswordBean> pwsIdList) {
                                if (mPresenter != null)
                                    mPresenter.insertPwdListFromDb(pwsIdList);
                            }

                            @Override
                            public void clearDB() {
                                // Clearing is also delegated to the presenter, which keeps the
                                // local database under its control.
                                if (mPresenter != null)
                                    mPresenter.clearPwdListFromDb();
                            }
                        })
                        .setTaskListener(this)
                        .setUserType(GetUserInfoListAsync.UserType.CC_USER_TYPE_CARD)
                        .build())
                .build();
    }

    /**
     * Works on a copy, so sorting by PasswordBean's natural order never reorders the caller's
     * list. The list must be non-null. An empty result sets a fresh empty list, so no earlier rows
     * stay on screen.
     */
    private void refreshList(List<PasswordBean> list) {
        LogUtils.i("BaseAsyncTaskToDoImpl setDatalist()");
        if (adapter != null) {
            List<PasswordBean> passwordBeanList = new ArrayList<>(list);
            Collections.sort(passwordBeanList);
            if (passwordBeanList.size() > 0) {
                adapter.setDataList(passwordBeanList);
                if (mRecyclerView != null) {
                }
            } else {
                adapter.setDataList(new ArrayList<PasswordBean>());
            }
        }
    }

    /**
     * Renaming is allowed only for beans whose getIsUpdate is true; other entries get a toast
     * asking to upload first. The dialog maps are keyed by value with the view id as the entry, so
     * the name field gets a maximum length of 12 and input type 1.
     */
    public void onRenameClick(int position, Object obj) {
        if (obj instanceof PasswordBean) {
            final PasswordBean passwordBean = (PasswordBean) obj;
            if (passwordBean.getIsUpdate()) {
                Map<String, Integer> textViewBinder = new HashMap<>();
                textViewBinder.put(getString(R.string.set_rename), R.id.head_text);
                textViewBinder.put(getString(R.string.input_name), R.id.ed_password);
                Map<Integer, Integer> maxLengthBind = new HashMap<>();
                maxLengthBind.put(12, R.id.ed_password);
                Map<Integer, Integer> dataType = new HashMap<>();
                dataType.put(1, R.id.ed_password);
                new CommonDialogUtils.Builder().setActivity(this).setTextViewBinder(textViewBinder)
                        .setMaxLengthBind(maxLengthBind).setInputType(dataType)
                        .setCallback(new CommonDialogUtils.IOnAlertCallback() {
                            @Override
                            public void onCancel() {
                                LogUtils.i("RxExceptionHandler 取消输入");
                            }

                            @Override
                            public void onOk(DialogBean bean) {
                                // An empty name keeps the presenter from being called and reports
                                // the problem with a toast.
                                if (TextUtils.isEmpty(bean.data1)) {
                                    ToastUtils.showToast(DoorCardListActivity.this, getString(R.string.input_name), Toast.LENGTH_SHORT);
                                    return;
                                }
                                LogUtils.i(" onOk : " + bean.toString());
                                if (mPresenter != null) {
                                    // Rename goes to the network through the presenter; its
                                    // outcome arrives as rename_pwdlist_succ or
                                    // rename_pwdlist_faild.
                                    mPresenter.synPwdNameToNet(passwordBean, bean.data1);
                                }
                            }
                        }).build().showInputDialog();
            }else {
                showToast(getString(R.string.please_upload_first));
            }
        }
    }

    /**
     * Asks for confirmation before deleting one card. On OK the presenter deletes it on the
     * network, and the delete_pwdid events then trigger the lock-side delete.
     */
    public void onDeleteClick(int position, Object obj) {
        if (obj instanceof PasswordBean) {
            final PasswordBean passwordBean = (PasswordBean) obj;
            Map<String, Integer> textViewBinder = new HashMap<>();
            textViewBinder.put(getString(R.string.clear_lock_list_card_sure), R.id.head_text);
            textViewBinder.put(getString(R.string.delete_lock_list_sure_card_id), R.id.delete_title);
            // The stored id is hex and is shown in decimal, for example "1f" becomes "ID:31". A
            // non-hex id makes parseInt throw NumberFormatException here.
            textViewBinder.put("ID:" + Integer.parseInt(passwordBean.getPsdId(), 16), R.id.message_text);
            Map<Drawable, Integer> imgBind = new HashMap<>();
            imgBind.put(getResources().getDrawable(R.drawable.img_failure_result), R.id.resultImg);
            new CommonDialogUtils.Builder().setActivity(this).setTextViewBinder(textViewBinder).setImageDrawable(imgBind)
                    .setCallback(new CommonDialogUtils.IOnAlertCallback() {
                        @Override
                        public void onCancel() {
                            LogUtils.i("取消弹窗");
                        }

                        @Override
                        public void onOk(DialogBean bean) {
                            if (mPresenter != null) {
                                mPresenter.delDidLockPasswordFromNet(passwordBean);
                            }
                        }
                    }).build().showSureCancleDialog();
        }
    }

    /**
     * Dispatches on the event's string tag. Most cases end by re-running onTextChanged so the list
     * mirrors the database.
     */
    @Override
    protected void onHandleMessage(BaseBleEvent event) {
        switch (event.actionTag) {
            // After the lock's list is stored, the list is refreshed and the stored list is then
            // pushed to the network. The toast needs mContext, so a null context returns before
            // either step.
            case "update_pwd_to_db":
                if (mPresenter != null) {
                    if (mContext == null)
                        return;
                    showToast(mContext.getResources().getString(R.string.upload_doorlock_success));
                    onTextChanged(mSearch.getText(), 0, 0, 0);
                    mPresenter.synPwdListFromDbToNet();
                }
                break;
            case "delete_pwd_list_from_db":
                if (mPresenter != null) {
                    onTextChanged(mSearch.getText(), 0, 0, 0);
                }
                break;
            case "clear_pwd_list_from_db":
                if (mPresenter != null) {
                    onTextChanged(mSearch.getText(), 0, 0, 0);
                    // The network-side clear follows the local clear, and its result returns as
                    // clear_pwd_list_from_net_succ or clear_pwd_list_from_net_faild.
                    mPresenter.clearPwdListFromNet();

                }
                break;
            case "clear_pwd_list_from_net_succ":
                showToast(event);
                break;
            case "up_pwd_list_to_net_succ":
                // These upload results end the loading started by the upload menu entry in
                // checkPosition.
                endLoading();
                if (mPresenter != null) {
                    onTextChanged(mSearch.getText(), 0, 0, 0);
                }
                break;
            case "up_pwd_list_to_net_faild":
            case "clear_pwd_list_from_net_faild":
                showToast(event);
                LogUtils.i("BaseAsyncTaskToDoImpl 上传失败");
                endLoading();
                break;

            // After a network delete the card is also deleted on the lock through deleteUser. The
            // failure case below does the same without the success toast, so the lock-side delete
            // runs whatever the network result.
            case "delete_pwdid_succ":
                if (event.data instanceof PasswordBean) {
                    if (mContext == null)
                        return;
                    showToast(mContext.getResources().getString(R.string.delete_success));
                    deleteUser(((PasswordBean) event.data).getPsdId());
                }
                break;
            case "delete_pwdid_faild":
                if (event.data instanceof PasswordBean) {
                    deleteUser(((PasswordBean) event.data).getPsdId());
                }

                break;
            case "getlock_passwordlist_from_net_succ":
                showToast(event);
                if (mPresenter != null) {
                    onTextChanged(mSearch.getText(), 0, 0, 0);
                }
                break;
            case "getlock_passwordlist_from_net_faild":
                showToast(event);
                break;
            case "rename_pwdlist_succ":
                showToast(event);
                if (mPresenter != null) {
                    onTextChanged(mSearch.getText(), 0, 0, 0);
                }
                break;
            case "rename_pwdlist_faild":
                showToast(event);

                break;

            default:
                break;
        }
    }

    /**
     * Marks the row as the single selected one. This runs only after initView has created the
     * adapter.
     */
    public void onClick(int position, Object obj) {
        adapter.setSingleOptionSelected(position);
        LogUtils.e("passwordBean onClick: " + position);
        if (obj instanceof PasswordBean) {
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int after) {

    }

    /**
     * Ignores its arguments and filters the presenter's database list by the search box text. A
     * bean is kept if the text occurs in its name, in its decimal id, or in its formatted insert
     * time; the first match wins. For example, id "1f" gives "31", which matches the search "3".
     * An empty search matches every entry because every string contains "".
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (mSearch != null && mPresenter != null) {
            List<PasswordBean> pwdList = mPresenter.getPwdListFromDb();
            String name = mSearch.getText().toString();
            List<PasswordBean> filterList = new ArrayList<>();
            for (PasswordBean passwordBean : pwdList) {
                boolean isContain = passwordBean.getPsdName().contains(name);
                if (isContain) {
                    filterList.add(passwordBean);
                    // The continue statements add each bean at most once, even if it matches in
                    // more than one field.
                    continue;
                }
                boolean containPwdId = String.valueOf(Integer.parseInt(passwordBean.getPsdId(), 16)).contains(name);
                if (containPwdId) {
                    filterList.add(passwordBean);
                    continue;
                }

                boolean containTime = StringChangeTool.getStringDate(passwordBean.getInserTime()).contains(name);
                if (containTime) {
                    filterList.add(passwordBean);
                }
            }
            refreshList(filterList);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void connectSucc() {

    }

    /**
     * The parameter carries the id of the chosen menu view and is compared against the dialog's
     * item ids; an unknown id does nothing.
     */
    @Override
    public void checkPosition(int position) {
        if (position == R.id.addPwd) {
            //添加卡片跳入选卡界面。
            Router.getInstance().startActivity(this, "/module_device/AddCardActivity");
        } else if (position == R.id.clearPsd) {
            confirmClearAllCards();
        } else if (position == R.id.unLoadPsd) {
            // Upload shows a loading state and then runs the same Bluetooth refresh as pull-down.
            // The loading is ended in the up_pwd_list_to_net events of onHandleMessage.
            doReloadingAsyTask(getString(R.string.upload), getString(R.string.upload_string));

            if (mPullToRefreshLayout != null) {
                onRefresh(mPullToRefreshLayout);
            }

        } else if (position == R.id.downLoadPsd) {
            if (mPresenter != null) {
                // The download result arrives as getlock_passwordlist_from_net_succ or
                // getlock_passwordlist_from_net_faild.
                mPresenter.getLockPasswordListFromNet();
            }
        }
    }

    /**
     * The parameter holds a hex card id string, not a bean. Like onRefresh, this connects and
     * handshakes before the user-delete step and clears the pending queue first. The lock reports
     * the id it deleted: "ff" clears the whole local list, and any other id deletes only that
     * entry.
     */
    private void deleteUser(final String passwordBean) {
        new BleDeviceProcess.Builder(this)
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
                        .build())
                .addBaseProtity(new UserDelInterceptor.Builder()
                        .setDialogCallback(this)
                        .setTaskListener(this)
                        .setUserType(GetUserInfoListAsync.UserType.CC_USER_TYPE_CARD)
                        .setUserId(passwordBean)
                        .setUsePsdCallback(new DeleteUsePsdCallback() {
                            @Override
                            public void deleteSuccess(String pwsId) {
                                if (mPresenter != null) {
                                    if ("ff".equals(pwsId)) {
                                        mPresenter.clearPwdListFromDb();
                                    } else {
                                        mPresenter.deletePwdListFromDb(pwsId);

                                    }
                                }
                            }
                        })

                        .build())
                .build();
    }

    /**
     * Confirms and then clears all cards on the lock by deleting with the id "ff".
     */
    private void confirmClearAllCards() {
        // Same confirmation layout as onDeleteClick, with text for removing every card.
        Map<String, Integer> textViewBinder = new HashMap<>();
        textViewBinder.put(getString(R.string.clear_lock_list_card_all), R.id.head_text);
        textViewBinder.put(getString(R.string.delete_lock_list_sure_title), R.id.delete_title);
        textViewBinder.put(getString(R.string.delete_psd_list_card_sure), R.id.message_text);
        Map<Drawable, Integer> imgBind = new HashMap<>();
        imgBind.put(getResources().getDrawable(R.drawable.img_failure_result), R.id.resultImg);
        new CommonDialogUtils.Builder().setActivity(this).setTextViewBinder(textViewBinder).setImageDrawable(imgBind)
                .setCallback(new CommonDialogUtils.IOnAlertCallback() {
                    @Override
                    public void onCancel() {
                        LogUtils.i("取消弹窗");
                    }

                    @Override
                    public void onOk(DialogBean bean) {
                        // No network call is made here; only the lock-side delete runs, and its
                        // success clears the local database.
                        deleteUser("ff");
                    }
                }).build().showSureCancleDialog();
    }
}
