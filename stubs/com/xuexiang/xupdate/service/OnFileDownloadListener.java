// Stand-in for XUpdate (com.xuexiang.xupdate): progress of the download of a new version.
package com.xuexiang.xupdate.service;

import java.io.File;

public interface OnFileDownloadListener {
    void onStart();

    /** @param progress 0..1 @param total bytes */
    void onProgress(float progress, long total);

    void onCompleted(File file);

    void onError(Throwable throwable);
}
