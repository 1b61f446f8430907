/*
 * Runs fingerprint enrollment on the current Bluetooth device. initView shows stage 0 and queues a
 * connect, handshake, key-fetch and add-fingerprint chain, whose stage callbacks redraw the image
 * and progress text. On device success the presenter stores the fingerprint, and onHandleMessage
 * opens the result screen when a sync success or failure event arrives. The back key queues a
 * cancel command, shows a progress dialog and starts a 1.5-second timer, and the screen closes on
 * cancel success or when the timer fires. After an error the hidden button reappears, and tapping
 * it restarts enrollment from stage 0.
 */
package demo.module_device.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.clj.fastble.exception.BleException;

import demo.module_device.R;
import demo.module_device.R2;
import demo.module_device.contract.IGetFingerprintContract;
import demo.module_device.presenter.GetFingerprintPresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import library.base.mvp.v.activity.BaseFragmentActivity;
import library.common.util.DialogUtils;
import library.common.util.LogUtils;
import library.router.Router;
import library.signal.BleDeviceProcess;
import library.signal.bean.AddFpBean;
import library.signal.bean.BaseBleEvent;
import library.signal.bean.CurrentMacBean;
import library.signal.bean.gendao.PasswordBean;
import library.signal.ble.BleUtils;
import library.signal.callback.AddFpCallback;
import library.signal.callback.CancleBeanCallBack;
import library.signal.callback.SetAddFpListener;
import library.signal.device_async.GetUserInfoListAsync;
import library.signal.interceptor.AddFpInterceptor;
import library.signal.interceptor.CancelInterceptor;
import library.signal.interceptor.ConnectInterceptor;
import library.signal.interceptor.GetCommPwdDataInterceptor;
import library.signal.interceptor.HandShakeInterceptor;

/**
 * 录入指纹
 */
@Route(path = "/module_device/GetFingerprintActivity")
public class GetFingerprintActivity extends BaseFragmentActivity<GetFingerprintPresenter> implements IGetFingerprintContract.IView {

    /**
     * Holds the one-shot close timer started by the back key. While it is live, further back
     * presses are ignored, so only one cancel command and timer run at a time.
     */
    Disposable disposable;

    @BindView(R2.id.mFingerImg)
    ImageView mFingerImg;

    @BindView(R2.id.mFingerProgress)
    TextView mFingerProgress;
    
    @BindView(R2.id.mCancleBtn)
    Button mCancleBtn;


    private Dialog progressDialog;
    /**
     * Indexed directly by stage, so valid stages are 0 to 10; a stage outside that range from the
     * device callback would throw in updateStage.
     */
    int[] fingerImages = {R.drawable.img_fingerpring_00,
            R.drawable.img_fingerpring_01,
            R.drawable.img_fingerpring_02,
            R.drawable.img_fingerpring_03,
            R.drawable.img_fingerpring_04,
            R.drawable.img_fingerpring_05,
            R.drawable.img_fingerpring_06,
            R.drawable.img_fingerpring_07,
            R.drawable.img_fingerpring_08,
            R.drawable.img_fingerpring_09,
            R.drawable.img_fingerpring_10};

    /**
     * Resets the picture before starting, so a fresh screen never shows a stale stage.
     */
    @Override
    protected void initView() {
        updateStage(0);
        startAddFingerprint();
    }

    /**
     * Both cases end the screen only when the payload types match. Any other payload leaves the
     * activity open on the current stage.
     */
    @Override
    protected void onHandleMessage(BaseBleEvent event) {
        switch (event.actionTag) {
            // Failure needs only the fingerprint bean, which is passed on with a false status
            // flag.
            case "syn_finger_from_db_to_net_faild": {
                showToast(getString(R.string.upload_faild));
                if (event.data instanceof AddFpBean) {
                    AddFpBean addFpBean = (AddFpBean) event.data;
                    Bundle resultPassword = new Bundle();
                    resultPassword.putSerializable("ResultMessage_Status", false);
                    resultPassword.putSerializable("ResultMessage_Bean", addFpBean);
                    Router.getInstance().startActivity(this, "/module_device/AddResultActivity", resultPassword);
                    finish();
                }
                break;
            }
            // Success needs a PasswordBean in data and an AddFpBean in data2. The result screen
            // gets both along with a true status flag.
            case "syn_finger_from_db_to_net_succ":
                if ((event.data instanceof PasswordBean)) {
                    PasswordBean passwordBean = (PasswordBean) event.data;
                    if ((event.data2 instanceof AddFpBean)) {
                        AddFpBean bean = (AddFpBean) event.data2;
                        Bundle resultPassword = new Bundle();
                        resultPassword.putSerializable("ResultMessage_Status", true);
                        resultPassword.putParcelable("ResultMessage_PasswordBean", passwordBean);
                        resultPassword.putSerializable("ResultMessage_Bean", bean);
                        Router.getInstance().startActivity(this, "/module_device/AddResultActivity", resultPassword);
                        finish();
                    }
                }
                break;

        }
    }

    @Override
    protected int returnLayoutId() {
        return R.layout.activity_getfingerprint;
    }

    @Override
    protected GetFingerprintPresenter createPresenter() {
        return new GetFingerprintPresenter();
    }


    /**
     * Clicking hides the button again and reruns the whole chain from stage 0, so one tap makes
     * one new attempt.
     */
    @OnClick({R2.id.mCancleBtn})
    public void onClick() {
        if(mCancleBtn!=null){
            mCancleBtn.setVisibility(View.GONE);
            updateStage(0);
            startAddFingerprint();
        }
    }

    /**
     * Sets the image and the remaining-stages text from the same number. For example, stage 4
     * shows the fifth drawable and passes 4 into the stage_remain string. Each view is
     * null-checked because callbacks can arrive after the views are unbound.
     */
    private void updateStage(int stage) {
        if (mFingerImg != null) {
            mFingerImg.setImageResource(fingerImages[stage]);
        }
        if (mFingerProgress != null) {
            mFingerProgress.setText(getString(R.string.stage_remain, stage));
        }

    }

    /**
     * The stage listener is set on the BleUtils singleton before the chain is built, so progress
     * from the add step reaches this screen. clearQueueFirst drops any pending device work first,
     * which keeps a restart from stacking on top of an earlier chain.
     */
    private void startAddFingerprint() {
        BleUtils.getInstance().setAddFpListener(new SetAddFpListener() {
            @Override
            public void addFpCallBack(int stage) {
                updateStage(stage);
            }
        });
        // Steps run in the order added. Only connect and handshake allow a retry; the key fetch
        // must come before the add step, which is sent last.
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
                        .build())

                .addBaseProtity(new AddFpInterceptor.Builder()
                        .setAddFpCallback(new AddFpCallback() {
                            // On device success the fingerprint is stored through the presenter
                            // with the fingerprint user type. The screen stays open until a sync
                            // event arrives in onHandleMessage.
                            @Override
                            public void addFpSuccess(final AddFpBean bean) {
                                LogUtils.e(" BaseAsyncTaskToDoImpl 添加指纹成功 :");
                                if (mPresenter != null) {
                                    ((GetFingerprintPresenter) mPresenter).insertPwdToDb(GetUserInfoListAsync.UserType.CC_USER_TYPE_FP, bean);
                                }
                            }
                        })
                        .setDialogCallback(this)
                        .setTaskListener(this)
                        .build())
                .build();

    }

    /**
     * Back goes to the cancel flow and returns false instead of calling the superclass, so the
     * screen closes only through the cancel callback or the timer. Other keys are handled
     * normally.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancelAddFingerprint();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    /**
     * A live timer means a cancel is already under way, so the method returns early. After
     * cleanDisposable the field is always null, so the body below always runs once past that
     * check.
     */
    private void cancelAddFingerprint() {
        if (disposable != null && !disposable.isDisposed()) {
            return;
        }
        cleanDisposable();
        if (disposable == null) {
            sendCancelCommand();
            showCancelDialog();
            // take(1) makes the interval emit a single value, 0, after 1500 ms. That value is
            // unused, and the screen finishes even if the device never confirms the cancel.
            disposable = Observable.interval(1500, TimeUnit.MILLISECONDS)
                    .take(1)
                    .subscribeOn(Schedulers.io()) //把事件轮询放到子线程中做
                    .observeOn(AndroidSchedulers.mainThread()) //执行完了之后,切换到UI线程,执行:
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            onTick((Long) o);
                        }

                        public void onTick(Long aLong) throws Exception {
                            finish();
                        }
                    });

        }
    }

    /**
     * Replaces any queued work with a single cancel step. On success it resets the picture to
     * stage 0 and closes the screen, which may happen before the timer fires.
     */
    private void sendCancelCommand() {
        new BleDeviceProcess.Builder(this).clearQueueFirst()
                .addBaseProtity(new CancelInterceptor.Builder()
                        .setDialogCallback(this)
                        .setTaskListener(this)
                        .setCancleBean(new CancleBeanCallBack() {
                            @Override
                            public void cancleSucc() {
                                updateStage(0);
                                finish();
                            }
                        })
                .build()).build();
    }

    @Override
    protected void onDestroy() {
        // The cancel progress dialog closes with the screen, so its window is not leaked.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Besides the base error handling, this shows the button for a new attempt and closes any
     * cancel dialog so it does not sit over the error.
     */
    @Override
    public void ErrorDialog(String msg, BleException exception, boolean isbackStart) {
        super.ErrorDialog(msg, exception, isbackStart);
        mCancleBtn.setVisibility(View.VISIBLE);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Skips when the activity is finishing, so no dialog is attached to a closing window, and
     * skips when one is already showing, so repeated calls never stack dialogs.
     */
    private void showCancelDialog() {
        if (isFinishing()) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        progressDialog = DialogUtils.getProgressDialog(this, getString(R.string.cancle_fingerprinting),
                getString(R.string.cancle_fingerprinting2));
        progressDialog.show();
    }

    /**
     * The toast appears only when a timer object existed. Disposing it before nulling the field
     * stops a pending finish from firing later.
     */
    public void cleanDisposable() {
        if (disposable != null) {
            showToast(getString(R.string.cancleing));
            disposable.dispose();
            disposable = null;
        }
    }

}
