/*
 * Declares the roles for password recovery: an SMS code request, a password reset and a login. The
 * presenter takes each as plain strings and the model as a request body, whose outcome comes back
 * through an IModelObserver carrying the result entity or an RxException. The view can navigate to
 * the phone check or to the main screen.
 */
package demo.module_login.contract;

import demo.module_login.m.entity.ForgetInfo;
import demo.module_login.m.entity.SendSMSInfo;
import demo.module_login.m.entity.UserInfo;
import demo.module_login.m.entity.body.ForgetBody;
import demo.module_login.m.entity.body.LoginBody;
import demo.module_login.m.entity.body.SendSMSBody;

import library.base.mvp.IContract;
import library.net.retrofit.exception.RxException;

public interface IForgetPasswordContract {

    interface IView {
        void goCheckPhone();

        void goMain();
    }

    interface IModel {
        void sendSMSCode(SendSMSBody body, IContract.IModule.IModelObserver<SendSMSInfo, RxException> observer);

        void forgetPsd(ForgetBody body, IContract.IModule.IModelObserver<ForgetInfo, RxException> observer);

        /**
         * Uses the same LoginBody and UserInfo types as ILoginContract's model.
         */
        void loginUser(LoginBody body, IContract.IModule.IModelObserver<UserInfo, RxException> observer);
    }

    interface IPresenter {
        void sendSMSCode(String phone);

        void forgetPsd(String phone, String psd, String smsCode);

        void loginUser(String phone, String password, String davicename);
    }
}
