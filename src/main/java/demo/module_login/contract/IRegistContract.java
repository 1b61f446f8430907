/*
 * Declares the roles for registration: SMS code, account creation and login. The presenter takes
 * each as plain strings and the model as a request body, whose result or RxException reaches an
 * IModelObserver. The view can go to the phone check or to the main screen.
 */
package demo.module_login.contract;

import demo.module_login.m.entity.RegistInfo;
import demo.module_login.m.entity.SendSMSInfo;
import demo.module_login.m.entity.UserInfo;
import demo.module_login.m.entity.body.LoginBody;
import demo.module_login.m.entity.body.RegistBody;
import demo.module_login.m.entity.body.SendSMSBody;

import library.base.mvp.IContract;
import library.net.retrofit.exception.RxException;

public interface IRegistContract {

    interface IView {
        void goCheckPhone();

        void goMain();
    }

    interface IModel {
        void sendSMSCode(SendSMSBody body, IContract.IModule.IModelObserver<SendSMSInfo, RxException> observer);

        void registUser(RegistBody body, IContract.IModule.IModelObserver<RegistInfo, RxException> observer);

        /**
         * Same request and result types as ILoginContract's model.
         */
        void loginUser(LoginBody body, IContract.IModule.IModelObserver<UserInfo, RxException> observer);
    }

    interface IPresenter {
        void sendSMSCode(String phone);

        void registUser(String phone, String id, String smsCode);

        void loginUser(String phone, String key, String value);
    }
}
