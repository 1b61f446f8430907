/*
 * Implements the registration model with three requests to ILoginApi: getCode for an SMS code,
 * registPhone to create the account and loginByPassword to sign in. Every method builds the same
 * chain of response_data2, then io_main, then an RxObserver. It reports only through BaseModule:
 * notifyModel with the entity, or notifyError with the RxException that RxExceptionHandler makes
 * from the failure. No state is kept, so the caller sequences the steps.
 */
package demo.module_login.m;

import demo.module_login.contract.IRegistContract;
import demo.module_login.m.entity.RegistInfo;
import demo.module_login.m.entity.SendSMSInfo;
import demo.module_login.m.entity.UserInfo;
import demo.module_login.m.entity.body.LoginBody;
import demo.module_login.m.entity.body.RegistBody;
import demo.module_login.m.entity.body.SendSMSBody;
import demo.module_login.net.ILoginApi;

import library.base.mvp.IContract;
import library.base.mvp.module.BaseModule;
import library.module.common.net.Schedulers;
import library.net.RxRetrofitUtils;
import library.net.retrofit.exception.RxException;
import library.net.retrofit.exception.RxExceptionHandler;
import library.net.retrofit.observer.RxObserver;

public class RegistModule extends BaseModule implements IRegistContract.IModel {

    @Override
    public void sendSMSCode(SendSMSBody body, final IContract.IModule.IModelObserver<SendSMSInfo, RxException> observer) {
        // Same getCode endpoint as the SMS requests in CheckPhoneModule and ForgetPasswordModule,
        // without the body logging that ForgetPasswordModule adds.
        RxRetrofitUtils.getInstance().create(ILoginApi.class)
                .getCode(body)
                .compose(Schedulers.response_data2())
                .compose(Schedulers.io_main())
                .subscribe(new RxObserver<SendSMSInfo>() {
                    @Override
                    public void onNext(SendSMSInfo baseInfo) {
                        // The outer-class qualifier sends the value to BaseModule's notifyModel
                        // rather than any same-named RxObserver member.
                        RegistModule.this.notifyModel(baseInfo, observer);
                    }

                    @Override
                    protected void doError(Throwable throwable) {
                        // Any Throwable raised upstream in the chain is converted to an
                        // RxException here before the observer sees it.
                        RegistModule.this.notifyError(RxExceptionHandler.handleException(throwable), observer);
                    }
                });
    }

    @Override
    public void registUser(RegistBody body, final IContract.IModule.IModelObserver<RegistInfo, RxException> observer) {
        // Sends the RegistBody to registPhone; the result is delivered as a RegistInfo.
        RxRetrofitUtils.getInstance().create(ILoginApi.class)
                .registPhone(body)
                .compose(Schedulers.response_data2())
                .compose(Schedulers.io_main())
                .subscribe(new RxObserver<RegistInfo>() {
                    @Override
                    public void onNext(RegistInfo baseInfo) {
                        RegistModule.this.notifyModel(baseInfo, observer);
                    }

                    @Override
                    protected void doError(Throwable throwable) {
                        RegistModule.this.notifyError(RxExceptionHandler.handleException(throwable), observer);
                    }
                });
    }

    @Override
    public void loginUser(LoginBody body, final IContract.IModule.IModelObserver<UserInfo, RxException> observer) {
        // Uses loginByPassword, the same endpoint LoginModule and ForgetPasswordModule call, so
        // changes to that request affect all three flows.
        RxRetrofitUtils.getInstance().create(ILoginApi.class)
                .loginByPassword(body)
                .compose(Schedulers.response_data2())
                .compose(Schedulers.io_main())
                .subscribe(new RxObserver<UserInfo>() {
                    @Override
                    public void onNext(UserInfo baseInfo) {
                        // Hands the UserInfo on as received; this class does not keep it.
                        RegistModule.this.notifyModel(baseInfo, observer);
                    }

                    @Override
                    protected void doError(Throwable throwable) {
                        RegistModule.this.notifyError(RxExceptionHandler.handleException(throwable), observer);
                    }
                });
    }
}
