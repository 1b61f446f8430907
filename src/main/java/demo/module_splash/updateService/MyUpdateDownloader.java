/*
 * Downloads an app update by binding to the update library's download service and, once the
 * service connects, passing the update entity and progress listener to its binder. The binder is
 * kept in a field, so a cancel request only reaches the service after the connection has been
 * made.
 */
package demo.module_splash.updateService;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateDownloader;
import com.xuexiang.xupdate.service.DownloadService;
import com.xuexiang.xupdate.service.OnFileDownloadListener;

/**
 * 通过绑定 DownloadService 下载更新的下载器
 */
public class MyUpdateDownloader implements IUpdateDownloader {

    /**
     * Null until onServiceConnected runs, then holds the binder that started the current download;
     * cancelDownload uses the same binder to stop it.
     */
    private DownloadService.DownloadBinder downloadBinder;

    /**
     * 开始下载
     */
    private void startWithBinder(DownloadService.DownloadBinder downloadBinder, @NonNull UpdateEntity updateEntity,
                                 @Nullable OnFileDownloadListener downloadCallback) {
        this.downloadBinder = downloadBinder;
        this.downloadBinder.start(updateEntity, downloadCallback);
    }

    @Override
    public void startDownload(@NonNull final UpdateEntity updateEntity, @Nullable final OnFileDownloadListener downloadCallback) {
        // 绑定服务去下载apk
        DownloadService.bindService(new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The cast assumes the bound service returns a DownloadBinder, and the download
                // starts only from this callback, after binding succeeds.
                startWithBinder((DownloadService.DownloadBinder) service, updateEntity, downloadCallback);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        });
    }

    @Override
    public void cancelDownload() {
        // A cancel request that arrives before the service connects finds no binder and does
        // nothing.
        if (downloadBinder != null) {
            downloadBinder.stop("取消下载");
        }
    }
}
