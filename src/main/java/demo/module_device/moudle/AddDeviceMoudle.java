/*
 * Registers a device with the device web API and mirrors the server's device list into local
 * storage. Both methods get an IDeviceApi proxy from the RxRetrofitUtils singleton. They pass the
 * call through the response_data2 and io_main transformers from the shared Schedulers class and
 * subscribe an anonymous RxObserver. AddDeviceToNet hands its result or failure to the caller's
 * observer through BaseModule's notifyModel and notifyError. getDeviceList takes no observer and
 * instead rewrites the DeviceBean table reached through the application's getGreenSession.
 */
package demo.module_device.moudle;

import demo.module_device.contract.IAddDeviceContract;
import demo.module_device.moudle.bean.GetDeviceInfo;
import demo.module_device.moudle.bean.GetDeviceListInfo;
import demo.module_device.moudle.body.AddDeviceBody;
import demo.module_device.net.IDeviceApi;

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

public class AddDeviceMoudle extends BaseModule implements IAddDeviceContract.IModel {

    @Override
    public void AddDeviceToNet(AddDeviceBody body, IContract.IModule.IModelObserver<GetDeviceInfo, RxException> observer) {
        // The request body is sent as given; nothing here checks it before the call.
        RxRetrofitUtils.getInstance()
                .create(IDeviceApi.class)
                .addDevice(body)
                .compose(Schedulers.response_data2())
                .compose(Schedulers.io_main())
                .subscribe(new RxObserver() {

                    @Override
                    public void onNext(Object response) {
                        // The unwrapped response arrives as Object and is cast to GetDeviceInfo,
                        // so a payload of any other type raises ClassCastException in onNext.
                        onDeviceAdded((GetDeviceInfo) response);
                    }

                    public void onDeviceAdded(GetDeviceInfo getDeviceInfo) {
                        notifyModel(getDeviceInfo, observer);
                    }

                    @Override
                    protected void doError(Throwable ex) {
                        // Failures are converted by RxExceptionHandler.handleException into the
                        // RxException type that the caller's observer expects.
                        notifyError(RxExceptionHandler.handleException(ex), observer);
                    }
                });
    }


    @Override
    public void getDeviceList() {
        // Unlike AddDeviceToNet this call has no observer parameter, so the only visible result is
        // the state of the local device table afterwards.
        RxRetrofitUtils.getInstance()
                .create(IDeviceApi.class)
                .getDeviceList()
                .compose(Schedulers.response_data2())
                .compose(Schedulers.io_main())
                .subscribe(new RxObserver() {

                    @Override
                    public void onNext(Object response) {
                        onDeviceListReceived((GetDeviceListInfo) response);
                    }

                    public void onDeviceListReceived(GetDeviceListInfo getDeviceInfo) {
                        // The DAO is fetched from the application-wide session on each response
                        // rather than held in a field.
                        DeviceBeanDao userBeanDao = BaseApplication.getInstance().getGreenSession().getDeviceBeanDao();
                        // The table is cleared before inserting, so the stored list mirrors the
                        // latest response. If the response or its errorData is null or empty, the
                        // table is left empty. Because this runs only in onNext, a failed request
                        // leaves the previous rows untouched.
                        userBeanDao.deleteAll();
                        LogUtils.i("沒有获取到设备 保存到数据库中 : "
                                + (getDeviceInfo != null && getDeviceInfo.errorData != null ? getDeviceInfo.errorData.size() : 0));

                        // Both the wrapper and its list are null-checked. With, say, three
                        // entries, the log above reports 3 and the loop inserts three rows.
                        if (getDeviceInfo != null && getDeviceInfo.errorData != null && getDeviceInfo.errorData.size() > 0) {
                            for (GetDeviceListInfo.ErrorDataBean errorDataBean : getDeviceInfo.errorData) {
                                LogUtils.e("数据库  insertOrReplace deviceBean : " + errorDataBean.toString());
                                // Arguments are positional and many share a type, so their order
                                // must match the DeviceBean constructor exactly. Swapping two
                                // String fields such as dmac and did would still compile and store
                                // wrong data. The first argument is null for every row.
                                DeviceBean deviceBean = new DeviceBean(null,
                                        errorDataBean.dbtopen,
                                        errorDataBean.hid,
                                        errorDataBean.dmac,
                                        errorDataBean.dsharetype,
                                        errorDataBean.mid,
                                        errorDataBean.dregtime,
                                        errorDataBean.dsharemid,
                                        errorDataBean.dshareflag,
                                        errorDataBean.rid,
                                        errorDataBean.dautoupdate,
                                        errorDataBean.dfactoryid,
                                        errorDataBean.dvoice,
                                        errorDataBean.dauthflag,
                                        errorDataBean.id,
                                        errorDataBean.dname,
                                        errorDataBean.misdefault,
                                        errorDataBean.dtwofa,
                                        errorDataBean.dversion,
                                        errorDataBean.dmaxconninterval,
                                        errorDataBean.dstarttime,
                                        errorDataBean.disdel,
                                        errorDataBean.dpower,
                                        errorDataBean.dauth,
                                        errorDataBean.dtype,
                                        errorDataBean.dendtime,
                                        errorDataBean.dtypeflag,
                                        errorDataBean.dsharetime,
                                        errorDataBean.daddr,
                                        errorDataBean.did,
                                        errorDataBean.dsn,
                                        errorDataBean.rssi);
                                // insertOrReplace overwrites a row with the same key instead of
                                // failing on a duplicate.
                                userBeanDao.insertOrReplace(deviceBean);
                            }
                        }
                    }

                    @Override
                    protected void doError(Throwable ex) {
                        // Errors are only logged here; no observer is notified and the table keeps
                        // its previous contents.
                        LogUtils.i("沒有获取到设备 : " + RxExceptionHandler.handleException(ex));
                    }
                });
    }
}
