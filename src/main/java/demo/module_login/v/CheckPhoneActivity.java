/*
 * Shows the stored phone number, requests an SMS code for it, and submits the typed code for
 * checking through CheckPhonePresenter. It then reacts in onHandleMessage to the tagged events
 * that come back. A successful SMS send starts a once-per-second countdown, held in the disposable
 * field, that disables the get-code button. A failure, the end of the countdown, or destroying the
 * activity resets the button and disposes the timer. A successful check marks the phone checked
 * and the user logged in before routing to the main screen.
 */
package demo.module_login.v;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jakewharton.rxbinding.view.RxView;

import demo.module_login.R;
import demo.module_login.R2;
import demo.module_login.contract.ICheckPhoneContract;
import demo.module_login.p.CheckPhonePresenter;
import demo.module_login.p.RegistPresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import library.base.mvp.v.activity.BaseFragmentActivity;
import library.common.share.SharedManager;
import library.router.Router;
import library.signal.bean.BaseBleEvent;

import rx.functions.Action1;

@Route(path = "/module_login/CheckPhoneActivity")
public class CheckPhoneActivity extends BaseFragmentActivity<CheckPhonePresenter> implements ICheckPhoneContract.IView {
    @BindView(R2.id.tv_phone)
    TextView tvPhone;
    @BindView(R2.id.et_phone)
    EditText etPhone;
    @BindView(R2.id.btn_getCode)
    Button btnGetCode;
    @BindView(R2.id.rl_check_code)
    Button rlCheckCode;
    /**
     * Holds the running countdown. Null means no countdown is active, and both startCountdown and
     * cleanDisposable depend on that.
     */
    Disposable disposable;
    @BindView(R2.id.img_left)
    ImageView img_left;

    @Override
    protected void initView() {
        tvPhone.setText(SharedManager.getInstance().getValue("key_user_mphone", ""));
        // throttleFirst passes the first click and drops any others in the next two seconds, so
        // quick repeated taps send one SMS request. The number sent is the displayed stored phone,
        // not typed input.
        RxView.clicks(btnGetCode)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        String strPhone = tvPhone.getText().toString().trim();
                        mPresenter.sendSMSCode(strPhone);
                    }
                });
        img_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckPhoneActivity.this.finish();
            }
        });
    }

    @Override
    protected void onHandleMessage(BaseBleEvent baseBleEvent) {
        // Any tag not matched below, including other error tags, reaches the default branch and
        // only shows a toast.
        switch (baseBleEvent.actionTag) {
            case RegistPresenter.ACTION_GET_SMS_CODE_SUCCESS:
                showToast(baseBleEvent);
                startCountdown();
                break;
            case RegistPresenter.ACTION_GET_SMS_CODE_FAIL:
                showToast(baseBleEvent);
                resetGetCodeButton();
                break;
            case "action_checkuser_fail":
                showToast(baseBleEvent);
                break;
            case "action_checkuser_success":
                goMain();
                break;
            default:
                showToast(baseBleEvent);
                break;
        }
    }


    @Override
    protected int returnLayoutId() {
        return R.layout.activity_check_phone;
    }

    @Override
    protected CheckPhonePresenter createPresenter() {
        return new CheckPhonePresenter();
    }

    @OnClick(R2.id.rl_check_code)
    public void onClick() {
        String strPhone = tvPhone.getText().toString().trim();
        String strCheckCode = etPhone.getText().toString().trim();
        mPresenter.checkUserPhone(strPhone, strCheckCode);
    }

    @Override
    public void goMain() {
        // Both flags are saved before routing. The activity then finishes, so the back button does
        // not return to it.
        SharedManager.getInstance().setValue("key_checkphone", true);
        SharedManager.getInstance().setValue("key_is_login", true);
        Router.getInstance().startActivity(CheckPhoneActivity.this, "/module_splash/AppBottomBarViewPagerActivity");
        this.finish();
    }

    private void resetGetCodeButton() {
        btnGetCode.setSelected(false);
        btnGetCode.setEnabled(true);
        btnGetCode.setText("获取验证码");

        cleanDisposable();
    }

    private int countdownSeconds = 60;

    //更新点击按钮倒计时
    private void updateCountdown(int countdown) {
        if (!btnGetCode.isSelected()) {
            btnGetCode.setSelected(true);
            btnGetCode.setEnabled(false);
        }
        btnGetCode.setText(String.format("(%d)s后重新获取", countdown));
        if (countdown <= 1) {
            resetGetCodeButton();
        }
    }

    private void startCountdown() {
        // The null check stops a second success event from starting another timer while one is
        // running.
        if (disposable == null) {
            disposable = Observable.interval(1, TimeUnit.SECONDS)
                    .take(countdownSeconds)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long number) throws Exception {
                            // Ticks are numbered from 0. With 60 seconds, tick 0 shows 59 and tick
                            // 58 shows 1, which resets the button. Tick 59 never arrives because
                            // the timer has been disposed.
                            Long countdown = countdownSeconds - (number + 1);
                            updateCountdown(countdown.intValue());
                        }
                    });
        }
    }

    public void cleanDisposable() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cleanDisposable();//清空倒计时
    }
}
