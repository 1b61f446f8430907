/*
 * Downloads an APK to the directory and file name from Main_Contact, then installs it through
 * XUpdate's startInstallApk. Start, progress, success and errors are reported to an XUpdate
 * DownloadCallback. The subscription from onSubscribe is stored in downloadDisposable, which
 * doCancelDownload disposes. Cancelling therefore works only after a download has started, and it
 * affects only the most recent download.
 */
package demo.module_splash.m;

import com.xuexiang.xupdate._XUpdate;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import demo.module_splash.contract.Main_Contact;
import demo.module_splash.contract.UpdateDownLoadContract;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;

import library.base.BaseApplication;
import library.base.mvp.module.BaseModule;
import library.common.util.LogUtils;
import library.net.RxRetrofitUtils;
import library.net.retrofit.IBaseApi;
import library.net.retrofit.download.IRxProgressListener;
import library.net.retrofit.entity.FileEntity;

public class UpdateDownLoadModule extends BaseModule implements UpdateDownLoadContract.IModel {


    /**
     * Shared by DownLoadAPP and doCancelDownload. Each new download overwrites it, so an earlier
     * download can no longer be cancelled through this field.
     */
    private Disposable downloadDisposable;



    @Override
    public void DownLoadAPP(String versionUrl, IUpdateHttpService.DownloadCallback callback) {

        FileEntity fileEntity = new FileEntity();
        fileEntity.url = versionUrl;
        fileEntity.completedBytes = 0L;
        fileEntity.destFileDir = Main_Contact.DEFAULT_SAVE_FILE_PATH;
        // The name is the timestamp fixed when Main_Contact loaded, so repeated downloads in one
        // process target the same file.
        fileEntity.destFileName = Main_Contact.DOWNLOAD_APK_FILE;

        // 开始下载apk
        RxRetrofitUtils.getInstance().rxDownloadCall(RxRetrofitUtils.getInstance().create(IBaseApi.class).downloadBigFile(fileEntity.url), fileEntity, new IRxProgressListener() {
            @Override
            public void onProgress(Object tag, long chunk, long readLength, long totalLength) {
                // Progress is a fraction from 0 to 1, not a percentage: 512 of 2048 bytes gives
                // 0.25. If totalLength is 0, the float division gives NaN or Infinity instead of
                // throwing.
                float progress = readLength * 1.0f / totalLength;
                LogUtils.i("UpdateDownLoadModule readLength : "+readLength+" totalLength : "+totalLength+" progress : "+progress);
                callback.onProgress(progress, totalLength);
            }

        }, new Observer<File>() {

            private Disposable disposable;

            @Override
            public void onSubscribe(Disposable d) {
                this.disposable = d;
                // Copying the subscription to the outer field is what lets doCancelDownload reach
                // it.
                downloadDisposable = disposable;
                LogUtils.i(" UpdateDownLoadModule onStart() ");
                callback.onStart();
            }

            @Override
            public void onNext(File file) {
                    onFileDownloaded(file);
            }

            private void onFileDownloaded(File file) {
                LogUtils.i(" UpdateDownLoadModule onSuccess() 下载完成 ,开始安装 "+file.getAbsolutePath());
                callback.onSuccess(file);
                // Installation starts right after success is reported, using the application
                // context.
                _XUpdate.startInstallApk(BaseApplication.getContext(), file);
            }

            @Override
            public void onError(Throwable t) {
                LogUtils.i(" UpdateDownLoadModule onError() "+t.getMessage());
                callback.onError(t);
                // 下载出错,停止调用
                if (disposable!=null&&!disposable.isDisposed())
                disposable.dispose();
            }

            @Override
            public void onComplete() {

                // 安装结束,停止调用
                LogUtils.i(" UpdateDownLoadModule onComplete() 安装完毕");
                if (disposable!=null&&!disposable.isDisposed())
                    disposable.dispose();
            }
        });



    }

    @Override
    public void doCancelDownload() {
        LogUtils.i(" UpdateDownLoadModule doCancelDownload() ");
        // Does nothing if no download has started yet, or if the last one has already been
        // disposed.
        if (downloadDisposable!=null&&!downloadDisposable.isDisposed()){
            downloadDisposable.dispose();
        }
    }
}
