/*
 * Runs the screen that adds a card to a lock over BLE and then reports the outcome. When the views
 * are ready, initView sets the title text and builds a chain of steps for the current device:
 * connect, handshake, read common password data, then add the card. The add step's callback hands
 * the card count to the presenter to store. Sync events in onHandleMessage open the result screen
 * with success or failure data and close this one. A back press sends a cancel command, shows a
 * progress dialog and closes the screen after 1500 ms or on cancel success, whichever comes first.
 */
package demo.module_device.ui.activity;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.clj.fastble.exception.BleException;

import demo.module_device.R;
import demo.module_device.R2;
import demo.module_device.contract.IAddCardContract;
import demo.module_device.presenter.AddCardPresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import library.base.mvp.v.activity.BaseFragmentActivity;
import library.common.util.CommonDialogUtils;
import library.common.util.DialogUtils;
import library.common.util.LogUtils;
import library.common.util.entity.DialogBean;
import library.router.Router;
import library.signal.BleDeviceProcess;
import library.signal.bean.BaseBleEvent;
import library.signal.bean.CardCntBean;
import library.signal.bean.CurrentMacBean;
import library.signal.bean.gendao.PasswordBean;
import library.signal.bean.parser.BleExceptionParser;
import library.signal.callback.AddCardCallBack;
import library.signal.callback.CancleBeanCallBack;
import library.signal.device_async.GetUserInfoListAsync;
import library.signal.interceptor.AddCardInterceptor;
import library.signal.interceptor.CancelInterceptor;
import library.signal.interceptor.ConnectInterceptor;
import library.signal.interceptor.GetCommPwdDataInterceptor;
import library.signal.interceptor.HandShakeInterceptor;

@Route(path = "/module_device/AddCardActivity")
public class AddCardActivity extends BaseFragmentActivity<AddCardPresenter> implements IAddCardContract.IView {

    /**
     * Pending close timer started by cancelAddCard; null when no cancel is waiting, and set back
     * to null by cleanDisposable.
     */
    Disposable disposable;
    @BindView(R2.id.titleMsg)
    TextView titleMsg;
    @BindView(R2.id.btnNext)
    Button btnNext;
    /**
     * Progress dialog shown while a cancel is in flight; ErrorDialog and onDestroy dismiss it.
     */
    private Dialog progressDialog;

    @Override
    protected int returnLayoutId() {
        return R.layout.activity_addcard;
    }

    @Override
    protected void initView() {
        setLinkText();
        onClick();
    }

    @Override
    protected AddCardPresenter createPresenter() {
        return new AddCardPresenter();
    }

    public void setLinkText() {
        String string1 = getString(R.string.add_lock_text_card1);
        String string2 = getString(R.string.add_lock_text_card2);
        String string3 = getString(R.string.add_lock_text_card3);
        String string4 = getString(R.string.add_lock_text_card4);
        // The four string resources are joined in order with no separator; a null view leaves the
        // title unset instead of failing.
        if (titleMsg != null)
            titleMsg.setText(string1 + string2 + string3 + string4);
    }

    public void onClick() {
        // Called by the add-card step with the card count; the card is stored under the card user
        // type, and nothing is stored if the presenter is already gone.
        AddCardCallBack addCardCallBack = new AddCardCallBack() {
            @Override
            public void addCallBack(CardCntBean cardCntBean) {
                LogUtils.e(" 添加卡片 ： " + cardCntBean.toString());
                if (mPresenter != null)
                    mPresenter.insertPwdToDb(GetUserInfoListAsync.UserType.CC_USER_TYPE_CARD, cardCntBean);
            }
        };

        // Steps are added in this order: connect to the MAC from CurrentMacBean, handshake, read
        // common password data, then add the card. Only connect and handshake have retry enabled,
        // and the activity is passed to the steps as dialog callback and, for connect and add, as
        // task listener.
        new BleDeviceProcess
                .Builder(this)
                .clearQueueFirst()
                .addBaseProtity(new ConnectInterceptor.Builder()
                        .setMac(new CurrentMacBean().getCurrentBleMac())
                        .setDialogCallback(this)
                        .setTaskListener(this)
                        .setCanRetry(true)
                        .build()
                )
                .addBaseProtity(new HandShakeInterceptor.Builder()
                        .setDialogCallback(this)
                        .setCanRetry(true)
                        .build())
                .addBaseProtity(new GetCommPwdDataInterceptor.Builder()
                        .setDialogCallback(this)
                        .build()
                )
                .addBaseProtity(new AddCardInterceptor.Builder()
                        .setDialogCallback(this)
                        .setTaskListener(this)
                        .setCardCallBack(addCardCallBack)
                        .build()
                )
                .build();
    }

    //点击返回键键调用的方法
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back starts the cancel flow instead of closing at once. Other keys keep their usual handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancelAddCard();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    private void cancelAddCard() {
        // A back press while a cancel is pending does nothing, so the cancel is sent once and the
        // 1500 ms wait is not restarted.
        if (disposable != null && !disposable.isDisposed()) {
            return;
        }
        // Past the guard, any timer left is already disposed; clearing it resets the field to
        // null, so the check below passes and a fresh cancel starts.
        cleanDisposable();
        if (disposable == null) {
            // The cancel chain's success callback finishes the activity, which can close the
            // screen before the timer below fires.
            sendCancelCommand();
            showCancelProgress();
            // interval with take(1) emits a single tick: with back pressed at 0 ms, the screen
            // finishes at about 1500 ms unless cancel success has already finished it. observeOn
            // puts the finish call on the main thread.
            disposable
                    = Observable.interval(1500, TimeUnit.MILLISECONDS)
                    .take(1)
                    .subscribeOn(Schedulers.io())//执行在io线程
                    .observeOn(AndroidSchedulers.mainThread())//执行在主线程
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            LogUtils.e("RxExceptionHandler GetFingerprintActivity.this.finish()");
                            finish();
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        // The cancel progress dialog closes with the screen, so its window is not leaked.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void ErrorDialog(String error, BleException exception, boolean isNeedDisConnect) {
        // The base error handling runs first, then the cancel progress dialog is closed so it does
        // not stay over the error.
        super.ErrorDialog(error, exception, isNeedDisConnect);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void showCancelProgress() {
        // No dialog is shown once the activity is finishing, and a second one is not stacked over
        // a visible one.
        if(isFinishing()){return;}
        if(progressDialog != null && progressDialog.isShowing()){return;}
        progressDialog = DialogUtils.getProgressDialog(
                this,
                getString(R.string.add_carding),
                getString(R.string.cancle_fingerprinting2));
        progressDialog.show();
    }

    @Override
    public void loadOver(String result) {
        LogUtils.i("BaseAsyncTaskToDoImpl loadOver()");
        // Loading ends before the checks, so it closes even when nothing more is shown; an empty
        // result or a finishing activity shows no dialog.
        endLoading();
        if(isFinishing()){return;}
        if(TextUtils.isEmpty(result)){return;}
        // Each map goes from content to the view id it fills: the title string to the header text,
        // the parsed error text to the result text.
        Map<String, Integer> title = new HashMap<>();
        title.put(getString(library.base.R.string.title_text), library.base.R.id.head_text);
        // The result string is wrapped in a BleException with code 0 so BleExceptionParser can
        // turn it into the message to display.
        BleException exception = new BleException(0, result) {
        };
        BleExceptionParser bleExceptionParser = new BleExceptionParser(exception);
        String errorMessage = bleExceptionParser.getErrorMessage();
        title.put(errorMessage, library.base.R.id.resultText);
        Map<Drawable, Integer> img = new HashMap<>();
        Drawable drawable = getResources().getDrawable(library.base.R.drawable.img_failure_result);
        img.put(drawable, library.base.R.id.resultImg);
        CommonDialogUtils dialogUtils = new CommonDialogUtils.Builder()
                .setActivity(this)
                .setTextViewBinder(title)
                .setImageDrawable(img)
                .setCallback(new CommonDialogUtils.IOnAlertCallback() {
                    @Override
                    public void onCancel() {
                        LogUtils.i("取消弹窗");
                    }

                    @Override
                    public void onOk(DialogBean dialogBean) {
                        // Confirming the failure dialog closes this screen; the cancel callback
                        // only logs.
                        finish();
                    }
                })
                .build();
        dialogUtils.showResultDialog();
    }

    /**
     * 设置取消连接接口监听
     */
    private void sendCancelCommand() {
        // A separate chain holding only the cancel step; when it reports success the screen
        // finishes without waiting for the timer.
        new BleDeviceProcess
                .Builder(this)
                .clearQueueFirst()
                .addBaseProtity(new CancelInterceptor.Builder()
                        .setDialogCallback(this)
                        .setTaskListener(this)
                        .setCancleBean(new CancleBeanCallBack() {
                            @Override
                            public void cancleSucc() {
                                finish();
                            }
                        })
                        .build())
                .build();
    }

    @Override
    protected void onHandleMessage(BaseBleEvent bleEvent) {
        switch (bleEvent.actionTag) {
            // Success needs a PasswordBean in data and a CardCntBean in data2; any other payload
            // shape is ignored and the screen stays open.
            case "syn_card_from_db_to_net_succ":
                if (bleEvent.data instanceof PasswordBean) {
                    PasswordBean passwordBean = (PasswordBean) bleEvent.data;
                    if (bleEvent.data2 instanceof CardCntBean) {
                        CardCntBean cardCntBean = (CardCntBean) bleEvent.data2;
                        Bundle bundle = new Bundle();
                        // Status true is sent together with both the stored password record and
                        // the card count.
                        bundle.putSerializable("ResultMessage_Status", true);
                        bundle.putParcelable("ResultMessage_PasswordBean", passwordBean);
                        bundle.putSerializable("ResultMessage_Bean", cardCntBean);
                        Router.getInstance().startActivity(this, "/module_device/AddResultActivity", bundle);
                        finish();
                    }
                }
                break;

            case "syn_card_from_db_to_net_faild":
                // Failure carries only the card count from data, with status false; other payload
                // types are ignored.
                if (bleEvent.data instanceof CardCntBean) {
                    CardCntBean cardCntBean = (CardCntBean) bleEvent.data;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ResultMessage_Status", false);
                    bundle.putSerializable("ResultMessage_Bean", cardCntBean);
                    Router.getInstance().startActivity(this, "/module_device/AddResultActivity", bundle);
                    finish();
                }
                break;
        }
    }

    /**
     * 清空定时
     */
    public void cleanDisposable() {
        // Only an existing timer triggers the cancelling toast and disposal; with no timer the
        // call does nothing.
        if (disposable != null) {
            showToast(getString(R.string.cancleing));
            disposable.dispose();
            disposable = null;
        }
    }
}
