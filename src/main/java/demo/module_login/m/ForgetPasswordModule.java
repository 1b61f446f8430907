/*
 * Implements the password-recovery model with three requests to ILoginApi: the SMS code, the
 * password reset and a password login. Each builds the same chain of response_data2, then io_main,
 * then an RxObserver. It reports only through BaseModule, with notifyModel on a value or
 * notifyError with an RxException from RxExceptionHandler on failure. The class holds no state, so
 * any order a presenter needs, such as requesting a code before resetting, is kept by the caller.
 */
package demo.module_login.m;

import demo.module_login.contract.IForgetPasswordContract;
import demo.module_login.m.entity.ForgetInfo;
import demo.module_login.m.entity.SendSMSInfo;
import demo.module_login.m.entity.UserInfo;
import demo.module_login.m.entity.body.ForgetBody;
import demo.module_login.m.entity.body.LoginBody;
import demo.module_login.m.entity.body.SendSMSBody;
import demo.module_login.net.ILoginApi;

import library.base.mvp.IContract;
import library.base.mvp.module.BaseModule;
import library.common.util.LogUtils;
import library.module.common.net.Schedulers;
import library.net.RxRetrofitUtils;
import library.net.retrofit.exception.RxException;
import library.net.retrofit.exception.RxExceptionHandler;
import library.net.retrofit.observer.RxObserver;

public class ForgetPasswordModule extends BaseModule implements IForgetPasswordContract.IModel {
    @Override
    public void sendSMSCode(SendSMSBody body, final IContract.IModule.IModelObserver<SendSMSInfo, RxException> observer) {
        // The body is logged at error level through its toString before the request; the message
        // text begins with RegistModule, so search for that prefix when reading these logs.
        LogUtils.e("RegistModule sendSMSBody : " + body.toString());
        RxRetrofitUtils.getInstance().create(ILoginApi.class)
                .getCode(body)
                .compose(Schedulers.response_data2())
                .compose(Schedulers.io_main())
                .subscribe(new RxObserver<SendSMSInfo>() {
                    @Override
                    public void onNext(SendSMSInfo baseInfo) {
                        // The observer parameter is final so this anonymous RxObserver can capture
                        // it.
                        ForgetPasswordModule.this.notifyModel(baseInfo, observer);
                    }

                    @Override
                    protected void doError(Throwable throwable) {
                        // Every failure, whatever its type, reaches the observer only after
                        // RxExceptionHandler has wrapped it as an RxException.
                        ForgetPasswordModule.this.notifyError(RxExceptionHandler.handleException(throwable), observer);
                    }
                });
    }

    @Override
    public void forgetPsd(ForgetBody body, final IContract.IModule.IModelObserver<ForgetInfo, RxException> observer) {
        // Same chain as sendSMSCode, pointed at the forgetPassword endpoint with a ForgetBody; the
        // result arrives as a ForgetInfo.
        RxRetrofitUtils.getInstance().create(ILoginApi.class)
                .forgetPassword(body)
                .compose(Schedulers.response_data2())
                .compose(Schedulers.io_main())
                .subscribe(new RxObserver<ForgetInfo>() {
                    @Override
                    public void onNext(ForgetInfo baseInfo) {
                        ForgetPasswordModule.this.notifyModel(baseInfo, observer);
                    }

                    @Override
                    protected void doError(Throwable throwable) {
                        ForgetPasswordModule.this.notifyError(RxExceptionHandler.handleException(throwable), observer);
                    }
                });
    }

    @Override
    public void loginUser(LoginBody body, final IContract.IModule.IModelObserver<UserInfo, RxException> observer) {
        // Calls the same loginByPassword endpoint as LoginModule, so a change to that request or
        // to UserInfo affects both flows.
        RxRetrofitUtils.getInstance().create(ILoginApi.class)
                .loginByPassword(body)
                .compose(Schedulers.response_data2())
                .compose(Schedulers.io_main())
                .subscribe(new RxObserver<UserInfo>() {
                    @Override
                    public void onNext(UserInfo baseInfo) {
                        // Forwards the UserInfo as received; nothing in this class stores it.
                        ForgetPasswordModule.this.notifyModel(baseInfo, observer);
                    }

                    @Override
                    protected void doError(Throwable throwable) {
                        ForgetPasswordModule.this.notifyError(RxExceptionHandler.handleException(throwable), observer);
                    }
                });
    }
}
