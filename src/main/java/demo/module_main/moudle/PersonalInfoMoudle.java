/*
 * Makes the three personal-info network calls: avatar upload, nickname change and password change.
 * Each method creates an IMainMoudleApi proxy from the shared RxRetrofitUtils instance and applies
 * the response_data2 transformer, which turns RxBaseResponse of the entity into the entity the
 * observer expects. It then applies io_main and subscribes an RxObserver. Success goes to the
 * caller's observer through BaseModule.notifyModel. A failure is first converted by
 * RxExceptionHandler and then passed through notifyError. The class holds no state; every call
 * builds a new proxy and subscription.
 */
package demo.module_main.moudle;

import demo.module_main.contract.IPersonalInfoContract;
import demo.module_main.moudle.body.ChangeNikeNameBody;
import demo.module_main.moudle.body.ChangePassWordBody;
import demo.module_main.moudle.entity.ChangeNikeNameInfo;
import demo.module_main.moudle.entity.ChangePassWordInfo;
import demo.module_main.moudle.entity.PersonalInfo;
import demo.module_main.net.IMainMoudleApi;

import java.io.File;

import library.base.mvp.IContract;
import library.base.mvp.module.BaseModule;
import library.common.util.LogUtils;
import library.module.common.net.Schedulers;
import library.net.RxRetrofitUtils;
import library.net.retrofit.RxContextType;
import library.net.retrofit.exception.RxException;
import library.net.retrofit.exception.RxExceptionHandler;
import library.net.retrofit.observer.RxObserver;
import library.net.retrofit.util.RxUtils;

public class PersonalInfoMoudle extends BaseModule implements IPersonalInfoContract.IModel {

    @Override
    public void uploadHeadImg(File imgFile, final IContract.IModule.IModelObserver<PersonalInfo, RxException> observer) {
        // imgFile.getName() dereferences the file, so a null file throws NullPointerException
        // here, before any request is made.
        LogUtils.i("RxObserver phone :  file : " + imgFile.getName());
        RxRetrofitUtils.getInstance()
                .create(IMainMoudleApi.class)
                .upLoadImg(RxUtils.createPart("file",imgFile, RxContextType.ContentType.FORM))
                .compose(Schedulers.response_data2())
                .compose(Schedulers.io_main())
                .subscribe(new RxObserver<PersonalInfo>() {
                    @Override
                    public void onNext(PersonalInfo o) {
                        deliverPersonalInfo(o);
                    }

                    public void deliverPersonalInfo(PersonalInfo o) {
                        // Inside the anonymous RxObserver, a bare this is the observer, so the
                        // outer module is named explicitly to reach notifyModel.
                        PersonalInfoMoudle.this.notifyModel(o, observer);
                    }

                    @Override
                    protected void doError(Throwable e) {
                        // Every Throwable is converted to RxException, the error type the
                        // IModelObserver signature demands.
                        PersonalInfoMoudle.this.notifyError(RxExceptionHandler.handleException(e), observer);
                    }
                });
    }

    @Override
    public void changeNikeName(ChangeNikeNameBody body, final IContract.IModule.IModelObserver<ChangeNikeNameInfo, RxException> observer) {
        RxRetrofitUtils.getInstance()
                .create(IMainMoudleApi.class)
                .changeNikeName(body)
                .compose(Schedulers.response_data2())
                .compose(Schedulers.io_main())
                .subscribe(new RxObserver<ChangeNikeNameInfo>() {
                    @Override
                    public void onNext(ChangeNikeNameInfo o) {
                        deliverNikeName(o);
                    }

                    public void deliverNikeName(ChangeNikeNameInfo o) {
                        PersonalInfoMoudle.this.notifyModel(o, observer);
                    }

                    @Override
                    protected void doError(Throwable e) {
                        PersonalInfoMoudle.this.notifyError(RxExceptionHandler.handleException(e), observer);
                    }
                });
    }

    @Override
    public void changePassWord(ChangePassWordBody body, final IContract.IModule.IModelObserver<ChangePassWordInfo, RxException> observer) {
        RxRetrofitUtils.getInstance()
                .create(IMainMoudleApi.class)
                .changePassWord(body)
                .compose(Schedulers.response_data2())
                .compose(Schedulers.io_main())
                .subscribe(new RxObserver<ChangePassWordInfo>() {
                    @Override
                    public void onNext(ChangePassWordInfo o) {
                        deliverPassWord(o);
                    }

                    public void deliverPassWord(ChangePassWordInfo o) {
                        PersonalInfoMoudle.this.notifyModel(o, observer);
                    }

                    @Override
                    protected void doError(Throwable e) {
                        PersonalInfoMoudle.this.notifyError(RxExceptionHandler.handleException(e), observer);
                    }
                });
    }

}
