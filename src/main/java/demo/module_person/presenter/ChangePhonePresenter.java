/*
 * Presenter for changing the account phone. Each call builds a request body, passes it to
 * ChangePhoneMoudle with an observer, and turns the outcome into an event through postEvent under
 * a string tag. Success and failure of each request get their own tag. ChangePhoneActivity matches
 * only the change-phone success tag and shows the rest as toasts.
 */
package demo.module_person.presenter;

import demo.module_person.R;
import demo.module_person.contract.IChangePhoneContract;
import demo.module_person.moudle.ChangePhoneMoudle;
import demo.module_person.moudle.body.ConfirmBody;
import demo.module_person.moudle.body.SendSMSBody;
import demo.module_person.moudle.entity.ConfirmInfo;
import demo.module_person.moudle.entity.SendSMSInfo;

import library.base.mvp.IContract;
import library.base.mvp.presenter.BasePresenter;
import library.net.retrofit.exception.RxException;

public class ChangePhonePresenter extends BasePresenter implements IChangePhoneContract.IPresenter {

    private ChangePhoneMoudle changePhoneMoudle = new ChangePhoneMoudle();

    @Override
    public void sendSMSCode(String phone) {
        changePhoneMoudle.sendSMSCode(new SendSMSBody(phone), new IContract.IModule.IModelObserver<SendSMSInfo, RxException>() {
            @Override
            public void onNotify(SendSMSInfo info) {
                // The server's message is posted as the payload, so the screen's toast shows it.
                postEvent(info.getChangeMessage(), "action_get_sms_code_success");
            }

            @Override
            public void onError(RxException e) {
                postEvent(e.getMessage(), "action_get_sms_code_fail");
            }
        });
    }

    @Override
    public void confirmPhone(String phone, String code) {
        changePhoneMoudle.confirmPhone(new ConfirmBody(phone, code), new IContract.IModule.IModelObserver<ConfirmInfo, RxException>() {
            @Override
            public void onNotify(ConfirmInfo info) {
                // A local string resource id is posted here instead of the server's text.
                postEvent(R.string.person_phone_changed, "action_change_phone_success");
            }

            @Override
            public void onError(RxException e) {
                postEvent(e.getMessage(), "action_change_phone_fail");
            }
        });
    }
}
