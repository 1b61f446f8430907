/*
 * Checks for a newer app version by sending a NewVersionBody through IMainApi. The resulting
 * VersionInfo, or a handled RxException, goes to the caller's observer through BaseModule's
 * notifyModel and notifyError. Both outcomes are logged first.
 */
package demo.module_splash.m;

import demo.module_splash.contract.VersionInfoContract;
import demo.module_splash.m.entity.VersionInfo;
import demo.module_splash.m.entity.body.NewVersionBody;
import demo.module_splash.net.IMainApi;

import library.base.mvp.IContract;
import library.base.mvp.module.BaseModule;
import library.common.util.LogUtils;
import library.module.common.net.Schedulers;
import library.net.RxRetrofitUtils;
import library.net.retrofit.exception.RxException;
import library.net.retrofit.exception.RxExceptionHandler;
import library.net.retrofit.observer.RxObserver;

public class VersionInfoModule extends BaseModule implements VersionInfoContract.IModel {

    @Override
    public void checkUpdateVersion(NewVersionBody newVersionBody, IContract.IModule.IModelObserver<VersionInfo, RxException> modelObserver) {
        RxRetrofitUtils.getInstance()
                .create(IMainApi.class)
                .getNewVersion(newVersionBody)
                .compose(Schedulers.response_data2())
                .compose(Schedulers.io_main())
                .subscribe(new RxObserver<VersionInfo>() {

                    @Override
                    public void onNext(VersionInfo versionInfo) {
                        onVersionInfoReceived(versionInfo);
                    }

                    private void onVersionInfoReceived(VersionInfo o) {

                        // toString() runs on the response before notifyModel, so the whole
                        // VersionInfo is logged on each successful check.
                        LogUtils.e(" UpdateDownLoadModule onNext : "+o.toString());
                        notifyModel(o, modelObserver);

                    }

                    @Override
                    protected void doError(Throwable e) {
                        // The raw Throwable is logged before RxExceptionHandler converts it, so
                        // the log keeps the original type and message.
                        LogUtils.e(" UpdateDownLoadModule doError : "+e.toString());
                        notifyError(RxExceptionHandler.handleException(e), modelObserver);

                    }
                });
    }
}
