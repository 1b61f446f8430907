/*
 * Uploads a head image through a module owned by the presenter and reports the result as an event.
 * A success posts the response's change message tagged UPLOADHEADIMG_SUCCESS, and a failure posts
 * the error message tagged UPLOADHEADIMG_FAIL.
 */
package demo.module_splash.p;

import demo.module_splash.contract.IFragmentPersonContract;
import demo.module_splash.m.PersonFragmentMoudle;
import demo.module_splash.m.entity.PersonFragmentInfo;

import java.io.File;

import library.base.mvp.IContract;
import library.base.mvp.presenter.BasePresenter;
import library.common.util.LogUtils;
import library.net.retrofit.exception.RxException;

public class ModulePersonPresenter extends BasePresenter implements IFragmentPersonContract.IPresenter {
    public static final String UPLOADHEADIMG_SUCCESS = "uploadheadimg_success";
    public static final String UPLOADHEADIMG_FAIL = "uploadheadimg_fail";
    /**
     * One module instance, created with the presenter, serves every upload this presenter makes.
     */
    PersonFragmentMoudle personModule = new PersonFragmentMoudle();

    @Override
    public void uploadHeadImg(File file) {
        personModule.uploadHeadImg(file, new IContract.IModule.IModelObserver<PersonFragmentInfo, RxException>() {
            @Override
            public void onNotify(PersonFragmentInfo res) {
                onUploadSuccess(res);
            }

            @Override
            public void onError(RxException e) {
                onUploadFailure(e);
            }

            public void onUploadSuccess(PersonFragmentInfo info) {
                // Logs the whole response at error level before posting, using the response's own
                // toString.
                LogUtils.e("PersonFragmentInfo : " + info.toString());
                postEvent(info.getChangeMessage(), UPLOADHEADIMG_SUCCESS);
            }

            public void onUploadFailure(RxException e) {
                postEvent(e.getMessage(), UPLOADHEADIMG_FAIL);
            }
        });
    }
}
