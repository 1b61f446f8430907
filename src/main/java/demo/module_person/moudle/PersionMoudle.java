/*
 * Implements the settings model's three server calls: voice, vibrate and logout. Each call builds
 * IPersonApi from the shared RxRetrofitUtils instance and posts the given body. It applies the
 * response_data2 and then io_main transformers and subscribes a raw RxObserver. A successful
 * payload is cast to the method's Info type and forwarded with notifyModel. Any error is converted
 * by RxExceptionHandler and forwarded with notifyError.
 */
package demo.module_person.moudle;

import demo.module_person.contract.ISettingForPersonContract;
import demo.module_person.moudle.body.LoginOutBody;
import demo.module_person.moudle.body.VibrateBody;
import demo.module_person.moudle.body.VoiceBody;
import demo.module_person.moudle.entity.LoginOutInfo;
import demo.module_person.moudle.entity.VibrateInfo;
import demo.module_person.moudle.entity.VoiceInfo;
import demo.module_person.net.IPersonApi;

import library.base.mvp.IContract;
import library.base.mvp.module.BaseModule;
import library.module.common.net.Schedulers;
import library.net.RxRetrofitUtils;
import library.net.retrofit.exception.RxException;
import library.net.retrofit.exception.RxExceptionHandler;
import library.net.retrofit.observer.RxObserver;

public class PersionMoudle extends BaseModule implements ISettingForPersonContract.IModel {

    @Override
    public void changeVoice(VoiceBody voiceBody, IContract.IModule.IModelObserver<VoiceInfo, RxException> iModelObserver) {
        // changeVoice and changeVibrate both post to user/setState. They differ only in the body:
        // VoiceBody sends an mvoice field, and VibrateBody sends an mshock field.
        RxRetrofitUtils.getInstance()
                .create(IPersonApi.class)
                .changeVoice(voiceBody)
                .compose(Schedulers.response_data2())
                .compose(Schedulers.io_main())
                .subscribe(new RxObserver() {

                    @Override
                    public void onNext(Object entity) {
                        // The cast relies on response_data2 unwrapping RxBaseResponse<VoiceInfo>
                        // to its data. RxObserver is raw, so a mismatch shows up as a
                        // ClassCastException at runtime.
                        handleInfo((VoiceInfo) entity);
                    }

                    public void handleInfo(VoiceInfo entity) {
                        // Typed helper called only from onNext; it passes the result on unchanged.
                        notifyModel(entity, iModelObserver);
                    }

                    @Override
                    protected void doError(Throwable e) {
                        // Every failure, including a ClassCastException thrown in onNext if
                        // RxObserver routes it here, reaches the observer as an RxException.
                        notifyError(RxExceptionHandler.handleException(e), iModelObserver);
                    }
                });
    }

    @Override
    public void changeVibrate(VibrateBody vibrateBody, IContract.IModule.IModelObserver<VibrateInfo, RxException> iModelObserver) {
        // Shares the user/setState endpoint with changeVoice; the server tells the two apart only
        // by the JSON key in the body.
        RxRetrofitUtils.getInstance()
                .create(IPersonApi.class)
                .changeVibrate(vibrateBody)
                .compose(Schedulers.response_data2())
                .compose(Schedulers.io_main())
                .subscribe(new RxObserver() {

                    @Override
                    public void onNext(Object entity) {
                        // Unchecked cast to VibrateInfo after response_data2 has unwrapped the
                        // response.
                        handleInfo((VibrateInfo) entity);
                    }

                    public void handleInfo(VibrateInfo entity) {
                        notifyModel(entity, iModelObserver);
                    }

                    @Override
                    protected void doError(Throwable e) {
                        // Errors are converted the same way as in changeVoice, so the presenter
                        // handles both through one RxException type.
                        notifyError(RxExceptionHandler.handleException(e), iModelObserver);
                    }
                });
    }

    @Override
    public void logout(LoginOutBody loginOutBody, IContract.IModule.IModelObserver<LoginOutInfo, RxException> iModelObserver) {
        // Posts the phone to user/logout and only forwards the server's answer; no local state is
        // changed in this method.
        RxRetrofitUtils.getInstance()
                .create(IPersonApi.class)
                .logout(loginOutBody)
                .compose(Schedulers.response_data2())
                .compose(Schedulers.io_main())
                .subscribe(new RxObserver() {

                    @Override
                    public void onNext(Object entity) {
                        // Unchecked cast to LoginOutInfo; the payload comes from
                        // RxBaseResponse<LoginOutInfo> after unwrapping.
                        handleInfo((LoginOutInfo) entity);
                    }

                    public void handleInfo(LoginOutInfo entity) {
                        notifyModel(entity, iModelObserver);
                    }

                    @Override
                    protected void doError(Throwable e) {
                        // Logout failures reach the observer as RxException like the other calls,
                        // so callers decide what to do locally on error.
                        notifyError(RxExceptionHandler.handleException(e), iModelObserver);
                    }
                });
    }

}
