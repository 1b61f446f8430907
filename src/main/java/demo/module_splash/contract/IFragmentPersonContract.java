/*
 * Declares head-image upload. The presenter takes only the File, while the model also takes the
 * observer that receives a PersonFragmentInfo on success or an RxException on failure.
 */
package demo.module_splash.contract;

import demo.module_splash.m.entity.PersonFragmentInfo;

import java.io.File;

import library.base.mvp.IContract;
import library.net.retrofit.exception.RxException;

public interface IFragmentPersonContract {
    interface IView {



    }

    interface IPresenter {

        void uploadHeadImg(File file);




    }

    interface IModel {

        void uploadHeadImg(File file, IContract.IModule.IModelObserver<PersonFragmentInfo, RxException> modelObserver);



    }
}
