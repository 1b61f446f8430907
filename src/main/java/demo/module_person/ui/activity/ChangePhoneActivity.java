/*
 * Phone-change screen. One button asks ChangePhonePresenter for an SMS code to the typed number,
 * and the other confirms the number with the typed code. On the change-phone success event, the
 * screen closes all screens, marks the user logged out and opens the login screen. Every other
 * event, including code results and failures, is only shown as a toast.
 */
package demo.module_person.ui.activity;

import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;

import demo.module_person.R;
import demo.module_person.contract.IChangePhoneContract;
import demo.module_person.presenter.ChangePhonePresenter;

import library.base.BaseApplication;
import library.base.mvp.v.activity.BaseFragmentActivity;
import library.common.share.SharedManager;
import library.router.Router;
import library.signal.bean.BaseBleEvent;

/** Once the server has moved the account to the new phone, the user logs in again with it. */
@Route(path = "/module_person/ChangePhoneActivity")
public class ChangePhoneActivity extends BaseFragmentActivity<ChangePhonePresenter> implements IChangePhoneContract.IView {

    EditText etPhone;
    EditText etVerificationCode;

    @Override
    protected int returnLayoutId() {
        return R.layout.activity_changephone;
    }

    @Override
    protected ChangePhonePresenter createPresenter() {
        return new ChangePhonePresenter();
    }

    @Override
    protected void initView() {
        etPhone = (EditText) findViewById(R.id.et_phone);
        etVerificationCode = (EditText) findViewById(R.id.et_verification_code);
        findViewById(R.id.tv_get_verification).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.sendSMSCode(etPhone.getText().toString().trim());
            }
        });
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both phone and code are trimmed here, unlike on the registration form.
                mPresenter.confirmPhone(etPhone.getText().toString().trim(), etVerificationCode.getText().toString().trim());
            }
        });
    }

    @Override
    protected void onHandleMessage(BaseBleEvent event) {
        // Tags are matched as literal strings, so they must equal the ones ChangePhonePresenter
        // posts.
        switch (event.actionTag) {
            case "action_change_phone_success":
                showToast(event);
                // Screens are closed first and login is started last; in between, the saved
                // key_is_login flag is set to false.
                BaseApplication.getInstance().killAllActivity();
                SharedManager.getInstance().setValue("key_is_login", false);
                Router.getInstance().startActivity(this, "/module_login/LoginActivity");
                break;
            default:
                showToast(event);
                break;
        }
    }
}
