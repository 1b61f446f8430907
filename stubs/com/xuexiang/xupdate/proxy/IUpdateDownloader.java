// Stand-in for XUpdate 1.x (com.xuexiang.xupdate): starts and cancels the download of a new version.
package com.xuexiang.xupdate.proxy;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.service.OnFileDownloadListener;

public interface IUpdateDownloader {

    void startDownload(@NonNull UpdateEntity updateEntity, @Nullable OnFileDownloadListener downloadListener);

    void cancelDownload();
}
