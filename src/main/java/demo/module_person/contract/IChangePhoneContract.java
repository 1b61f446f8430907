/*
 * Defines the phone-change contract in two layers. The presenter takes plain phone and code
 * strings. The model takes request bodies and reports back asynchronously through an
 * IModelObserver, which receives either a typed result (SendSMSInfo or ConfirmInfo) or an
 * RxException.
 */
package demo.module_person.contract;

import demo.module_person.moudle.body.ConfirmBody;
import demo.module_person.moudle.body.SendSMSBody;
import demo.module_person.moudle.entity.ConfirmInfo;
import demo.module_person.moudle.entity.SendSMSInfo;

import library.base.mvp.IContract;
import library.net.retrofit.exception.RxException;

public class IChangePhoneContract {
    public interface IView {


    }

    public interface IPresenter {

        void sendSMSCode(String phone);

        void confirmPhone(String phone, String code);
    }

    public interface IModel {

        /**
         * ChangePhoneMoudle implements this by posting the body and later notifying the observer;
         * the method itself returns before any result arrives.
         */
        void sendSMSCode(SendSMSBody sendSMSBody, IContract.IModule.IModelObserver<SendSMSInfo,RxException> iModelObserver);

        void confirmPhone(ConfirmBody confirmBody, IContract.IModule.IModelObserver<ConfirmInfo,RxException> iModelObserver);
    }
}
