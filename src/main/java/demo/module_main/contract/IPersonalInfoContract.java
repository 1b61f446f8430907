/*
 * Declares the personal-info MVP contract. Presenter methods take raw user input: a nickname, the
 * old and new passwords, or an image file. Model methods take built request bodies or the file and
 * report back asynchronously through an IModelObserver typed with the response entity and
 * RxException. The view interface declares no methods.
 */
package demo.module_main.contract;

import demo.module_main.moudle.body.ChangeNikeNameBody;
import demo.module_main.moudle.body.ChangePassWordBody;
import demo.module_main.moudle.entity.ChangeNikeNameInfo;
import demo.module_main.moudle.entity.ChangePassWordInfo;
import demo.module_main.moudle.entity.PersonalInfo;

import java.io.File;

import library.base.mvp.IContract;
import library.net.retrofit.exception.RxException;

public interface IPersonalInfoContract {

    interface IView {
    }

    interface IPresenter {
        void changeNikeName(String nikeName);

        void changePassWord(String passWord, String newPassWord);

        void uploadHeadImg(File file);
    }

    /**
     * Each call is asynchronous: the result arrives later through the observer, not as a return
     * value.
     */
    interface IModel {
        void changeNikeName(ChangeNikeNameBody body, IContract.IModule.IModelObserver<ChangeNikeNameInfo, RxException> modelObserver);

        void changePassWord(ChangePassWordBody body, IContract.IModule.IModelObserver<ChangePassWordInfo, RxException> modelObserver);

        void uploadHeadImg(File file, IContract.IModule.IModelObserver<PersonalInfo, RxException> modelObserver);
    }
}
