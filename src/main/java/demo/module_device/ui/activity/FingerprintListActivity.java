/*
 * Shows the fingerprint users of the current Bluetooth lock as a searchable, swipeable list and
 * drives add, rename, delete, clear, upload and download actions for them. The list is always
 * rebuilt from the presenter's local database copy: onTextChanged filters it by the search box,
 * and most handlers re-run that filter after a database or network change. Pull-to-refresh queues
 * a Bluetooth chain that reads the device's fingerprint users into the database. Deletion goes to
 * the network first, then onHandleMessage removes the user from the device, and a device callback
 * removes it from the database. Presenter results reach this screen as BaseBleEvent action tags.
 */
package demo.module_device.ui.activity;

import android.graphics.drawable.Drawable;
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
import demo.module_device.contract.IFingerprintListContract;
import demo.module_device.presenter.FingerprintListPresenter;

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

@Route(path = "/module_device/FingerprintListActivity")
public class FingerprintListActivity extends BaseFragmentActivity<FingerprintListPresenter> implements TextWatcher, OnRefreshListener, IFingerprintListContract.IView
        , DialogBeanCallBack
{
    /**
     * Bound by view id in the binding class below; initView and onTextChanged use these fields,
     * and they are null again after unbind.
     */
    @BindView(R2.id.mFpSearch)
    EditText mSearch;
    @BindView(R2.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R2.id.mPullToRefreshLayout)
    SmartRefreshLayout mPullToRefreshLayout;
    @BindView(R2.id.mTitleBar)
    TitleBar mTitleBar;
    /**
     * Holds the currently filtered and sorted rows; swipe and click positions index into its data
     * list, not into the full database list.
     */
    private PasswordListAdapter passwordAdapter;

    @Override
    protected void initView()
    {
        // Only pull-down refresh is enabled; with load-more off the whole list comes from one
        // onRefresh pass.
        if (mPullToRefreshLayout != null)
        {
            mPullToRefreshLayout.setOnRefreshListener(this);
            mPullToRefreshLayout.setEnableLoadMore(false);
        }
        if (mRecyclerView != null)
        {
            passwordAdapter = new PasswordListAdapter(this);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(passwordAdapter);
            setupRowTouchListener();

        }
        mSearch.addTextChangedListener(this);
        // The title bar's right image opens the action dialog, whose button ids come back through
        // checkPosition.
        mTitleBar.rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.showPsdDialog(FingerprintListActivity.this, R.layout.dialog_finger, FingerprintListActivity.this);
            }
        });
        // Shows the pull-down hint animation at start; onRefresh builds it again with the flag
        // false.
        new AnimationDown.Builder().setIv_chat_head((ImageView) findViewById(R.id.shiteDown))
                .setShowOrHinde(true)//是否只在加载的时候显示
                .build();
    }

    //为列表设置点击、长按和侧滑（重命名/删除）监听
    private void setupRowTouchListener() {
        // Each callback reads the row object with the given position from the adapter's current
        // list, so a position means a row of the filtered view.
        RecyclerTouchListener onTouchListener = new RecyclerTouchListener(this, mRecyclerView);

        onTouchListener.setClickable(new RecyclerTouchListener.OnRowClickListener() {
            @Override
            public void onRowClicked(int position) {
                LogUtils.e("测试滑动删除问题 onRowClicked : " + position);
                onClick(position, passwordAdapter.getDataList().get(position));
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

                        if (viewID == R.id.rename) {
                            LogUtils.e("测试滑动删除问题 onRenameClick : " + position);
                            onRenameClick(position, passwordAdapter.getDataList().get(position));
                        } else if (viewID == R.id.delete) {
                            LogUtils.e("测试滑动删除问题 onDeleteClick : " + position);
                            onDeleteClick(position, passwordAdapter.getDataList().get(position));
                        }
                    }
                });
        mRecyclerView.addOnItemTouchListener(onTouchListener);

    }

    @Override
    protected void onResume()
    {
        // Re-filtering on resume shows any rows the database gained while another screen was open,
        // for example after AddFingerprintActivity.
        super.onResume();
        if (mPresenter != null)
        {
            // onTextChanged ignores its arguments and reads mSearch itself, so calling it with
            // zeros just re-runs the current filter; the same call recurs throughout this class.
            onTextChanged(mSearch.getText(), 0, 0, 0);
        }
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return mPullToRefreshLayout;
    }

    @Override
    protected void onHandleMessage(BaseBleEvent event)
    {
        switch (event.actionTag)
        {

            // A password set was stored locally: confirm, redraw from the database, then push the
            // local list to the network.
            case "update_pwd_to_db":
                if (mPresenter != null)
                {

                    if (mContext == null) return;
                    showToast(mContext.getResources().getString(R.string.upload_doorlock_success));
                    onTextChanged(mSearch.getText(), 0, 0, 0);
                    mPresenter.synPwdListFromDbToNet();
                }
                break;
            case "delete_pwd_list_from_db":
                if (mPresenter != null)
                {
                    onTextChanged(mSearch.getText(), 0, 0, 0);
                }
                break;
            // After the device-side clear-all emptied the local list, the network list is cleared
            // too, and the view is redrawn with the now empty data.
            case "clear_pwd_list_from_db":
                if (mPresenter != null)
                {
                    mPresenter.clearPwdListFromNet();

                    onTextChanged(mSearch.getText(), 0, 0, 0);
                }
                break;
            case "clear_pwd_list_from_net_succ"://在线密码列表全部删除成功
                showToast(event);
                break;
            case "up_pwd_list_to_net_succ":
                // Upload success and failure both end the loading state started in checkPosition
                // for the upload button.
                endLoading();
                if (mPresenter != null)
                {
                    onTextChanged(mSearch.getText(), 0, 0, 0);
                }
                break;
            case "up_pwd_list_to_net_faild":
            case "clear_pwd_list_from_net_faild"://在线密码列表全部删除失败
                showToast(event);
                LogUtils.i("BaseAsyncTaskToDoImpl 上传失败");
                endLoading();
                break;
            // The event carries the deleted PasswordBean; its psdId is then removed from the lock
            // itself through deleteUser.
            case "delete_pwdid_succ"://删除单个密码成功
                if (event.data instanceof PasswordBean)
                {
                    if (mContext == null) return;
                    showToast(mContext.getResources().getString(R.string.delete_success));
                    deleteUser(((PasswordBean) event.data).getPsdId());
                }
                break;
            case "delete_pwdid_faild"://云端删除失败时仍从设备中删除
                if (event.data instanceof PasswordBean)
                {
                    deleteUser(((PasswordBean) event.data).getPsdId());
                }
                break;
            case "getlock_passwordlist_from_net_succ"://获取云端当前锁的密码列表成功
                showToast(event);
                if (mPresenter != null)
                {
                    onTextChanged(mSearch.getText(), 0, 0, 0);
                }
                break;
            case "getlock_passwordlist_from_net_faild":
                showToast(event);
                break;
            case "rename_pwdlist_succ"://修改密码名称成功
                showToast(event);
                if (mPresenter != null)
                {
                    onTextChanged(mSearch.getText(), 0, 0, 0);
                }
                break;
            case "rename_pwdlist_faild"://修改密码名称失败
                showToast(event);
                break;

        }
    }


    @Override
    public void connectSucc() {}

    @Override
    protected int returnLayoutId()
    {
        return R.layout.activity_fingerprintlist;
    }

    @Override
    protected FingerprintListPresenter createPresenter()
    {
        return new FingerprintListPresenter();
    }


    /**
     * Refresh first redraws from the database so the user sees the current rows at once, then
     * queues the device read that may replace them.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout)
    {
        new AnimationDown.Builder().setIv_chat_head((ImageView) findViewById(R.id.shiteDown))
                .setShowOrHinde(false)//是否只在加载的时候显示
                .build();
        if (mPresenter != null) {
            onTextChanged(mSearch.getText(), 0, 0, 0);
        }

        // clearQueueFirst drops pending Bluetooth tasks before this chain is added: connect to the
        // current lock's MAC, handshake, read common data, then read the fingerprint user list.
        new BleDeviceProcess.Builder(this)
                .clearQueueFirst()//清除所有队列
                .addBaseProtity(
                        new ConnectInterceptor.Builder()
                                .setMac(new CurrentMacBean().getCurrentBleMac())
                                .setDialogCallback(this)
                                .setTaskListener(this)
                                .setCanRetry(true)
                                .build()
                )
                .addBaseProtity(
                        new HandShakeInterceptor.Builder()
                                .setDialogCallback(this)
                                .setCanRetry(true)
                                .build()
                ).addBaseProtity(
                new GetCommPwdDataInterceptor.Builder()
                        .setDialogCallback(this)
                        .build()
        ).addBaseProtity(
                new GetUserInfoListInterceptor.Builder()
                        .setDialogCallback(this)
                        .setUsePsdCallBack(new GetUsePsdCallBack() {
                            @Override
                            public void getPsdList(List<PasswordBean> passwordBeanList) {
                                if (mPresenter != null)
                                        mPresenter.insertPwdListFromDb(passwordBeanList);
                            }

                            @Override
                            public void clearDB() {
                                if (mPresenter != null)
                                        mPresenter.clearPwdListFromDb();
                            }
                        })
                        .setTaskListener(this)
                        .setUserType(GetUserInfoListAsync.UserType.CC_USER_TYPE_FP)
                        .build()
        ).build();


    }

    /**
     * Sorts a copy, so the caller's list is not reordered; PasswordBean's own compareTo decides
     * the order. An empty input sets a new empty list, so old rows are cleared.
     */
    private void refreshPwdList(List<PasswordBean> mList)
    {

        if (passwordAdapter != null)
        {
            List<PasswordBean> tempSortList = new ArrayList<>(mList);
            Collections.sort(tempSortList);
            if (tempSortList.size() > 0)
            {
                passwordAdapter.setDataList(tempSortList);
            }
            else
                passwordAdapter.setDataList(new ArrayList<PasswordBean>());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        if (mSearch != null && mPresenter != null)
        {
            List<PasswordBean> pwdList = mPresenter.getPwdListFromDb();
            String search = mSearch.getText().toString();
            List<PasswordBean> mList = new ArrayList<>();
            for (PasswordBean pwdBean : pwdList)
            {
                if (pwdBean.getPsdName().contains(search))
                {
                    mList.add(pwdBean);
                }
                else if (String.valueOf(Integer.parseInt(pwdBean.getPsdId(), 16)).contains(search))
                {
                    mList.add(pwdBean);
                }
                else if ((StringChangeTool.getStringDate(pwdBean.getInserTime())).contains(search))
                {
                    mList.add(pwdBean);
                }
            }
            refreshPwdList(mList);
        }
    }

    @Override
    public void afterTextChanged(Editable s)
    {

    }

    /**
     * Dispatches the button picked in the action dialog opened from the title bar; unknown ids do
     * nothing.
     */
    @Override
    public void checkPosition(int viewId)
    {
        if (viewId == R.id.addPwd)
        {

            Router.getInstance().startActivity(this, "/module_device/AddFingerprintActivity");
        }
        else if (viewId == R.id.clearPsd)
        {
            // Clearing all asks for confirmation first; only the OK button reaches the device
            // delete.
            confirmClearAllFingerprints();
        }
        else if (viewId == R.id.unLoadPsd)
        {
            // Upload shows a loading state, and onRefresh then re-reads the device list;
            // endLoading is called when an upload success or failure event arrives.
            doReloadingAsyTask(getString(R.string.upload), getString(R.string.upload_fp_string));
            if (mPullToRefreshLayout != null) onRefresh(mPullToRefreshLayout);
        }
        else if (viewId == R.id.downLoadPsd)
        {
            //获取云端当前锁的密码列表
            if (mPresenter != null)
            {
                // The result comes back as a getlock_passwordlist_from_net event, whose success
                // case redraws the filtered list.
                mPresenter.getLockPasswordListFromNet();
            }

        }

    }

    /**
     * 从设备中删除指纹用户
     *
     * @param psdId ff 为删除全部
     */
    private void deleteUser(String psdId) {
        // Runs the same connect, handshake and common-data steps as onRefresh, then deletes one
        // fingerprint user, or all when psdId is "ff".
        new BleDeviceProcess.Builder(this)
                .clearQueueFirst()//清除所有队列
                .addBaseProtity(
                        new ConnectInterceptor.Builder()
                                .setMac(new CurrentMacBean().getCurrentBleMac())
                                .setDialogCallback(this)
                                .setTaskListener(this)
                                .setCanRetry(true)
                                .build()
                )
                .addBaseProtity(
                        new HandShakeInterceptor.Builder()
                                .setDialogCallback(this)
                                .setCanRetry(true)
                                .build()
                ).addBaseProtity(
                new GetCommPwdDataInterceptor.Builder()
                        .setDialogCallback(this)
                        .build()
        ).addBaseProtity(
                new UserDelInterceptor.Builder()
                        .setDialogCallback(this)
                        .setTaskListener(this)
                        .setUserType(GetUserInfoListAsync.UserType.CC_USER_TYPE_FP)
                        .setUserId(psdId)
                        .setUsePsdCallback(new DeleteUsePsdCallback() {
                            @Override
                            public void deleteSuccess(String pwdId) {
                                if (mPresenter != null) {
                                    if ("ff".equals(pwdId)) {
                                        mPresenter.clearPwdListFromDb();
                                    } else
                                        mPresenter.deletePwdListFromDb(pwdId);
                                }
                            }
                        })
                        .build()
        ).build();

    }


    /**
     * Marks the tapped row as the adapter's single selected option; position comes from the touch
     * listener for the filtered list.
     */
    public void onClick(int position, Object object) {

        passwordAdapter .setSingleOptionSelected(position);
        LogUtils.e("passwordBean onClick: " + position);
        if (object instanceof PasswordBean) {
            PasswordBean passwordBean = (PasswordBean) object;

        }
    }


    /**
     * Renaming is allowed only for rows whose isUpdate flag is set; others get a toast asking for
     * an upload first.
     */
    public void onRenameClick(int position, Object object) {

        if (object instanceof PasswordBean) {
            PasswordBean passwordBean = (PasswordBean) object;
            if (!passwordBean.getIsUpdate()) {
                showToast(getString(R.string.please_upload_first));
                return;
            }
            // The dialog maps use the content as the key and the target view id as the value: text
            // for the title and input hint, a maximum input length of 12, and plain text input.
            Map<String, Integer> textBinds = new HashMap<>();
            textBinds.put(getString(R.string.set_rename), R.id.head_text);
            textBinds.put(getString(R.string.input_name), R.id.ed_password);

            Map<Integer, Integer> maxLengthBinds = new HashMap<>();
            maxLengthBinds.put(12, R.id.ed_password);

            Map<Integer, Integer> inputTypeBinds = new HashMap<>();
            inputTypeBinds.put(InputType.TYPE_CLASS_TEXT, R.id.ed_password);

            new CommonDialogUtils.Builder()
                    .setActivity(this)
                    .setTextViewBinder(textBinds)
                    .setMaxLengthBind(maxLengthBinds)
                    .setInputType(inputTypeBinds)
                    .setCallback(new CommonDialogUtils.IOnAlertCallback() {
                        @Override
                        public void onCancel() {
                            LogUtils.i("RxExceptionHandler 取消输入");
                        }

                        @Override
                        public void onOk(DialogBean dialogBean) {
                            // An empty name shows a toast and stops; a valid name goes to the
                            // presenter, whose result returns as a rename_pwdlist event.
                            if (TextUtils.isEmpty(dialogBean.data1)) {
                                ToastUtils.showToast(FingerprintListActivity.this, getString(R.string.input_name), Toast.LENGTH_SHORT);
                                return;
                            }
                            LogUtils.i(" onOk : " + dialogBean.toString());
                            if (mPresenter != null) {
                                mPresenter.synPwdNameToNet(passwordBean, dialogBean.data1);
                            }
                        }
                    })
                    .build()
                    .showInputDialog();
        }
    }


    public void onDeleteClick(int position, Object object) {

        if (object instanceof PasswordBean) {
            PasswordBean passwordBean = (PasswordBean) object;

            Map<String, Integer> textBinds = new HashMap<>();
            textBinds.put(getString(R.string.clear_lock_list_finger_sure), R.id.head_text);
            textBinds.put(getString(R.string.delete_lock_list_sure_finger_id), R.id.delete_title);
            // The message shows the psdId read as hexadecimal in decimal form, for example "0a"
            // gives "ID:10", the same form the search matches.
            textBinds.put("ID:" + Integer.parseInt(passwordBean.getPsdId(), 16), R.id.message_text);

            Map<Drawable, Integer> imageDrawableBinds = new HashMap<>();
            imageDrawableBinds.put(getResources().getDrawable(R.drawable.img_failure_result), R.id.resultImg);
            new CommonDialogUtils.Builder()
                    .setActivity(this)
                    .setTextViewBinder(textBinds)
                    .setImageDrawable(imageDrawableBinds)
                    .setCallback(new CommonDialogUtils.IOnAlertCallback() {
                        @Override
                        public void onCancel() {
                            LogUtils.i("取消弹窗");
                        }

                        @Override
                        public void onOk(DialogBean dialogBean) {
                            if (mPresenter != null) {
                                // The network delete runs first; both its success and failure
                                // events go on to remove the user from the lock.
                                mPresenter.delDidLockPasswordFromNet(passwordBean);
                            }
                        }
                    })
                    .build()
                    .showSureCancleDialog();
        }
    }


    /**
     * Asks for confirmation before deleting every fingerprint user from the lock.
     */
    private void confirmClearAllFingerprints()
    {


        Map<String, Integer> textBinds = new HashMap<>();
        textBinds.put(getString(R.string.clear_lock_list_finger_all), R.id.head_text);
        textBinds.put(getString(R.string.delete_lock_list_sure_title), R.id.delete_title);
        textBinds.put(getString(R.string.delete_psd_list_finger_sure), R.id.message_text);

        Map<Drawable, Integer> imageDrawableBinds = new HashMap<>();
        imageDrawableBinds.put(getResources().getDrawable(R.drawable.img_failure_result), R.id.resultImg);
        new CommonDialogUtils.Builder()
                .setActivity(this)
                .setTextViewBinder(textBinds)
                .setImageDrawable(imageDrawableBinds)

                .setCallback(new CommonDialogUtils.IOnAlertCallback()
                {
                    @Override
                    public void onCancel()
                    {
                        LogUtils.i("取消弹窗");
                    }

                    @Override
                    public void onOk(DialogBean dialogBean)
                    {

                        // "ff" tells deleteUser to remove all users on the device, and its
                        // callback then clears the whole local database list.
                        deleteUser("ff");
                    }
                })
                .build()
                .showSureCancleDialog();

    }


}
