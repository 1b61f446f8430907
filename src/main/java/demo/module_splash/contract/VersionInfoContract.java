/*
 * Declares empty view and presenter interfaces, plus a model that sends a NewVersionBody to check
 * for an update and reports a VersionInfo or an RxException to the given observer.
 */
package demo.module_splash.contract;

import demo.module_splash.m.entity.VersionInfo;
import demo.module_splash.m.entity.body.NewVersionBody;

import library.base.mvp.IContract;
import library.net.retrofit.exception.RxException;

public interface VersionInfoContract {


    interface IView{



    }

    interface IPresenter{



    }

    interface IModel{


        void checkUpdateVersion(NewVersionBody newVersionBody, IContract.IModule.IModelObserver<VersionInfo, RxException> modelObserver);


    }

}
