/*
 * Implements the phone-change model on top of IPersonApi. Each method builds the API from the
 * shared RxRetrofitUtils instance and posts its body. It then applies the response_data2 and
 * io_main transformers in that order and subscribes a raw RxObserver. Success goes to the caller's
 * observer via BaseModule.notifyModel, and failure via notifyError after conversion to
 * RxException.
 */
package demo.module_person.moudle;

import demo.module_person.contract.IChangePhoneContract;
import demo.module_person.moudle.body.ConfirmBody;
import demo.module_person.moudle.body.SendSMSBody;
import demo.module_person.moudle.entity.ConfirmInfo;
import demo.module_person.moudle.entity.SendSMSInfo;
import demo.module_person.net.IPersonApi;

import library.base.mvp.IContract;
import library.base.mvp.module.BaseModule;
import library.module.common.net.Schedulers;
import library.net.RxRetrofitUtils;
import library.net.retrofit.exception.RxException;
import library.net.retrofit.exception.RxExceptionHandler;
import library.net.retrofit.observer.RxObserver;

public class ChangePhoneMoudle extends BaseModule implements IChangePhoneContract.IModel {

    @Override
    public void sendSMSCode(SendSMSBody sendSMSBody, IContract.IModule.IModelObserver<SendSMSInfo, RxException> iModelObserver) {
        // The IPersonApi proxy is created again on every call rather than kept in a field; getCode
        // posts to user/sendCode.
        RxRetrofitUtils.getInstance()
                .create(IPersonApi.class)
                .getCode(sendSMSBody)
                .compose(Schedulers.response_data2())
                .compose(Schedulers.io_main())
                .subscribe(new RxObserver() {


                    @Override
                    public void onNext(Object entity) {
                        // RxObserver is used raw, so this cast is not checked at compile time and
                        // a wrong payload type throws ClassCastException here.
                        handleInfo((SendSMSInfo) entity);
                    }

                    // This is not an override; it is a typed helper reached only from onNext.
                    public void handleInfo(SendSMSInfo entity) {
                        notifyModel(entity, iModelObserver);
                    }

                    @Override
                    protected void doError(Throwable e) {
                        // Converts any Throwable into the RxException type that the observer's
                        // error side declares.
                        notifyError(RxExceptionHandler.handleException(e), iModelObserver);
                    }
                });
    }

    @Override
    public void confirmPhone(ConfirmBody confirmBody, IContract.IModule.IModelObserver<ConfirmInfo, RxException> iModelObserver) {
        // Same pipeline as sendSMSCode, but it posts to user/changePhone, whose endpoint carries
        // the NeedEndParams: true header, while getCode's is false.
        RxRetrofitUtils.getInstance()
                .create(IPersonApi.class)
                .confirmPhone(confirmBody)
                .compose(Schedulers.response_data2())
                .compose(Schedulers.io_main())
                .subscribe(new RxObserver() {

                    @Override
                    public void onNext(Object entity) {
                        // Unchecked cast as in sendSMSCode; the payload must already be a
                        // ConfirmInfo after response_data2.
                        handleInfo((ConfirmInfo) entity);
                    }

                    public void handleInfo(ConfirmInfo entity) {
                        notifyModel(entity, iModelObserver);
                    }

                    @Override
                    protected void doError(Throwable e) {
                        notifyError(RxExceptionHandler.handleException(e), iModelObserver);
                    }
                });
    }
}
