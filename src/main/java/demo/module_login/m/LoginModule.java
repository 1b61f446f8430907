/*
 * Implements the login model by sending a LoginBody to the loginByPassword endpoint, and also
 * offers getMqttFlag, which needs no body. Both calls apply response_data2 then io_main, and hand
 * a value to notifyModel or an RxException built by RxExceptionHandler to notifyError.
 */
package demo.module_login.m;

import demo.module_login.contract.ILoginContract;
import demo.module_login.m.entity.MqttInfo;
import demo.module_login.m.entity.UserInfo;
import demo.module_login.m.entity.body.LoginBody;
import demo.module_login.net.ILoginApi;

import library.base.mvp.IContract;
import library.base.mvp.module.BaseModule;
import library.module.common.net.Schedulers;
import library.net.RxRetrofitUtils;
import library.net.retrofit.exception.RxException;
import library.net.retrofit.exception.RxExceptionHandler;
import library.net.retrofit.observer.RxObserver;

public class LoginModule extends BaseModule implements ILoginContract.IModel {

    @Override
    public void loginByPassword(LoginBody body, final IContract.IModule.IModelObserver<UserInfo, RxException> observer) {
        // The API is fetched from RxRetrofitUtils per call; the result reaches the observer only
        // through the callbacks below, never as a return value.
        RxRetrofitUtils.getInstance().create(ILoginApi.class)
                .loginByPassword(body)
                .compose(Schedulers.response_data2())
                .compose(Schedulers.io_main())
                .subscribe(new RxObserver<UserInfo>() {
                    @Override
                    public void onNext(UserInfo baseInfo) {
                        LoginModule.this.notifyModel(baseInfo, observer);
                    }

                    @Override
                    protected void doError(Throwable throwable) {
                        LoginModule.this.notifyError(RxExceptionHandler.handleException(throwable), observer);
                    }
                });
    }

    /**
     * Not part of ILoginContract.IModel, so it can be called only through a LoginModule reference,
     * not through the interface type.
     */
    public void getMqttFlag(final IContract.IModule.IModelObserver<MqttInfo, RxException> observer) {
        // The endpoint is called with no arguments and its response is delivered as a MqttInfo.
        RxRetrofitUtils.getInstance().create(ILoginApi.class)
                .getMqttFlag()
                .compose(Schedulers.response_data2())
                .compose(Schedulers.io_main())
                .subscribe(new RxObserver<MqttInfo>() {
                    @Override
                    public void onNext(MqttInfo baseInfo) {
                        // As in loginByPassword, the outer instance's notifyModel delivers the
                        // value to the observer.
                        LoginModule.this.notifyModel(baseInfo, observer);
                    }

                    @Override
                    protected void doError(Throwable throwable) {
                        // A failure is wrapped by RxExceptionHandler before it reaches
                        // notifyError.
                        LoginModule.this.notifyError(RxExceptionHandler.handleException(throwable), observer);
                    }
                });

    }
}
