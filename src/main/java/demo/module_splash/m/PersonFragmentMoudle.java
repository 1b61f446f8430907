/*
 * Uploads a head image. The file is wrapped by RxUtils.createPart as a part named "file" with the
 * FORM content type and sent through IMainApi. The resulting PersonFragmentInfo, or a handled
 * RxException, goes to the caller's observer through BaseModule's notifyModel or notifyError.
 */
package demo.module_splash.m;

import demo.module_splash.contract.IFragmentPersonContract;
import demo.module_splash.m.entity.PersonFragmentInfo;
import demo.module_splash.net.IMainApi;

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

public class PersonFragmentMoudle extends BaseModule implements IFragmentPersonContract.IModel {

    @Override
    public void uploadHeadImg(File file, IContract.IModule.IModelObserver<PersonFragmentInfo, RxException> modelObserver) {

        // file.getName() runs before the request is built, so a null file throws a
        // NullPointerException here and no request is sent.
        LogUtils.i("RxObserver phone :  file : "+file.getName());

        RxRetrofitUtils.getInstance()
                .create(IMainApi.class)
                .upLoadImg(RxUtils.createPart("file",file,RxContextType.ContentType.FORM))
                .compose(Schedulers.response_data2())
                .compose(Schedulers.io_main())
                .subscribe(new RxObserver<PersonFragmentInfo>() {

                    @Override
                    public void onNext(PersonFragmentInfo PersonFragmentInfo) {
                        onHeadImgUploaded(PersonFragmentInfo);
                    }

                    // The response is forwarded unchanged; nothing is cached locally.
                    private void onHeadImgUploaded(PersonFragmentInfo personFragmentInfo) {
                        notifyModel(personFragmentInfo, modelObserver);
                    }

                    @Override
                    protected void doError(Throwable e) {
                        // The raw Throwable is first converted by RxExceptionHandler, so the
                        // observer always receives an RxException rather than the original error.
                        notifyError(RxExceptionHandler.handleException(e), modelObserver);
                    }
                });

    }
}
