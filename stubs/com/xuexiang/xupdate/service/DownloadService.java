// Stand-in for XUpdate 1.x (com.xuexiang.xupdate.service.DownloadService): a bound service that downloads.
package com.xuexiang.xupdate.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.xuexiang.xupdate._XUpdate;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.io.File;

/**
 * No notification is shown and nothing is installed after a download here; the library's service
 * posts progress notifications and installs the finished package.
 */
public class DownloadService extends Service {

    private final DownloadBinder binder = new DownloadBinder();

    public static void bindService(ServiceConnection connection) {
        Context context = _XUpdate.getContext();
        context.bindService(new Intent(context, DownloadService.class), connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class DownloadBinder extends Binder {

        private Forwarder current;

        public void start(UpdateEntity entity, OnFileDownloadListener listener) {
            if (current != null) {
                current.cancelled = true;
            }
            current = new Forwarder(listener);
            File base = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
            String dir = new File(base, "xupdate").getPath();
            String name = Uri.parse(entity.getDownloadUrl()).getLastPathSegment();
            if (name == null || name.isEmpty()) {
                name = "update.apk";
            }
            _XUpdate.getIUpdateHttpService().download(entity.getDownloadUrl(), dir, name, current);
        }

        /** Stops reporting the running download; its listener gets the message as an error. */
        public void stop(String message) {
            // The transfer itself keeps running, since this stub's IUpdateHttpService has no
            // cancelDownload, which the library calls here.
            if (current != null && !current.cancelled) {
                current.onError(new Exception(message));
                current.cancelled = true;
            }
        }
    }

    private static class Forwarder implements IUpdateHttpService.DownloadCallback {
        private final OnFileDownloadListener listener;
        private final Handler handler = new Handler(Looper.getMainLooper());
        volatile boolean cancelled;

        Forwarder(OnFileDownloadListener listener) {
            this.listener = listener;
        }

        private void post(Runnable r) {
            if (listener != null && !cancelled) {
                handler.post(r);
            }
        }

        @Override
        public void onStart() {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onStart();
                }
            });
        }

        @Override
        public void onProgress(final float progress, final long total) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onProgress(progress, total);
                }
            });
        }

        @Override
        public void onSuccess(final File file) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onCompleted(file);
                }
            });
        }

        @Override
        public void onError(final Throwable throwable) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(throwable);
                }
            });
        }
    }
}
