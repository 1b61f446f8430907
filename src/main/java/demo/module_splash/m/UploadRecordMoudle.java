/*
 * Uploads door records. The whole list becomes one JSON string via GsonUtils, is wrapped in a
 * DoorRecordBody and is sent through IMainApi. On success the observer receives a new
 * DoorRecordInfo built from the list that was sent; on failure it receives a handled RxException.
 */
package demo.module_splash.m;

import demo.module_splash.contract.IFragmentMainContract;
import demo.module_splash.m.entity.bean.DoorRecordInfo;
import demo.module_splash.m.entity.body.DoorRecordBody;
import demo.module_splash.net.IMainApi;

import java.util.List;

import library.base.mvp.IContract;
import library.base.mvp.module.BaseModule;
import library.common.util.GsonUtils;
import library.module.common.net.Schedulers;
import library.net.RxRetrofitUtils;
import library.net.retrofit.exception.RxException;
import library.net.retrofit.exception.RxExceptionHandler;
import library.net.retrofit.observer.RxObserver;
import library.signal.bean.gendao.DoorRecordBean;

public class UploadRecordMoudle extends BaseModule implements IFragmentMainContract.IModel {



    @Override
    public void uploadRecordList(List<DoorRecordBean> recordbeanlist, IContract.IModule.IModelObserver<DoorRecordInfo, RxException> modelObserver) {
        RxRetrofitUtils.getInstance()
                .create(IMainApi.class)
                .upLoadDoorList(new DoorRecordBody(GsonUtils.gsonToString(recordbeanlist)))
                .compose(Schedulers.response_data2())
                .compose(Schedulers.io_main())
                .subscribe(new RxObserver<DoorRecordInfo>() {

                    @Override
                    public void onNext(DoorRecordInfo doorRecordInfo) {
                        onRecordListUploaded(doorRecordInfo);
                    }

                    // The server's DoorRecordInfo is ignored and a new one is built from the local
                    // list. The observer therefore learns which records were uploaded, not what
                    // the server returned.
                    private void onRecordListUploaded(DoorRecordInfo doorRecordInfo) {
                        notifyModel(new DoorRecordInfo(recordbeanlist), modelObserver);
                    }

                    @Override
                    protected void doError(Throwable e) {
                        // The raw Throwable is converted by RxExceptionHandler so the observer
                        // receives the RxException type that the contract declares.
                        notifyError(RxExceptionHandler.handleException(e), modelObserver);
                    }
                });

    }
}
