/*
 * Declares the roles for the phone-check screen. The presenter methods take plain strings while
 * the model methods take request bodies, so an implementation turns one into the other; the model
 * reports each outcome to an IModelObserver typed with the result entity and RxException, and the
 * view's only action is goMain.
 */
package demo.module_login.contract;

import demo.module_login.m.entity.CheckUserPhoneInfo;
import demo.module_login.m.entity.SendSMSInfo;
import demo.module_login.m.entity.body.CheckUserPhoneBody;
import demo.module_login.m.entity.body.SendSMSBody;

import library.base.mvp.IContract;
import library.net.retrofit.exception.RxException;

public interface ICheckPhoneContract {

    interface IView {
        void goMain();
    }

    interface IModel {
        void sendSMSCode(SendSMSBody body, IContract.IModule.IModelObserver<SendSMSInfo, RxException> observer);

        void checkUserPhone(CheckUserPhoneBody body, IContract.IModule.IModelObserver<CheckUserPhoneInfo, RxException> observer);
    }

    interface IPresenter {
        void sendSMSCode(String phone);

        void checkUserPhone(String phone, String msg);
    }
}
