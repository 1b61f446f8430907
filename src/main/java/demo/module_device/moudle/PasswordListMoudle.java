/*
 * Network operations on door-lock passwords: two kinds of deletion, uploading a local PasswordBean
 * list, uploading names, and fetching the server's list. Each method follows one pattern. It
 * creates an IDeviceApi proxy from the RxRetrofitUtils singleton, applies
 * Schedulers.response_data2 then Schedulers.io_main, and subscribes an anonymous RxObserver.
 * onNext casts the Object response to the method's result type and passes it to
 * BaseModule.notifyModel. doError converts the throwable with RxExceptionHandler.handleException
 * and passes it to notifyError. The class keeps no fields, so no state carries over between calls.
 */
package demo.module_device.moudle;

import demo.module_device.contract.IPasswordListContract;
import demo.module_device.moudle.bean.DelAllLockInfo;
import demo.module_device.moudle.bean.DelDidLockInfo;
import demo.module_device.moudle.bean.GetLockPasswordListInfo;
import demo.module_device.moudle.bean.SynPwdListToNetInfo;
import demo.module_device.moudle.bean.SynPwdNameToNetInfo;
import demo.module_device.moudle.body.DelAllLockBody;
import demo.module_device.moudle.body.DelDidLockBody;
import demo.module_device.moudle.body.GetLockPasswordListBody;
import demo.module_device.moudle.body.SynPwdListToNetBody;
import demo.module_device.moudle.body.SynPwdNameToNetBody;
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
import library.signal.bean.gendao.PasswordBean;

public class PasswordListMoudle extends BaseModule implements IPasswordListContract.IModel {

    @Override
    public void delDidLockPassword(DelDidLockBody body, IContract.IModule.IModelObserver<DelDidLockInfo, RxException> observer) {
        // The caller's DelDidLockBody is forwarded to the API without checks or changes.
        RxRetrofitUtils.getInstance()
                .create(IDeviceApi.class)
                .delDidLockPassword(body)
                .compose(Schedulers.response_data2())
                .compose(Schedulers.io_main())
                .subscribe(new RxObserver() {

                    @Override
                    public void onNext(Object response) {
                        // DelDidLockInfo has no fields, so delivering it only tells the observer
                        // the request succeeded. A response of another type fails this cast with
                        // ClassCastException.
                        notifyDelDidLockResult((DelDidLockInfo) response);
                    }

                    public void notifyDelDidLockResult(DelDidLockInfo delDidLockInfo) {
                        notifyModel(delDidLockInfo, observer);
                    }

                    @Override
                    protected void doError(Throwable ex) {
                        // Failures reach the same observer as RxException values produced by
                        // RxExceptionHandler.handleException.
                        notifyError(RxExceptionHandler.handleException(ex), observer);
                    }
                });
    }


    @Override
    public void delAllLockPasswordList(DelAllLockBody body, IContract.IModule.IModelObserver<DelAllLockInfo, RxException> observer) {
        // As in delDidLockPassword, the body is forwarded untouched, and the field-less
        // DelAllLockInfo result only signals success.
        RxRetrofitUtils.getInstance()
                .create(IDeviceApi.class)
                .delAllLockPasswordList(body)
                .compose(Schedulers.response_data2())
                .compose(Schedulers.io_main())
                .subscribe(new RxObserver() {

                    @Override
                    public void onNext(Object response) {
                        notifyDelAllLockResult((DelAllLockInfo) response);
                    }

                    public void notifyDelAllLockResult(DelAllLockInfo delAllLockInfo) {
                        notifyModel(delAllLockInfo, observer);
                    }

                    @Override
                    protected void doError(Throwable ex) {
                        notifyError(RxExceptionHandler.handleException(ex), observer);
                    }
                });
    }


    @Override
    public void synPwdListToNet(List<PasswordBean> list, IContract.IModule.IModelObserver<SynPwdListToNetInfo, RxException> observer) {
        RxRetrofitUtils.getInstance()
                .create(IDeviceApi.class)
                .synPwdListToNet(new SynPwdListToNetBody(GsonUtils.gsonToString(list)))
                .compose(Schedulers.response_data2())
                .compose(Schedulers.io_main())
                .subscribe(new RxObserver() {

                    @Override
                    public void onNext(Object response) {
                        notifySynPwdListResult((SynPwdListToNetInfo) response);
                    }

                    public void notifySynPwdListResult(SynPwdListToNetInfo synPwdListToNetInfo) {
                        // The field-less SynPwdListToNetInfo is forwarded as is. The uploaded list
                        // is not echoed back, unlike uploadRecordList in DoorLockRecordMoudle.
                        notifyModel(synPwdListToNetInfo, observer);
                    }

                    @Override
                    protected void doError(Throwable ex) {
                        notifyError(RxExceptionHandler.handleException(ex), observer);
                    }
                });
    }


    /**
     * 上传密码名称到网
     *
     * @param body
     * @param observer
     */
    @Override
    public void synPwdNameToNet(SynPwdNameToNetBody body, IContract.IModule.IModelObserver<SynPwdNameToNetInfo, RxException> observer) {
        // The caller builds the SynPwdNameToNetBody and it is sent unchanged; the field-less
        // SynPwdNameToNetInfo result only reports success.
        RxRetrofitUtils.getInstance()
                .create(IDeviceApi.class)
                .synPwdNameToNet(body)
                .compose(Schedulers.response_data2())
                .compose(Schedulers.io_main())
                .subscribe(new RxObserver() {

                    @Override
                    public void onNext(Object response) {
                        notifySynPwdNameResult((SynPwdNameToNetInfo) response);
                    }

                    public void notifySynPwdNameResult(SynPwdNameToNetInfo synPwdNameToNetInfo) {
                        notifyModel(synPwdNameToNetInfo, observer);
                    }

                    @Override
                    protected void doError(Throwable ex) {
                        notifyError(RxExceptionHandler.handleException(ex), observer);
                    }
                });
    }

    /**
     * 获取门锁网络密码列表
     *
     * @param body
     * @param observer
     */

    @Override
    public void getLockPasswordListFromNet(GetLockPasswordListBody body, IContract.IModule.IModelObserver<GetLockPasswordListInfo, RxException> observer) {
        // The returned GetLockPasswordListInfo holds the server's PasswordBean entries in
        // errorData. Nothing here stores them locally, unlike getDeviceList, which writes devices
        // to the database.
        RxRetrofitUtils.getInstance()
                .create(IDeviceApi.class)
                .getLockPasswordListFromNet(body)
                .compose(Schedulers.response_data2())
                .compose(Schedulers.io_main())
                .subscribe(new RxObserver() {

                    @Override
                    public void onNext(Object response) {
                        notifyLockPasswordListResult((GetLockPasswordListInfo) response);
                    }

                    public void notifyLockPasswordListResult(GetLockPasswordListInfo passwordListInfo) {
                        notifyModel(passwordListInfo, observer);
                    }

                    @Override
                    protected void doError(Throwable ex) {
                        notifyError(RxExceptionHandler.handleException(ex), observer);
                    }
                });
    }
}
