/*
 * Shows the lock's password entries from the local database, filtered by the search box, and runs
 * the Bluetooth tasks and presenter calls that keep the entries in step with the lock and the
 * network. Every list reload goes through onTextChanged, which asks the presenter for all stored
 * entries, keeps those whose name, decimal id or insert-time text contains the search text, then
 * sorts them and hands them to the adapter. Pull-to-refresh and deletes queue a BleDeviceProcess
 * chain of connect, handshake and common-password steps, followed by a user-list read or a user
 * delete, whose callbacks write into the database through the presenter. Results of presenter and
 * Bluetooth work come back as BaseBleEvent tags in onHandleMessage, which shows toasts, reloads
 * the list or starts the next sync step. Tapping a row opens its detail screen, and swiping a row
 * reveals rename and delete buttons.
 */
package demo.module_device.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.nikhilpanju.recyclerviewenhanced.RecyclerTouchListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import demo.module_device.R;
import demo.module_device.R2;
import demo.module_device.adapter.PasswordListAdapter;
import demo.module_device.contract.IPasswordListContract;
import demo.module_device.presenter.PasswordListPresenter;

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

/**
 * Registered under this path so the router can start the screen by string, the same way
 * checkPosition and onClick start other screens.
 */
@Route(path = "/module_device/PasswordListActivity")
public class PasswordListActivity extends BaseFragmentActivity<PasswordListPresenter> implements TextWatcher, OnRefreshListener, IPasswordListContract.IView, DialogBeanCallBack {

    /**
     * Bundle keys under which onClick passes the chosen entry's name and hex id string to the
     * detail screen.
     */
    public static final String PASSWORD_NAME = "password_name";
    public static final String PASSWORD_ID = "password_id";
    /**
     * The four bound views are filled and later set back to null by
     * PasswordListActivity_ViewBinding, which is why initView and onTextChanged test them for
     * null.
     */
    @BindView(R2.id.mSearch)
    EditText mSearch;
    @BindView(R2.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R2.id.mPullToRefreshLayout)
    SmartRefreshLayout mPullToRefreshLayout;
    @BindView(R2.id.mTitleBar)
    TitleBar mTitleBar;

    /**
     * Created in initView only when mRecyclerView is bound. showPasswordList skips the update
     * while it is null, but the row handlers and onClick use it directly.
     */
    private PasswordListAdapter adapter;

    /**
     * Wires the refresh layout, list, search box and title-bar menu, so the views must already be
     * bound when this runs.
     */
    @Override
    protected void initView() {
        if (null != mPullToRefreshLayout) {
            mPullToRefreshLayout.setOnRefreshListener(this);
            // The whole list comes from the local database at once, so only pull-down refresh is
            // offered.
            mPullToRefreshLayout.setEnableLoadMore(false);
        }
        if (null != mRecyclerView) {
            // The adapter must exist before setupRowTouchListener runs, because its row and
            // swipe handlers read adapter.getDataList().
            adapter = new PasswordListAdapter(this);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
            setupRowTouchListener();
        }

        // Every edit of the search text re-filters the full stored list through onTextChanged.
        mSearch.addTextChangedListener(this);

        // Passing this activity as the DialogBeanCallBack makes the id of the chosen menu item
        // come back to checkPosition.
        mTitleBar.rightImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DialogUtils.showPsdDialog(PasswordListActivity.this, R.layout.dialog_psdlist, PasswordListActivity.this);
            }
        });
        // Built here with show set to true on the shiteDown image; onRefresh builds the same thing
        // with false.
        ImageView imageView = (ImageView) findViewById(R.id.shiteDown);
        AnimationDown animationDown = new AnimationDown.Builder().setIv_chat_head(imageView)
                .setShowOrHinde(true)
                .build();
    }

    /**
     * Required by the view contract; nothing is done when a connection succeeds.
     */
    @Override
    public void connectSucc() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list from the local database, filtered by the search box, each time the
        // screen comes to the foreground.
        if (mPresenter != null) {
            // The position arguments are ignored, because onTextChanged always reads the current
            // text from mSearch.
            onTextChanged(mSearch.getText(), 0, 0, 0);
        }
    }

    /**
     * A tap opens details, a long press does nothing, and a swipe exposes rename and delete. Each
     * position indexes adapter.getDataList(), which is the filtered and sorted list, so it must
     * match what the adapter shows.
     */
    private void setupRowTouchListener() {
        RecyclerTouchListener touchListener = new RecyclerTouchListener(this, mRecyclerView);
        touchListener
                .setClickable(new RecyclerTouchListener.OnRowClickListener() {
                    @Override
                    public void onRowClicked(int position) {
                        onClick(position, adapter.getDataList().get(position));
                    }

                    @Override
                    public void onIndependentViewClicked(int independentViewID, int position) {

                    }

                })
                .setLongClickable(true, new RecyclerTouchListener.OnRowLongClickListener() {
                    @Override
                    public void onRowLongClicked(int position) {
                    }
                })
                .setSwipeOptionViews(R.id.rename, R.id.delete)
                .setSwipeable(R.id.rowFG, R.id.rowBG, new RecyclerTouchListener.OnSwipeOptionsClickListener() {
                    @Override
                    public void onSwipeOptionClicked(int viewID, int position) {
                        // The clicked button id chooses the action; any other id is ignored.
                        if (viewID == R.id.rename) {
                            onRenameClick(position, adapter.getDataList().get(position));
                        } else if (viewID == R.id.delete) {
                            onDeleteClick(position, adapter.getDataList().get(position));
                        }
                    }
                });
        mRecyclerView.addOnItemTouchListener(touchListener);
    }

    /**
     * Turns result tags from presenter and Bluetooth work into UI updates. For example,
     * update_pwd_to_db shows a toast, reloads the list and calls synPwdListFromDbToNet. Unknown
     * tags fall through to default and do nothing.
     */
    @Override
    protected void onHandleMessage(BaseBleEvent event) {
        switch (event.actionTag) {
            case "update_pwd_to_db":
                if (mPresenter != null) {
                    // Returning here also skips the reload and the network sync, not only the
                    // toast.
                    if (mContext == null) {
                        return;
                    }
                    showToast(mContext.getResources().getString(R.string.upload_doorlock_success));
                    onTextChanged(mSearch.getText(), 0, 0, 0);
                    // The local reload runs before the network sync is started, so the screen
                    // shows the saved data first.
                    mPresenter.synPwdListFromDbToNet();
                }
                break;
            case "delete_pwd_list_from_db":
                if (mPresenter != null) {
                    //更新本地数据
                    onTextChanged(mSearch.getText(), 0, 0, 0);
                }

                break;
            // A local clear is passed on to the network; that call's outcome is handled under
            // clear_pwd_list_from_net_succ and clear_pwd_list_from_net_faild below.
            case "clear_pwd_list_from_db":
                if (mPresenter != null) {
                    //同步将清空添加到网络数据库
                    mPresenter.clearPwdListFromNet();

                    //显示本地数据
                    onTextChanged(mSearch.getText(), 0, 0, 0);

                }
                break;
            case "clear_pwd_list_from_net_succ":
                showToast(event);
                break;
            case "up_pwd_list_to_net_succ":
                endLoading();
                if (mPresenter != null) {
                    onTextChanged(mSearch.getText(), 0, 0, 0);
                }
                break;
            // Shared failure path for upload and network clear. Because endLoading also runs on
            // upload success, loading ends whichever way the upload finishes.
            case "up_pwd_list_to_net_faild":
            case "clear_pwd_list_from_net_faild":
                showToast(event);
                LogUtils.i("BaseAsyncTaskToDoImpl 上传失败");
                endLoading();
                break;
            // A network delete, whether it succeeds or fails, is followed by the Bluetooth delete
            // of the same id on the lock; only success shows a toast.
            case "delete_pwdid_succ":
                if (event.data instanceof PasswordBean) {
                    if (mContext == null) {
                        return;
                    }
                    showToast(mContext.getResources().getString(R.string.delete_success));
                    deleteUser(((PasswordBean) event.data).getPsdId());
                }
                break;
            case "delete_pwdid_faild":
                if (event.data instanceof PasswordBean) {
                    deleteUser(((PasswordBean) event.data).getPsdId());
                }
                break;
            // A download from the network only needs a reload, since the presenter has already
            // stored the list.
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

    @Override
    protected int returnLayoutId() {
        return R.layout.activity_passwordlist;
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return mPullToRefreshLayout;
    }

    @Override
    protected PasswordListPresenter createPresenter() {
        return new PasswordListPresenter();
    }

    /**
     * Shows the stored list at once, then queues a Bluetooth read of the lock's password users.
     * Through GetUsePsdCallBack, getPsdList inserts the received entries into the database and
     * clearDB empties it.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        ImageView imageView = (ImageView) findViewById(R.id.shiteDown);
        AnimationDown animationDown = new AnimationDown.Builder().setIv_chat_head(imageView)
                .setShowOrHinde(false)
                .build();
        if (mPresenter != null) {
            onTextChanged(mSearch.getText(), 0, 0, 0);
        }
        // clearQueueFirst drops pending tasks before this chain is added. The steps run in the
        // order added, and only connect and handshake are set to retry.
        new BleDeviceProcess
                .Builder(this)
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
                            public void getPsdList(List<PasswordBean> list) {
                                if (mPresenter != null) {
                                    mPresenter.insertPwdListFromDb(list);
                                }
                            }

                            @Override
                            public void clearDB() {
                                if (mPresenter != null) {
                                    mPresenter.clearPwdListFromDb();

                                }
                            }
                        })
                        .setTaskListener(this)
                        .setUserType(GetUserInfoListAsync.UserType.CC_USER_TYPE_PWD)
                        .build())
                .build();
    }

    /**
     * Copies the input so that sorting does not change the caller's list. An empty result still
     * gives the adapter a fresh empty list, which clears the rows.
     */
    private void showPasswordList(List<PasswordBean> list) {
        if (adapter != null) {
            ArrayList<PasswordBean> arrayList = new ArrayList<>(list);
            // Order comes from PasswordBean's own compareTo, so PasswordBean must be Comparable.
            Collections.sort(arrayList);
            if (arrayList.size() > 0) {
                adapter.setDataList(arrayList);
            } else {
                adapter.setDataList(new ArrayList<>());
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Serves as the single reload path for the whole screen. Empty search text matches every
     * entry, because contains("") is true, and the continue statements stop an entry from being
     * added twice. For example, an entry named "Front" with id "1a" is found by typing "Fr" or
     * "26".
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (null != mSearch && mPresenter != null) {
            List<PasswordBean> list = mPresenter.getPwdListFromDb();
            String name = mSearch.getText().toString();
            List<PasswordBean> passwordBeans = new ArrayList<>();
            for (PasswordBean passwordBean : list) {
                if (passwordBean.getPsdName().contains(name)) {
                    passwordBeans.add(passwordBean);
                    continue;
                }
                // Ids are stored as hex strings and matched as decimal, so "1a" is compared as
                // "26". An id that is not valid hex makes parseInt throw NumberFormatException.
                if (String.valueOf(Integer.parseInt(passwordBean.getPsdId(), 16)).contains(name)) {
                    passwordBeans.add(passwordBean);
                    continue;
                }
                // The third match uses the insert time as formatted by
                // StringChangeTool.getStringDate, so what the user can type depends on that
                // format.
                if (StringChangeTool.getStringDate(passwordBean.getInserTime()).contains(name)) {
                    passwordBeans.add(passwordBean);
                }

            }
            showPasswordList(passwordBeans);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * The value compared here is the id of the view chosen in the menu dialog, not a list
     * position.
     */
    @Override
    public void checkPosition(int position) {
        if (position == R.id.addPwd) {
            Router.getInstance().startActivity(this, "/module_device/AddPasswordActivity");
        } else if (position == R.id.clearPsd) {
            confirmClearAllPasswords();
        } else if (position == R.id.unLoadPsd) {
            // Starts doReloadingAsyTask with the upload strings, then runs the same Bluetooth read
            // as pull-to-refresh.
            doReloadingAsyTask(getString(R.string.upload), getString(R.string.upload_psd_string));
            if (mPullToRefreshLayout != null)
                onRefresh(mPullToRefreshLayout);
        } else if (position == R.id.downLoadPsd) {
            // The download goes only through the presenter; no Bluetooth chain is queued.
            if (mPresenter != null)
                mPresenter.getLockPasswordListFromNet();
        }
    }

    //执行异步任务
    private void deleteUser(String id) {
        // Uses the same connect, handshake and common-password steps as onRefresh, but ends in a
        // UserDelInterceptor for the given password id.
        new BleDeviceProcess
                .Builder(this)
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
                        .setUserType(GetUserInfoListAsync.UserType.CC_USER_TYPE_PWD)
                        .setUserId(id)
                        .setUsePsdCallback(new DeleteUsePsdCallback() {
                            @Override
                            public void deleteSuccess(String deleteId) {
                                if (mPresenter != null) {
                                    // "ff" is the id that confirmClearAllPasswords passes in, so
                                    // its success empties the whole local table instead of
                                    // removing one row.
                                    if ("ff".equals(deleteId))
                                        mPresenter.clearPwdListFromDb();
                                    else
                                        mPresenter.deletePwdListFromDb(deleteId);
                                }
                            }
                        })
                        .build())
                .build();
    }

    /**
     * Asks the user to confirm clearing every password. On confirm it goes straight to the
     * Bluetooth delete with "ff", without a network call first.
     */
    private void confirmClearAllPasswords() {
        // Each text maps to the view id it fills, so two identical strings would merge into one
        // map entry and leave one view unfilled.
        Map<String, Integer> stringIntegerMap = new HashMap<>();
        stringIntegerMap.put(getString(R.string.clear_lock_list_sure_all), R.id.head_text);
        stringIntegerMap.put(getString(R.string.delete_lock_list_sure_title), R.id.delete_title);
        stringIntegerMap.put(getString(R.string.delete_psd_list_sure), R.id.message_text);

        Map<Drawable, Integer> stringDrawableMap = new HashMap<>();
        stringDrawableMap.put(getResources().getDrawable(R.drawable.img_failure_result), R.id.resultImg);
        CommonDialogUtils.IOnAlertCallback callback = new CommonDialogUtils.IOnAlertCallback() {
            @Override
            public void onCancel() {
                LogUtils.i("取消弹窗");
            }

            @Override
            public void onOk(DialogBean mBean) {
                //执行删除操作
                deleteUser("ff");
            }
        };
        CommonDialogUtils.Builder builder = new CommonDialogUtils.Builder()
                .setActivity(this)
                .setTextViewBinder(stringIntegerMap)
                .setImageDrawable(stringDrawableMap)
                .setCallback(callback);
        CommonDialogUtils mDialogUtils = builder.build();
        mDialogUtils.showSureCancleDialog();
    }

    /**
     * Marks the row as selected, then opens the detail screen with the entry's name and hex id.
     * The object must be a PasswordBean for navigation to happen.
     */
    public void onClick(int position, Object object) {
        adapter.setSingleOptionSelected(position);
        if (object instanceof PasswordBean) {
            PasswordBean passwordBean = (PasswordBean) object;
            Bundle mBundle = new Bundle();
            mBundle.putString(PASSWORD_NAME, passwordBean.getPsdName());
            mBundle.putString(PASSWORD_ID, passwordBean.getPsdId());
            Router.getInstance().startActivity(this, "/module_person/PasswordInfoActivity", mBundle);
        }
    }

    /**
     * Entries whose getIsUpdate is false cannot be renamed and only get a toast. Otherwise an
     * input dialog asks for the new name, and the presenter syncs it to the network.
     */
    public void onRenameClick(final int position, Object object) {
        if (object instanceof PasswordBean) {
            final PasswordBean passwordBean = (PasswordBean) object;
            if(!passwordBean.getIsUpdate()){
                showToast(getString(R.string.please_upload_first));
                return;
            }
            Map<String, Integer> stringIntegerMap = new HashMap<>();
            stringIntegerMap.put(getString(R.string.set_rename), R.id.head_text);
            stringIntegerMap.put(getString(R.string.input_name), R.id.ed_password);
            Map<Integer, Integer> inputIntegerMap = new HashMap<>();
            // Limits the name field to 12 characters and makes it plain text, both keyed by the
            // ed_password view.
            inputIntegerMap.put(12, R.id.ed_password);

            Map<Integer, Integer> inputTypeInteresap = new HashMap<>();
            inputTypeInteresap.put(InputType.TYPE_CLASS_TEXT, R.id.ed_password);

            CommonDialogUtils.IOnAlertCallback callback = new CommonDialogUtils.IOnAlertCallback() {
                @Override
                public void onCancel() {
                    LogUtils.i("RxExceptionHandler 取消输入");
                }

                @Override
                public void onOk(DialogBean mBean) {
                    // A null or empty name is refused with a toast and no sync is started.
                    if (TextUtils.isEmpty(mBean.data1)) {
                        ToastUtils.showToast(PasswordListActivity.this, getString(R.string.input_name), 0);
                        return;
                    }
                    LogUtils.i(" onOk : " + mBean.toString());
                    if (mPresenter != null) {
                        mPresenter.synPwdNameToNet(passwordBean, mBean.data1);
                    }


                }
            };
            CommonDialogUtils.Builder builder = new CommonDialogUtils.Builder()
                    .setActivity(this)
                    .setTextViewBinder(stringIntegerMap)
                    .setMaxLengthBind(inputIntegerMap)
                    .setInputType(inputTypeInteresap)
                    .setCallback(callback);
            CommonDialogUtils mDialogUtils = builder.build();
            mDialogUtils.showInputDialog();
        }
    }

    /**
     * Shows a confirmation with the id in decimal; on confirm the presenter deletes the entry on
     * the network first. The lock delete follows in onHandleMessage when delete_pwdid_succ or
     * delete_pwdid_faild arrives carrying a PasswordBean.
     */
    public void onDeleteClick(int position, Object object) {
        if (object instanceof PasswordBean) {
            final PasswordBean passwordBean = (PasswordBean) object;
            Map<String, Integer> stringIntegerMap = new HashMap<>();
            stringIntegerMap.put(getString(R.string.clear_lock_list_sure), R.id.head_text);
            stringIntegerMap.put(getString(R.string.delete_lock_list_sure_id), R.id.delete_title);
            // For example, psdId "0a" is shown as "ID:10".
            stringIntegerMap.put("ID:" + Integer.parseInt(passwordBean.getPsdId(), 16), R.id.message_text);

            Map<Drawable, Integer> stringDrawableMap = new HashMap<>();
            stringDrawableMap.put(getResources().getDrawable(R.drawable.img_failure_result), R.id.resultImg);
            CommonDialogUtils.IOnAlertCallback callback = new CommonDialogUtils.IOnAlertCallback() {
                @Override
                public void onCancel() {
                    LogUtils.i("取消弹窗");
                }

                @Override
                public void onOk(DialogBean mBean) {
                    if (mPresenter != null) {
                        mPresenter.delDidLockPasswordFromNet(passwordBean);
                    }
                }
            };
            CommonDialogUtils.Builder builder = new CommonDialogUtils.Builder()
                    .setActivity(this)
                    .setTextViewBinder(stringIntegerMap)
                    .setImageDrawable(stringDrawableMap)
                    .setCallback(callback);
            CommonDialogUtils mDialogUtils = builder.build();
            mDialogUtils.showSureCancleDialog();

        }
    }

}
