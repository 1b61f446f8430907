/*
 * Declares the view, presenter and model interfaces for a main screen. The view gets callbacks for
 * voice and loading states, Bluetooth connection, battery level and whether any device exists. The
 * presenter handles one DoorRecordBean at a time. The model uploads a whole list and reports a
 * DoorRecordInfo or an RxException to its observer.
 */
package demo.module_splash.contract;

import demo.module_splash.m.entity.DevicefunctionBean;
import demo.module_splash.m.entity.bean.DoorRecordInfo;

import java.util.List;

import library.base.mvp.IContract;
import library.net.retrofit.exception.RxException;
import library.signal.bean.gendao.DoorRecordBean;

public interface IFragmentMainContract {
    interface IView {

        void startLockVoice();

        void endLockVoice(int resouceId);

        void startLocking();

        void endLoading();

        void reloading(String tipState,String tipContent);

        void cancleProcessExecutor();


        List<DevicefunctionBean> getDataList();

        void setbluetoothStatus(boolean isConnected);

        void setElectricity(int electricity);

        void hasDevice();

        void noDevice();

        void SlidingViewRecycle();

        void bluehasConnect();

        void bluedisConnect();


    }

    interface IPresenter {


        void uploadRecordList(DoorRecordBean recordbean);

        void addDataListToDb(DoorRecordBean recordbean);


    }

    interface IModel {


        /**
         * Takes the whole list in one call. UploadRecordMoudle serializes it to a single JSON
         * string and sends it as one request body.
         */
        void uploadRecordList(List<DoorRecordBean> recordbeanlist, IContract.IModule.IModelObserver<DoorRecordInfo, RxException> modelObserver);




    }
}
