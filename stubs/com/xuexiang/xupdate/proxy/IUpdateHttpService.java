// Stand-in for XUpdate 1.x (com.xuexiang.xupdate.proxy.IUpdateHttpService): the app's network side.
package com.xuexiang.xupdate.proxy;

import android.support.annotation.NonNull;

import java.io.File;
import java.util.Map;

public interface IUpdateHttpService {

    void asyncGet(@NonNull String url, @NonNull Map<String, Object> params, @NonNull Callback callBack);

    void asyncPost(@NonNull String url, @NonNull Map<String, Object> params, @NonNull Callback callBack);

    void download(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull DownloadCallback callback);

    interface Callback {
        /** @param result the version information as JSON */
        void onSuccess(String result);

        void onError(Throwable throwable);
    }

    interface DownloadCallback {
        void onStart();

        /** @param progress 0..1 @param total bytes */
        void onProgress(float progress, long total);

        void onSuccess(File file);

        void onError(Throwable throwable);
    }
}
