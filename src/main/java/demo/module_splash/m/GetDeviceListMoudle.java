/*
 * Network model for the device list. Each method builds an IMainApi call through the shared
 * RxRetrofitUtils instance, applies the Schedulers response_data2 and io_main transformers in that
 * order, and subscribes an RxObserver. Results reach callers by one of two paths. The observer
 * methods hand the parsed entity, or a handled RxException, to BaseModule's notifyModel or
 * notifyError. The listener variant of getDeviceList first replaces every cached DeviceBean row
 * with the server list and then calls getDeviceOk. No state is kept between calls, and each call
 * starts its own request.
 */
package demo.module_splash.m;

import demo.module_splash.contract.GetDeviceListContract;
import demo.module_splash.inter.GetDeviceListListener;
import demo.module_splash.m.entity.DelDeviceInfo;
import demo.module_splash.m.entity.GetDeviceListInfo;
import demo.module_splash.m.entity.RenameDeviceInfo;
import demo.module_splash.m.entity.body.DelDeviceBody;
import demo.module_splash.m.entity.body.RenameDeviceBody;
import demo.module_splash.net.IMainApi;

import library.base.BaseApplication;
import library.base.mvp.IContract;
import library.base.mvp.module.BaseModule;
import library.common.util.LogUtils;
import library.module.common.net.Schedulers;
import library.net.RxRetrofitUtils;
import library.net.retrofit.exception.RxException;
import library.net.retrofit.exception.RxExceptionHandler;
import library.net.retrofit.observer.RxObserver;
import library.signal.bean.gendao.DeviceBean;
import library.signal.gen.DeviceBeanDao;

public class GetDeviceListMoudle extends BaseModule implements GetDeviceListContract.IModel {

    @Override
    public void getDeviceList(IContract.IModule.IModelObserver<GetDeviceListInfo, RxException> modelObserver) {
        RxRetrofitUtils.getInstance()
                .create(IMainApi.class)
                .getDeviceList()
                .compose(Schedulers.response_data2())
                .compose(Schedulers.io_main())
                .subscribe(new RxObserver<GetDeviceListInfo>() {

                    @Override
                    public void onNext(GetDeviceListInfo getDeviceListInfo) {

                        // The response is passed on without being stored; nothing is written to
                        // the database on this path.
                        onDeviceListReceived(getDeviceListInfo);
                    }

                    private void onDeviceListReceived(GetDeviceListInfo getDeviceListInfo) {
                        // The ternary avoids get(0) on an empty list, so an empty result logs size
                        // 0 and an empty string. Only the first entry is logged.
                        LogUtils.e("GetDeviceListMoudle 获取到的设备 size : " + getDeviceListInfo.errorData.size()+" \n " +
                                "data: " + (getDeviceListInfo.errorData.isEmpty() ? "" : getDeviceListInfo.errorData.get(0).toString()));
                        notifyModel(getDeviceListInfo, modelObserver);

                    }

                    @Override
                    protected void doError(Throwable e) {
                        // RxExceptionHandler turns the raw Throwable into an RxException, so the
                        // error matches the observer's declared error type.
                        notifyError(RxExceptionHandler.handleException(e), modelObserver);
                    }
                });
    }

    /**
     * Unlike the observer overload, this one stores the result and reports only success or
     * failure. Callers must read the data back from the DeviceBeanDao.
     */
    @Override
    public void getDeviceList(GetDeviceListListener getDeviceListListener) {
        RxRetrofitUtils.getInstance()
                .create(IMainApi.class)
                .getDeviceList()
                .compose(Schedulers.response_data2())
                .compose(Schedulers.io_main())
                .subscribe(new RxObserver<GetDeviceListInfo>() {

                    @Override
                    public void onNext(GetDeviceListInfo getDeviceListInfo) {

                        onDeviceListReceived(getDeviceListInfo);
                    }

                    private void onDeviceListReceived(GetDeviceListInfo getDeviceListInfo) {

                        // The DAO is fetched from the application's database session on each
                        // response, so BaseApplication must already be set up by then.
                        DeviceBeanDao deviceDao = BaseApplication.getInstance().getGreenSession().getDeviceBeanDao();

                        // Clearing before inserting makes the table mirror the server list:
                        // devices missing from the response are dropped, and a null or empty
                        // response leaves the table empty.
                        deviceDao.deleteAll();// 删除数据库中设备的所有数据
                        // Uses the same null checks as the condition below, so a null response or
                        // a null list logs a count of 0.
                        LogUtils.i("没有获取到设备 保存到数据库中 : "+(getDeviceListInfo!=null&&getDeviceListInfo.errorData!=null?getDeviceListInfo.errorData.size():0));
                        // A null response, a null list and an empty list all skip the loop, yet
                        // they still fall through to getDeviceOk.
                        if (getDeviceListInfo!=null&&getDeviceListInfo.errorData!=null&&getDeviceListInfo.errorData.size()>0){
                            for (GetDeviceListInfo.ErrorDataBean errorDataBean : getDeviceListInfo.errorData) {
                                LogUtils.e("数据库  insertOrReplace deviceBean : "+errorDataBean.toString());
                                // The first argument is null and each server field follows in the
                                // constructor's parameter order. This call must change whenever
                                // DeviceBean's constructor does.
                                DeviceBean deviceBean = new DeviceBean(null, errorDataBean.dbtopen,
                                        errorDataBean.hid, errorDataBean.dmac, errorDataBean.dsharetype, errorDataBean.mid,
                                        errorDataBean.dregtime, errorDataBean.dsharemid, errorDataBean.dshareflag, errorDataBean.rid,
                                        errorDataBean.dautoupdate, errorDataBean.dfactoryid, errorDataBean.dvoice, errorDataBean.dauthflag,
                                        errorDataBean.id, errorDataBean.dname, errorDataBean.misdefault, errorDataBean.dtwofa,
                                        errorDataBean.dversion, errorDataBean.dmaxconninterval, errorDataBean.dstarttime,
                                        errorDataBean.disdel, errorDataBean.dpower, errorDataBean.dauth, errorDataBean.dtype, errorDataBean.dendtime,
                                        errorDataBean.dtypeflag, errorDataBean.dsharetime, errorDataBean.daddr, errorDataBean.did,
                                        errorDataBean.dsn, errorDataBean.rssi);
                                deviceDao.insertOrReplace(deviceBean);// 保存到数据库

                            }
                        }
                        // The listener may be null; the table is still refreshed in that case and
                        // no one is notified.
                        if (getDeviceListListener!=null)
                            getDeviceListListener.getDeviceOk();


                    }

                    @Override
                    protected void doError(Throwable e) {
                        // Failure leaves the existing table untouched, because deleteAll runs only
                        // on success. The handled exception is logged but never passed to the
                        // listener.
                        LogUtils.i("没有获取到设备 : "+RxExceptionHandler.handleException(e));
                        if (getDeviceListListener!=null)
                        getDeviceListListener.getDeviceFaild();
                    }

                });

    }

    /**
     * Sends the RenameDeviceBody and forwards the server's RenameDeviceInfo unchanged. The local
     * table is not updated here, so the caller must update the stored name itself.
     */
    @Override
    public void renameDeviceName(RenameDeviceBody renameDeviceBody, IContract.IModule.IModelObserver<RenameDeviceInfo, RxException> modelObserver) {
        RxRetrofitUtils.getInstance()
                .create(IMainApi.class)
                .reNameDevice(renameDeviceBody)
                .compose(Schedulers.response_data2())
                .compose(Schedulers.io_main())
                .subscribe(new RxObserver<RenameDeviceInfo>() {


                    @Override
                    public void onNext(RenameDeviceInfo renameDeviceInfo) {
                        onRenameSuccess(renameDeviceInfo);
                    }
                    private void onRenameSuccess(RenameDeviceInfo renameDeviceInfo) {
                        notifyModel(renameDeviceInfo, modelObserver);
                    }

                    @Override
                    protected void doError(Throwable e) {
                        notifyError(RxExceptionHandler.handleException(e), modelObserver);
                    }
                });

    }

    /**
     * Deletes the device on the server only and forwards the DelDeviceInfo reply unchanged.
     * Removing the device's local rows is left to the caller.
     */
    @Override
    public void delDeviceNet(DelDeviceBody delDeviceBody, IContract.IModule.IModelObserver<DelDeviceInfo, RxException> modelObserver) {
        RxRetrofitUtils.getInstance()
                .create(IMainApi.class)
                .delDevice(delDeviceBody)
                .compose(Schedulers.response_data2())
                .compose(Schedulers.io_main())
                .subscribe(new RxObserver<DelDeviceInfo>() {

                    @Override
                    public void onNext(DelDeviceInfo delDeviceInfo) {
                        onDelDeviceSuccess(delDeviceInfo);
                    }
                    private void onDelDeviceSuccess(DelDeviceInfo delDeviceInfo) {
                        notifyModel(delDeviceInfo, modelObserver);
                    }

                    @Override
                    protected void doError(Throwable e) {
                        notifyError(RxExceptionHandler.handleException(e), modelObserver);
                    }
                });

    }
}
