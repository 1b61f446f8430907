/*
 * Groups the view and model interfaces for fetching, renaming and deleting devices. The presenter
 * interface declares nothing. The model offers two ways to fetch the device list: one hands the
 * parsed response to a generic model observer, and the other only signals success or failure.
 */
package demo.module_splash.contract;

import demo.module_splash.inter.GetDeviceListListener;
import demo.module_splash.m.entity.DelDeviceInfo;
import demo.module_splash.m.entity.GetDeviceListInfo;
import demo.module_splash.m.entity.RenameDeviceInfo;
import demo.module_splash.m.entity.body.DelDeviceBody;
import demo.module_splash.m.entity.body.RenameDeviceBody;

import library.base.mvp.IContract;
import library.net.retrofit.exception.RxException;

public interface GetDeviceListContract {


    interface IView{



        void initDeviceList();

    }

    interface IPresenter{



    }

    interface IModel{



        void getDeviceList(IContract.IModule.IModelObserver<GetDeviceListInfo, RxException> modelObserver);

        /**
         * GetDeviceListMoudle's version of this overload also rewrites the local device table
         * before it reports to the listener.
         */
        void getDeviceList(GetDeviceListListener listener);

        void renameDeviceName(RenameDeviceBody renameDeviceBody, IContract.IModule.IModelObserver<RenameDeviceInfo, RxException> modelObserver);

        void delDeviceNet(DelDeviceBody delDeviceBody, IContract.IModule.IModelObserver<DelDeviceInfo, RxException> modelObserver);
    }




}
