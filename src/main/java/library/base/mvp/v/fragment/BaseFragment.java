/*
 * Generic base fragment that inflates its layout once and reuses it when the view is recreated,
 * binds views with ButterKnife, and takes its presenter from the shared PresenterManager by class
 * tag, creating one only when none is stored. initProcess runs lazily, once the fragment is both
 * visible and past onActivityCreated. The fragment also receives BLE callbacks: it registers for
 * the 101 error on create, and for connection events only while visible. Connection callbacks are
 * moved to the UI thread and passed to overridable onMain hooks. Error and load reports become
 * toasts or result dialogs, and events tagged "init_process" go to initDataView while all others
 * go to onHandleMessage.
 */
package library.base.mvp.v.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.clj.fastble.BleManager;
import com.clj.fastble.exception.BleException;

import java.util.HashMap;
import java.util.Map;

import library.base.R;
import library.base.mvp.IContract;
import library.base.mvp.presenter.BasePresenter;
import library.base.mvp.presenter.PresenterManager;
import library.common.util.CommonDialogUtils;
import library.common.util.LogUtils;
import library.common.util.ToastUtils;
import library.common.util.entity.DialogBean;
import library.signal.bean.BaseBleEvent;
import library.signal.bean.parser.BleExceptionParser;
import library.signal.ble.BleUtils;
import library.signal.callback.Ble101Listener;
import library.signal.callback.BleConnectListener;
import library.signal.callback.NotifyErrorDialogCallback;
import library.signal.callback.OnActivityHandleMessageListener;
import library.signal.callback.TaskListener;

/**
 * P is the type createPresenter returns; the listener interfaces let BleUtils and the presenter
 * call straight back into this fragment.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements IContract.IView , Ble101Listener , BleConnectListener , NotifyErrorDialogCallback ,OnActivityHandleMessageListener , TaskListener{

    /**
     * Looked up by getSimpleTag, so every instance of one subclass shares the stored presenter; it
     * stays null when createPresenter returns null.
     */
    protected P mPresenter;
    /**fragment 的根布局，只加载一次*/
    private View rootView = null;
    /**
     * 界面是否已经被加载过
     */
    protected boolean isDataLoaded = false;
    /**
     * Reassigned on every onCreateView bind and released in onDestroyView.
     */
    protected Unbinder unbinder = null;

    /**
     * Callers put a String under this key in the fragment arguments; onCreate copies it into
     * initArgument, which stays null without a bundle or key.
     */
    public static final String ARGUMENT = "argument";
    /**
     * Held per fragment instance; set in onCreate when the fragment has arguments.
     */
    public String initArgument;
    /**
     * endLoading dismisses this only when it is non-null and showing.
     */
    Dialog progressBar = null;
    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the fragment;
     * doReloadingAsyTask posts to it.
     */
    private Handler uiHandler = new Handler();

    /**
     * A value of 0 or less skips inflation, so onCreateView returns null and skips binding,
     * presenter registration and initView.
     */
    protected abstract int returnLayoutId();
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i(getSimpleTag(), "sky_dreaming on onCreate fragment = " + getSimpleTag());
        Bundle bundle = getArguments();
        if(bundle != null){
            initArgument = bundle.getString(ARGUMENT);
        }
        // Registers with the BleUtils singleton so happd101Error reaches this fragment.
        BleUtils.getInstance().setBle101Listener(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only on the first call; later view recreations return the same view, so widget
        // state survives.
        if (rootView == null && returnLayoutId() > 0) {
            rootView = inflater.inflate(returnLayoutId(), container, false);
        }
        if (rootView != null) {
            // A cached view can still be attached to an earlier container; Android throws
            // IllegalStateException when a view that already has a parent is added again, so it is
            // detached first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            // Binding, presenter registration, initView and setListener rerun on each view
            // creation, matching the unbind and unregister in onDestroyView.
            unbinder = ButterKnife.bind(this, rootView);
            //注册 mvp presenter
            registerPresenter();
            initView(rootView);
            setListener();
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set before prepareRequestData so that a fragment that is already visible loads right
        // away.
        this.isViewInitiated = true;
        prepareRequestData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can arrive before the view exists; prepareRequestData then does
        // nothing until onActivityCreated sets isViewInitiated.
        prepareRequestData();
        // Only the visible page receives connection callbacks; hidden pages in a pager are removed
        // from BleUtils.
        if (isVisibleToUser){
            BleUtils.getInstance().addConnectListener(this, getSimpleTag());
        }else {
            BleUtils.getInstance().removeConnectListener(this, getSimpleTag());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches this view from the presenter, but the presenter stays in PresenterManager so
        // the next view creation reuses it.
        unregisterPresenter();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener again in case the fragment is destroyed while still visible.
        BleUtils.getInstance().removeConnectListener(this, getSimpleTag());
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        LogUtils.i(getSimpleTag() + "finalized....");
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * Becomes true in onActivityCreated and is never reset here.
     */
    protected boolean isViewInitiated;

    public void prepareRequestData() {
        prepareRequestData(false);
    }

    /**
     * Example: the first call while visible and initiated runs initProcess and sets isDataLoaded,
     * so later calls skip it; prepareRequestData(true) runs it again.
     */
    public void prepareRequestData(boolean forceUpdate) {
        if (getUserVisibleHint() && isViewInitiated) {
            if(!isDataLoaded || forceUpdate){
                initProcess();
                isDataLoaded = true;
            }
        }
    }

    /**
     * Hook for the first data load; empty by default.
     */
    protected void initProcess(){
    }


    /**在刚刚实例完成顶层布局以后加载 主要负责控件方面*/
    protected abstract void initView(View view);

    /**
     * Hook called right after initView on each view creation.
     */
    protected void setListener() {
    }



    public String getSimpleTag() {
        // Package name and simple name joined with no separator, for example "a.b" and "Foo" give
        // "a.bFoo"; the presenter store and the BleUtils listener registry both use this key.
        return getClass().getPackage().getName() + getClass().getSimpleName();
    }


    /**
     * Called only when PresenterManager holds nothing for this tag.
     */
    protected abstract P createPresenter();


    @Override
    public void onEventMessageReceive(BaseBleEvent event) {
        // A switch on a null String throws NullPointerException, so every event needs an
        // actionTag.
        switch (event.actionTag) {
            case "init_process":
               initDataView(event);
                break;
            default:
               onHandleMessage(event);
                break;
        }

    }

    /**数据方面的ui例外*/
    protected <E extends BaseBleEvent> void initDataView(E event){

    }
    /**消息处理*/
    protected abstract void onHandleMessage(BaseBleEvent event);


    public void registerPresenter() {
        LogUtils.e("联动 : registerPresenter " );
        // Unchecked cast; reuses a presenter stored under the same tag by an earlier view or
        // instance.
        mPresenter = (P)PresenterManager.getInstance().getPresenter(getSimpleTag());
        if (mPresenter == null) {
            mPresenter = createPresenter();
            if (mPresenter != null) {
                //PresenterManager管理类
                PresenterManager.getInstance().addPresenter(getSimpleTag(), mPresenter);
            }
        }
        if(mPresenter != null){
            mPresenter.registActivityMessageListeners(this);
        }
    }

    public void unregisterPresenter() {
        if(mPresenter != null){
            mPresenter.unRegistActivityMessageListeners(this);
        }
    }


    /**
     * 跳转下一个页面
     * @param intent
     * @param requestResult
     * @param requestCode
     * @param anim_enterId
     * @param anim_exitId
     * @param destroyActivity
     */
    public void startNextActivity(Intent intent , boolean requestResult , int requestCode , int anim_enterId , int anim_exitId , boolean destroyActivity){
        // startActivityForResult on a Fragment returns the result to this fragment's
        // onActivityResult.
        if(requestResult){
            startActivityForResult(intent , requestCode);
        }else{
            startActivity(intent);
        }
        // Both animation ids must be positive; passing 0 keeps the default transition.
        if(anim_enterId > 0 && anim_exitId > 0 && getActivity() != null) {
            getActivity().overridePendingTransition(anim_enterId, anim_exitId);
        }
        // Finishes the host activity only after the next one has been started.
        if(destroyActivity && getActivity() != null){
            getActivity().finish();
        }
    }


    /**
     * 处理toast显示的封装
     * @param baseBleEvent
     */
    public void showToast(BaseBleEvent baseBleEvent){
        // Checked in order: data2 as a String, then data as a string resource id, then data as a
        // String. Example: data2 null and data an Integer resource id shows that resource's text;
        // any other combination shows nothing.
        if(baseBleEvent.data2 != null && baseBleEvent.data2 instanceof String){
            String toastMsg = (String) baseBleEvent.data2;
            showToast(toastMsg);
        }else if(baseBleEvent.data != null && baseBleEvent.data instanceof Integer){
            int stringRs = (Integer) baseBleEvent.data;
            String toastMsg = getResources().getString(stringRs);
            showToast(toastMsg);
        }else if(baseBleEvent.data != null && baseBleEvent.data instanceof String){

            String toastMsg = (String) baseBleEvent.data;
            showToast(toastMsg);
        }

    }

    public void showToast(String toastText){
        // Null or empty text shows nothing.
        if (TextUtils.isEmpty(toastText)) {
            return;
        }
        ToastUtils.showToast(getContext( ), toastText, 0);
    }


    /**
     * error101
     */
    @Override
    public void happd101Error() {
        LogUtils.i("BaseAsyncTaskToDoImpl   happd101Error，关闭所有蓝牙连接" );
        // Bluetooth is turned off before the activity check, so it goes off even when no dialog
        // can be shown.
        BleManager.getInstance().disableBluetooth();
        Map<String , Integer > customTextMap = new HashMap<>();
        if(getActivity() == null || getActivity().isFinishing()) return;
        // The maps are keyed by text or drawable with the target view id as value, so two entries
        // with equal text would collapse into one.
        customTextMap.put(getActivity().getString(R.string.error_101) , R.id.head_text);
        customTextMap.put(getActivity().getString(R.string.error_101_msg), R.id.resultText);
        customTextMap.put(getActivity().getString(R.string.reload ) , R.id.confirm);

        Map<Drawable , Integer > customDrawableMap = new HashMap<>();
        customDrawableMap.put(getResources().getDrawable(R.drawable.img_failure_result) , R.id.resultImg);

        CommonDialogUtils.Builder builder = new CommonDialogUtils.Builder();
        builder.setActivity(getActivity()).setTextViewBinder(customTextMap).setImageDrawable(customDrawableMap).setCallback(new CommonDialogUtils.IOnAlertCallback() {
            @Override
            public void onCancel() {
                LogUtils.i("取消弹窗" );
            }

            @Override
            public void onOk(DialogBean obj) {
                // OK restarts the adapter by turning Bluetooth off and then on.
                BleManager.getInstance().disableBluetooth();
                BleManager.getInstance().enableBluetooth();
            }
        }).build().showResultDialog();
    }


    @Override
    public void connectSucc() {
        if(getActivity() == null || getActivity().isFinishing()) return;
        // Callbacks can arrive off the main thread; runOnUiThread moves the hook there, and
        // nothing runs once the activity is gone or finishing.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onMainConnectSucc();
            }
        });
    }

    /**
     * Connection success, failure and disconnect all dismiss the loading dialog by default;
     * onMainStartConnect does nothing, and subclasses override these hooks.
     */
    public void onMainConnectSucc(){
        endLoading();

    }

    @Override
    public void onStartConnect() {
        if(getActivity() == null || getActivity().isFinishing()) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onMainStartConnect();
            }
        });
    }

    public void onMainStartConnect(){

    }

    @Override
    public void connectFaild() {
        if(getActivity() == null || getActivity().isFinishing()) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onMainConnectFaild();
            }
        });
    }

    public void onMainConnectFaild(){
        endLoading();

    }

    @Override
    public void onDisConnected() {
        if(getActivity() == null || getActivity().isFinishing()) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onMainDisConnected();
            }
        });
    }

    public void onMainDisConnected(){
        endLoading();

    }

    /**
     * 错误码解析
     * @param errorTitle
     * @param bleEx
     * @param isEndShow
     */
    @Override
    public void ErrorDialog(final String errorTitle, final BleException bleEx, final boolean isEndShow) {
        // bleEx must be non-null, because toString is called before any check.
        LogUtils.e("BaseAsyncTaskToDoImpl ErrorDialog parserFailTimes errorTitleerrorTitle : " + errorTitle + " bleEx " + bleEx.toString() + " isEndShow : " + isEndShow);
        // Only the final report, with isEndShow true, opens a dialog.
        if(!isEndShow) return;
        if(getActivity() == null || getActivity().isFinishing()) return;
        Map<String , Integer > customTextMap = new HashMap<>();
        // An empty or null title falls back to the generic error string.
        if(TextUtils.isEmpty(errorTitle)){
            customTextMap.put(getString(R.string.error) , R.id.head_text);
        }else{
            customTextMap.put(errorTitle , R.id.head_text);
        }
        customTextMap.put(new BleExceptionParser(bleEx).getErrorMessage(), R.id.resultText);
        Map<Drawable , Integer > customDrawableMap = new HashMap<>();
        customDrawableMap.put(getResources().getDrawable(R.drawable.img_failure_result) , R.id.resultImg);

        CommonDialogUtils.Builder builder = new CommonDialogUtils.Builder();
        builder.setActivity(getActivity()).setTextViewBinder(customTextMap).setImageDrawable(customDrawableMap).setCallback(new CommonDialogUtils.IOnAlertCallback() {
            @Override
            public void onCancel() {
                LogUtils.i("取消弹窗" );
            }

            @Override
            public void onOk(DialogBean obj) {}
        }).build().showResultDialog();
    }

    @Override
    public void doReloadingAsyTask(final String toastMsg , final String tag){
        LogUtils.i("AppBottomBarViewPagerActivity doReloadingAsyTask 开始转圈连接: ");
        // Posting makes reloading run on the uiHandler's thread.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                reloading(toastMsg , tag);
            }
        });
    }

    /**
     * By default this only dismisses the loading dialog.
     */
    public void reloading(String toastMsg , String tag) {
        endLoading();
        if(getActivity() == null ||  getActivity().isDestroyed()) return;
    }

    public void endLoading() {
        if (progressBar != null && progressBar.isShowing()) {
            progressBar.dismiss();
        }
    }

    @Override
    public void loadOver(String errorMsg) {
        // Loading is always dismissed; a dialog follows only when the activity is alive and
        // errorMsg is non-empty.
        endLoading();
        if(getActivity() == null) return;
        if(getActivity().isFinishing()) return;
        if(TextUtils.isEmpty(errorMsg)) return;
        Map<String , Integer > customTextMap = new HashMap<>();
        customTextMap.put(getActivity().getString(R.string.title_text) , R.id.head_text);
        // Wraps the text in an anonymous BleException with code 0, so it goes through
        // BleExceptionParser like a real BLE error.
        customTextMap.put(new BleExceptionParser(new BleException(0, errorMsg){}).getErrorMessage(), R.id.resultText);

        Map<Drawable , Integer > customDrawableMap = new HashMap<>();
        customDrawableMap.put(getResources().getDrawable(R.drawable.img_failure_result) , R.id.resultImg);

        CommonDialogUtils.Builder builder = new CommonDialogUtils.Builder();
        builder.setActivity(getActivity()).setTextViewBinder(customTextMap).setImageDrawable(customDrawableMap).setCallback(new CommonDialogUtils.IOnAlertCallback() {
            @Override
            public void onCancel() {
                LogUtils.i("取消弹窗" );
            }

            @Override
            public void onOk(DialogBean obj) {}
        }).build().showResultDialog();

    }

    @Override
    public void cancle() {
        // Cancelling only shows the generic error string as a toast.
        showToast(getString(R.string.error));
    }
}
