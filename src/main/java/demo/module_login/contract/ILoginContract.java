/*
 * Declares the roles for password login; unlike the other contracts, the presenter here takes the
 * LoginBody itself, so the caller builds the request before passing it on.
 */
package demo.module_login.contract;

import demo.module_login.m.entity.UserInfo;
import demo.module_login.m.entity.body.LoginBody;

import library.base.mvp.IContract;
import library.net.retrofit.exception.RxException;

public interface ILoginContract {

    interface IView {

        void goCheckPhone();

        void goMain();
    }

    interface IModel {
        void loginByPassword(LoginBody body, IContract.IModule.IModelObserver<UserInfo, RxException> observer);
    }

    interface IPresenter {
        void login(LoginBody body);
    }
}
