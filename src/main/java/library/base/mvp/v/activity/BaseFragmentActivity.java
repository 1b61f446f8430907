/*
 * Base activity for screens that talk to Bluetooth LE devices: it builds the layout and title bar,
 * asks for coarse location permission, and keeps Bluetooth switched on through a state-change
 * receiver that re-enables the adapter whenever it turns off. BLE callbacks from BleUtils and the
 * presenter close any loading indicator, then show either toasts or result dialogs built with
 * CommonDialogUtils. Two registrations follow the lifecycle: connect callbacks are attached in
 * onResume and detached in onPause, so only the foreground screen hears them; the receiver lives
 * from onCreate to onDestroy. Presenters are cached in PresenterManager under getSimpleTag(), and
 * subclasses must call registerPresenter themselves.
 */
package library.base.mvp.v.activity;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.clj.fastble.BleManager;
import com.clj.fastble.exception.BleException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import library.base.R;
import library.base.mvp.IContract;
import library.base.mvp.presenter.BasePresenter;
import library.base.mvp.presenter.PresenterManager;
import library.common.share.SharedManager;
import library.common.util.CommonDialogUtils;
import library.common.util.LogUtils;
import library.common.util.PermissionsTool;
import library.common.util.TitleBar;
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
 * Subclasses supply the layout id, view setup, presenter factory and handling for every event
 * except "init_process", and may override the empty hooks setListener, initDataView, bleStateON
 * and getSmartRefreshLayout.
 */
public abstract class BaseFragmentActivity<P extends BasePresenter> extends AppCompatActivity implements IContract.IView, Ble101Listener, BleConnectListener, NotifyErrorDialogCallback, OnActivityHandleMessageListener, TaskListener {

    protected Context mContext;
    protected P mPresenter;
    protected TitleBar titleBar;

    /**
     * Only read here, by endLoading, which dismisses it when it is showing; a subclass that shows
     * a loading dialog must store it in this field for the BLE callbacks to close it.
     */
    Dialog loadingDialog = null;
    /**
     * Created with the constructing thread's looper, which for an activity is the main thread.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        LogUtils.i(getSimpleTag(), "blue_harbor on onCreate activity = " + getSimpleTag());

        // A layout id of zero or less skips both setContentView and ButterKnife binding, so a
        // subclass can build its views in code; binding must follow setContentView or the bound
        // views would not exist yet.
        if (returnLayoutId() > 0) {
            setContentView(returnLayoutId());
            ButterKnife.bind(this);
        }
        initView();
        setListener();
        // Must come after setContentView, because it finds the title bar in the inflated layout.
        initTitleBar();

        // Registers this activity as the 101 listener on the shared BleUtils instance, which leads
        // to happd101Error.
        BleUtils.getInstance().setBle101Listener(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Paired with unregisterReceiver in onDestroy; while the activity exists, every adapter
        // state change reaches the receiver below.
        registerReceiver(receiver, filter);
        // 打开蓝牙
        BleManager.getInstance().enableBluetooth();


        boolean hasFineLocation = PermissionsTool.getPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        LogUtils.i(" BaseAsyncTaskToDoImpl : hasFineLocation " + hasFineLocation);

        if (!hasFineLocation) {
            // The flag defaults to true when the key was never stored, so a first launch uses the
            // splash request code and a denial then brings up a dialog rather than a toast.
            boolean isFristStartApp = SharedManager.getInstance().getValue("key_is_first_start_app", true);
            if (isFristStartApp) {
                PermissionsTool.getAllPermission(this, PermissionsTool.ACCESS_COARSE_LOCATION_FLG_SPLASH, Manifest.permission.ACCESS_COARSE_LOCATION);
            } else {
                PermissionsTool.getAllPermission(this, PermissionsTool.ACCESS_COARSE_LOCATION_FLG, Manifest.permission.ACCESS_COARSE_LOCATION);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result entry is checked, since both requests ask for the single coarse
        // location permission; an empty result array counts as a denial, and unknown request codes
        // go to the superclass.
        if (requestCode == PermissionsTool.ACCESS_COARSE_LOCATION_FLG_SPLASH) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showLocationPermissionDialog();
            }
        } else if (requestCode == PermissionsTool.ACCESS_COARSE_LOCATION_FLG) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showToast(getLocationPermissionMessage());
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Both buttons have empty handlers, so either one only closes the dialog, which AlertDialog
     * does by default when a button is pressed.
     */
    private void showLocationPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示：");
        builder.setMessage(getLocationPermissionMessage());
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    @NonNull
    private String getLocationPermissionMessage() {
        return "位置权限被禁止，部分手机可能无法正常使用蓝牙功能，请尝试开启位置权限。";
    }


    /**
     * init TitleBar
     */
    protected void initTitleBar() {
        // When the layout has no view with id mTitleBar, the stack trace of a made-up Throwable is
        // printed as a warning and titleBar stays null, so no back handler is attached.
        titleBar = (TitleBar) findViewById(R.id.mTitleBar);
        if (null == titleBar) {
            try {
                throw new Throwable("***************************注意---XML没有加入 TitleBar***************************");
            } catch (Throwable e) {
                e.printStackTrace();
                return;
            }
        } else {
            setBackClickListener();

        }
    }


    private void setBackClickListener() {
        if (titleBar != null) {
            //返回键事件
            titleBar.leftImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The title bar's back arrow goes through onKeyDown with KEYCODE_BACK, and the
                    // activity finishes only if that returns true, so a subclass overriding
                    // onKeyDown can keep the screen open by returning false.
                    boolean isKeyDown = onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_UNKNOWN));
                    LogUtils.i(" isKeyDown : " + isKeyDown);
                    if (isKeyDown) {
                        finish();
                    }
                }

            });
        }
    }

    /**
     * Hook for "init_process" events sent through onEventMessageReceive; empty here.
     */
    protected <E extends BaseBleEvent> void initDataView(E event) {
    }

    protected void setListener() {
    }


    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.i(getSimpleTag(), "blue_harbor on onStart activity = " + getSimpleTag());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getSimpleTag() serves as the listener key, and the removal in onPause uses the same tag,
        // so connectSucc, connectFaild and the other connect callbacks reach only the resumed
        // activity.
        BleUtils.getInstance().addConnectListener(this, getSimpleTag());
        LogUtils.i(getSimpleTag(), "blue_harbor on onResume activity = " + getSimpleTag());
    }

    @Override
    protected void onPause() {
        super.onPause();
        BleUtils.getInstance().removeConnectListener(this, getSimpleTag());
        LogUtils.i(getSimpleTag(), "blue_harbor on onPause activity = " + getSimpleTag());
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.i(getSimpleTag(), "blue_harbor on onStop activity = " + getSimpleTag());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterReceiver(receiver);
        LogUtils.i(getSimpleTag(), "blue_harbor on onDestroy activity = " + getSimpleTag());
        // Closes any loading dialog or refresh still open as the activity is destroyed.
        endLoading();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        LogUtils.i(getLocalClassName() + "finalized....");
    }

    @Override
    public void onEventMessageReceive(BaseBleEvent msg) {
        // Only the "init_process" tag goes to initDataView; every other action tag, including ones
        // this class does not know, goes to the subclass's onHandleMessage.
        switch (msg.actionTag) {
            case "init_process":
                initDataView(msg);
                break;
            default:
                onHandleMessage(msg);
                break;
        }
    }

    protected abstract void onHandleMessage(BaseBleEvent msg);


    public boolean checkPermission(@NonNull String permisson) {
        // True only for PERMISSION_GRANTED; a denied permission, or one never requested, gives
        // false.
        return ActivityCompat.checkSelfPermission(this, permisson) == PackageManager.PERMISSION_GRANTED;
    }


    public String getSimpleTag() {
        // No separator is added, so package "a.b" with class MainActivity gives "a.bMainActivity";
        // two instances of the same class share one tag and therefore one cached presenter.
        return getPackageName() + this.getClass().getSimpleName();
    }

    /**
     * onCreate does not call this. It reuses the presenter cached under this class's tag, or else
     * creates one and caches it when createPresenter returns non-null, then registers this
     * activity for its messages.
     */
    public void registerPresenter() {
        mPresenter = (P) PresenterManager.getInstance().getPresenter(getSimpleTag());
        if (mPresenter == null) {
            mPresenter = createPresenter();
            if (mPresenter != null) {
                PresenterManager.getInstance().addPresenter(getSimpleTag(), mPresenter);
            }
        }
        if (mPresenter != null) {
            mPresenter.registActivityMessageListeners(this);
        }
    }

    protected abstract P createPresenter();

    /**
     * Only detaches this activity's listener; the presenter stays cached in PresenterManager, so a
     * later registerPresenter from the same class gets the same instance back.
     */
    public void unregisterPresenter() {
        if (mPresenter != null) {
            mPresenter.unRegistActivityMessageListeners(this);
        }
    }


    protected abstract int returnLayoutId();

    protected abstract void initView();


    /**
     * @param isForResult 是否需要接收返回码
     * @param resultCode  请求码
     * @param isFinishCur 是否finish当前activity
     */
    public void startNextActivity(final Intent clazz, boolean isForResult, int resultCode,
                                  int animaOpen, int animaClose, boolean isFinishCur) {
        if (isForResult) {
            startActivityForResult(clazz, resultCode);
        } else {
            startActivity(clazz);
        }
        // The transition is overridden only when both animation resource ids are positive; a zero
        // in either keeps the default animation.
        if (animaOpen > 0 && animaClose > 0) {
            overridePendingTransition(animaOpen, animaClose);
        }
        if (isFinishCur) {
            finish();
        }
    }

    /**
     * Picks the first match in order: a String in data2, then an Integer in data read as a string
     * resource id, then a String in data; an event with none of these shows nothing.
     */
    public void showToast(BaseBleEvent msg) {

        if (msg.data2 != null && msg.data2 instanceof String) {
            showToast((String) msg.data2);
        } else if (msg.data != null && msg.data instanceof Integer) {
            showToast(getResources().getString((int) msg.data));
        } else if (msg.data != null && msg.data instanceof String) {
            showToast((String) msg.data);
        }
    }

    public void showToast(String msg) {

        // Null or empty text is dropped without showing a toast.
        if (TextUtils.isEmpty(msg)) return;
        ToastUtils.showToast(this, msg, Toast.LENGTH_SHORT);
    }

    /**
     * 接口回调--错误显示弹窗，
     *
     * @param isEndShow  是否结束显示，true结束显示此框，false 不结束，等待接下来的其他弹窗
     */
    @Override
    public void ErrorDialog(String errorTitle, BleException bleEx, boolean isEndShow) {

        // Loading is closed even when isEndShow is false, so a caller reporting an intermediate
        // error still clears the spinner before any later dialog.
        endLoading();

        LogUtils.e("-----弹窗 BaseAsyncTaskToDoImpl ErrorDialog parserFailTimes errorTitleerrorTitle : " + errorTitle + " bleEx " + bleEx.toString() + " isEndShow : " + isEndShow);
        if (!isEndShow) return;

        // The maps bind text or drawables to view ids in the result dialog layout; text is the
        // key, so a title equal to the parsed message leaves a single entry and only one view gets
        // text.
        Map<String, Integer> tvContent = new HashMap<>();
        if (this == null || isFinishing()) return;

        // An empty title falls back to the string resource R.string.error.
        if (TextUtils.isEmpty(errorTitle)) {
            tvContent.put(getString(R.string.error), R.id.head_text);
        } else {
            tvContent.put(errorTitle, R.id.head_text);
        }
        // The BleException is turned into user-facing text by BleExceptionParser, which becomes
        // the dialog body.
        BleExceptionParser bleExceptionParser = new BleExceptionParser(bleEx);
        String errorEx = bleExceptionParser.getErrorMessage();
        LogUtils.e("BaseAsyncTaskToDoImpl 失败原因 ErrorDialog errorEx : " + errorEx);
        tvContent.put(errorEx, R.id.resultText);

        Map<Drawable, Integer> mdrawableContent = new HashMap<>();
        mdrawableContent.put(getResources().getDrawable(R.drawable.img_failure_result), R.id.resultImg);

        new CommonDialogUtils.Builder()
                .setActivity(this)
                .setTextViewBinder(tvContent)
                .setImageDrawable(mdrawableContent)
                .setCallback(new CommonDialogUtils.IOnAlertCallback() {

                    @Override
                    public void onOk(DialogBean bean) {

                    }

                    @Override
                    public void onCancel() {
                        LogUtils.i("取消弹窗");

                    }

                }).build()
                .showResultDialog();
    }

    @Override
    public void connectSucc() {
        LogUtils.i("BaseAsyncTaskToDoImpl BaseFragmentActivity connectSucc()");

        // The connect callback may arrive off the main thread, so dismissing dialogs and finishing
        // the refresh are posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                endLoading();
            }
        });
        if (isFinishing())
            return;


        // Skipped for a finishing activity; otherwise CommonDialogUtils is asked to remove the
        // dialog tied to this activity after a connection succeeds.
        new CommonDialogUtils.Builder()
                .build().removeDialog(this);
    }


    @Override
    public void connectFaild() {

        LogUtils.i("BaseAsyncTaskToDoImpl BaseFragmentActivity connectFaild()");
        // A failed connection only closes the loading indicator, on the UI thread; any error
        // dialog comes from other callbacks.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                endLoading();
            }
        });
    }

    @Override
    public void onStartConnect() {

        LogUtils.i("BaseAsyncTaskToDoImpl BaseFragmentActivity 连接中 onStartConnect()");
    }


    @Override
    public void onDisConnected() {
        LogUtils.i("BaseAsyncTaskToDoImpl BaseFragmentActivity onDisConnected()");
        // A disconnect likewise only closes the loading indicator, posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                endLoading();
            }
        });
    }

    @Override
    public void doReloadingAsyTask(String taskMsg, String count) {
        LogUtils.i("BaseAsyncTaskToDoImpl BaseFragmentActivity doReloadingAsyTask() taskMsg : " + taskMsg + " count : " + count
                + "判断标准： " + (null != this && !isDestroyed()));
        // Loading is closed before the destroyed check, so it happens even for a destroyed
        // activity.
        endLoading();

        if (null == this || isDestroyed()) return;

        LogUtils.i("BaseAsyncTaskToDoImpl doReloadingAsyTask");

        handler.post(new Runnable() {
            @Override
            public void run() {

            }
        });


    }

    /**
     * Called from most callbacks and from onDestroy; it does nothing when there is no showing
     * dialog and no refresh layout.
     */
    public void endLoading() {
        LogUtils.i("BaseAsyncTaskToDoImpl BaseFragmentActivity endLoading()");
        if (null != loadingDialog && loadingDialog.isShowing())
            loadingDialog.dismiss();

        // With the default getSmartRefreshLayout returning null, only the dialog is handled; a
        // subclass that returns its SmartRefreshLayout has its pull-to-refresh finished here too.
        if (null != getSmartRefreshLayout()) {
            getSmartRefreshLayout().finishRefresh();
        }
    }

    public SmartRefreshLayout getSmartRefreshLayout() {
        return null;
    }

    /**
     * Same dialog as loadOver, but OK and cancel are passed on to cBakDialog when it is non-null.
     * A null or empty status, or a finishing activity, shows nothing, though loading is still
     * closed.
     */
    public void loadOverCall(String status, final CommonDialogUtils.IOnAlertCallback cBakDialog) {
        LogUtils.i("BaseAsyncTaskToDoImpl loadOver()");

        endLoading();
        if (isFinishing()) return;
        if ( android.text.TextUtils.isEmpty(status)) return;

        Map<String, Integer> tvContent = new HashMap<>();
        tvContent.put(getString(R.string.title_text), R.id.head_text);

        // The status is wrapped in an anonymous BleException with code 0, so BleExceptionParser
        // turns it into the message the same way it handles real BLE errors.
        BleExceptionParser bleExceptionParser = new BleExceptionParser(new BleException(0, status) {
        });

        String errorEx = bleExceptionParser.getErrorMessage();
        tvContent.put(errorEx, R.id.resultText);

        Map<Drawable, Integer> mdrawableContent = new HashMap<>();
        mdrawableContent.put(getResources().getDrawable(R.drawable.img_failure_result), R.id.resultImg);

        new CommonDialogUtils.Builder()
                .setActivity(this)
                .setTextViewBinder(tvContent)
                .setImageDrawable(mdrawableContent)
                .setCallback(new CommonDialogUtils.IOnAlertCallback() {

                    @Override
                    public void onOk(DialogBean bean) {
                        if (cBakDialog != null) cBakDialog.onOk(bean);
                    }

                    @Override
                    public void onCancel() {
                        LogUtils.i("取消弹窗");
                        if (cBakDialog != null) cBakDialog.onCancel();
                    }

                }).build()
                .showResultDialog();

    }


    /**
     * Shows the status, via BleExceptionParser, in a failure dialog headed by R.string.title_text;
     * both buttons only log or do nothing.
     */
    @Override
    public void loadOver(String status) {

        endLoading();
        if (isFinishing()) return;
        if ( android.text.TextUtils.isEmpty(status)) return;

        Map<String, Integer> tvContent = new HashMap<>();
        tvContent.put(getString(R.string.title_text), R.id.head_text);

        BleExceptionParser bleExceptionParser = new BleExceptionParser(new BleException(0, status) {
        });

        String errorEx = bleExceptionParser.getErrorMessage();
        tvContent.put(errorEx, R.id.resultText);

        Map<Drawable, Integer> mdrawableContent = new HashMap<>();
        mdrawableContent.put(getResources().getDrawable(R.drawable.img_failure_result), R.id.resultImg);

        new CommonDialogUtils.Builder()
                .setActivity(this)
                .setTextViewBinder(tvContent)
                .setImageDrawable(mdrawableContent)
                .setCallback(new CommonDialogUtils.IOnAlertCallback() {

                    @Override
                    public void onOk(DialogBean bean) {

                    }

                    @Override
                    public void onCancel() {
                        LogUtils.i("取消弹窗");

                    }

                }).build()
                .showResultDialog();

    }

    @Override
    public void cancle() {

        LogUtils.i("BaseAsyncTaskToDoImpl cancle()");
        endLoading();
        showToast(getString(R.string.error));
    }


    @Override
    public void happd101Error() {

        endLoading();
        LogUtils.i("BaseAsyncTaskToDoImpl   happd101Error，关闭所有蓝牙连接");
        if (isFinishing()) return;

        Map<String, Integer> tvContent = new HashMap<>();
        // The confirm button is labelled with R.string.reload, and pressing it restarts the
        // Bluetooth adapter in onOk below.
        tvContent.put(getString(R.string.error_101), R.id.head_text);
        tvContent.put(getString(R.string.error_101_msg), R.id.resultText);
        tvContent.put(getString(R.string.reload), R.id.confirm);

        Map<Drawable, Integer> mdrawableContent = new HashMap<>();
        mdrawableContent.put(getResources().getDrawable(R.drawable.img_failure_result), R.id.resultImg);

        new CommonDialogUtils.Builder()
                .setActivity(this)
                .setTextViewBinder(tvContent)
                .setImageDrawable(mdrawableContent)
                .setCallback(new CommonDialogUtils.IOnAlertCallback() {

                    @Override
                    public void onOk(DialogBean bean) {

                        // Turning the adapter off sends STATE_OFF to the receiver, which
                        // disconnects all devices and enables Bluetooth again; STATE_ON then calls
                        // bleStateON and disconnects all devices once more.
                        BleManager.getInstance().disableBluetooth();
                        BleManager.getInstance().enableBluetooth();
                    }

                    @Override
                    public void onCancel() {

                        LogUtils.i("取消弹窗");

                    }

                }).build()
                .showResultDialog();
    }

    /**
     * Empty hook called by the receiver when the adapter reaches STATE_ON, before all devices are
     * disconnected.
     */
    public void bleStateON() {

    }


    protected BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Returns without acting when this activity's tag equals that fixed string, so that
            // one screen ignores adapter state changes.
            if("com.example.zhen.unsoLoginActivity".equals(getSimpleTag())) return;

            if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // A missing EXTRA_STATE reads as 0, which matches no state constant and falls to
                // the default branch.
                switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)) {
                    case BluetoothAdapter.STATE_OFF:
                        // Connections are dropped before the adapter is switched back on, so
                        // Bluetooth is kept enabled while any activity of this kind is alive.
                        BleUtils.getInstance().disconnectAllDevices();
                        LogUtils.e("BaseAsyncTaskToDoImpl---------蓝牙已关闭");
                        BleManager.getInstance().enableBluetooth();
                        break;
                    case BluetoothAdapter.STATE_ON:
                        bleStateON();
                        LogUtils.e("BaseAsyncTaskToDoImpl---------蓝牙已开启");
                        BleUtils.getInstance().disconnectAllDevices();
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        LogUtils.e("BaseAsyncTaskToDoImpl---------蓝牙正在关闭");
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        LogUtils.e("BaseAsyncTaskToDoImpl --------- 蓝牙正在打开");
                        break;
                    default:
                        break;
                }
            }
        }
    };

}
