/*
 * Implements the phone-check model by sending requests through an ILoginApi from RxRetrofitUtils
 * and passing each outcome to the caller's observer. Both methods share one pattern: call the API,
 * then apply the response_data2 and io_main transformers in that order. An RxObserver then
 * forwards a value to notifyModel, or passes a failure to notifyError once RxExceptionHandler has
 * converted it to an RxException.
 */
package demo.module_login.m;

import demo.module_login.contract.ICheckPhoneContract;
import demo.module_login.m.entity.CheckUserPhoneInfo;
import demo.module_login.m.entity.SendSMSInfo;
import demo.module_login.m.entity.body.CheckUserPhoneBody;
import demo.module_login.m.entity.body.SendSMSBody;
import demo.module_login.net.ILoginApi;

import library.base.mvp.IContract;
import library.base.mvp.module.BaseModule;
import library.module.common.net.Schedulers;
import library.net.RxRetrofitUtils;
import library.net.retrofit.exception.RxException;
import library.net.retrofit.exception.RxExceptionHandler;
import library.net.retrofit.observer.RxObserver;

public class CheckPhoneModule extends BaseModule implements ICheckPhoneContract.IModel {

    @Override
    public void sendSMSCode(SendSMSBody body, final IContract.IModule.IModelObserver<SendSMSInfo, RxException> observer) {
        // The API is requested from RxRetrofitUtils on each call; this class has no fields, so it
        // keeps nothing between requests.
        RxRetrofitUtils.getInstance().create(ILoginApi.class)
                .getCode(body)
                .compose(Schedulers.response_data2())
                .compose(Schedulers.io_main())
                .subscribe(new RxObserver<SendSMSInfo>() {
                    @Override
                    public void onNext(SendSMSInfo baseInfo) {
                        // Qualified with the outer instance so the call reaches BaseModule's
                        // notifyModel rather than any same-named member of RxObserver.
                        CheckPhoneModule.this.notifyModel(baseInfo, observer);
                    }

                    @Override
                    protected void doError(Throwable throwable) {
                        // handleException turns whatever Throwable the chain produced into the
                        // RxException the observer is typed for.
                        CheckPhoneModule.this.notifyError(RxExceptionHandler.handleException(throwable), observer);
                    }
                });
    }

    @Override
    public void checkUserPhone(CheckUserPhoneBody body, final IContract.IModule.IModelObserver<CheckUserPhoneInfo, RxException> observer) {
        // Same pattern as sendSMSCode; only the checkPhone endpoint, the body type and the
        // CheckUserPhoneInfo result differ.
        RxRetrofitUtils.getInstance().create(ILoginApi.class)
                .checkPhone(body)
                .compose(Schedulers.response_data2())
                .compose(Schedulers.io_main())
                .subscribe(new RxObserver<CheckUserPhoneInfo>() {
                    @Override
                    public void onNext(CheckUserPhoneInfo baseInfo) {
                        CheckPhoneModule.this.notifyModel(baseInfo, observer);
                    }

                    @Override
                    protected void doError(Throwable throwable) {
                        CheckPhoneModule.this.notifyError(RxExceptionHandler.handleException(throwable), observer);
                    }
                });
    }
}
