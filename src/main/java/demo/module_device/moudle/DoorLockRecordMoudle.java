/*
 * Uploads local door-lock records and fetches the server's records through IDeviceApi. Both
 * methods build the same Rx chain: the API call, the response_data2 and io_main transformers, then
 * an anonymous RxObserver. Its onNext casts the Object response and calls notifyModel. Its doError
 * converts the throwable with RxExceptionHandler.handleException and calls notifyError on the
 * caller's observer.
 */
package demo.module_device.moudle;

import demo.module_device.contract.IDoorLockRecordContract;
import demo.module_device.moudle.bean.DoorRecordInfo;
import demo.module_device.moudle.bean.SysDoorRecordInfo;
import demo.module_device.moudle.body.DoorRecordBody;
import demo.module_device.moudle.body.SynDoorRecordBody;
import demo.module_device.net.IDeviceApi;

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

public class DoorLockRecordMoudle extends BaseModule implements IDoorLockRecordContract.IModel {


    @Override
    public void uploadRecordList(List<DoorRecordBean> records, IContract.IModule.IModelObserver<DoorRecordInfo, RxException> observer) {
        RxRetrofitUtils.getInstance()
                .create(IDeviceApi.class)
                .upLoadDoorList(new DoorRecordBody(GsonUtils.gsonToString(records)))
                .compose(Schedulers.response_data2())
                .compose(Schedulers.io_main())
                .subscribe(new RxObserver() {

                    @Override
                    public void onNext(Object response) {
                        notifyUploadResult((DoorRecordInfo) response);
                    }

                    public void notifyUploadResult(DoorRecordInfo doorRecordInfo) {
                        // The server's DoorRecordInfo is ignored. The observer instead receives a
                        // new DoorRecordInfo wrapping the same records list that was uploaded, so
                        // the caller learns which local records this request carried.
                        notifyModel(new DoorRecordInfo(records), observer);
                    }

                    @Override
                    protected void doError(Throwable ex) {
                        notifyError(RxExceptionHandler.handleException(ex), observer);
                    }
                });
    }

    @Override
    public void synRecordList(IContract.IModule.IModelObserver<SysDoorRecordInfo, RxException> observer) {
        RxRetrofitUtils.getInstance()
                .create(IDeviceApi.class)
                .synRecorDoorList(new SynDoorRecordBody())
                .compose(Schedulers.response_data2())
                .compose(Schedulers.io_main())
                .subscribe(new RxObserver() {

                    @Override
                    public void onNext(Object response) {
                        notifySynRecordResult((SysDoorRecordInfo) response);
                    }

                    public void notifySynRecordResult(SysDoorRecordInfo sysDoorRecordInfo) {
                        notifyModel(sysDoorRecordInfo, observer);
                    }

                    @Override
                    protected void doError(Throwable ex) {
                        notifyError(RxExceptionHandler.handleException(ex), observer);
                    }
                });
    }
}
