// Stand-in for XUpdate 1.x (com.xuexiang.xupdate.UpdateManager): a version check, a prompt, the download.
package com.xuexiang.xupdate;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.service.OnFileDownloadListener;
import com.xuexiang.xupdate.utils.UpdateUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;

/**
 * Only the library's default JSON format is parsed here, with no custom parser or ignore-version
 * check, and a plain AlertDialog stands in for the library's own update prompt.
 */
public class UpdateManager {

    private final Context context;
    private final String updateUrl;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UpdateManager(Builder builder) {
        this.context = builder.context;
        this.updateUrl = builder.updateUrl;
    }

    public static class Builder {
        private final Context context;
        private String updateUrl;

        Builder(Context context) {
            this.context = context;
        }

        public Builder updateUrl(@NonNull String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public void update() {
            new UpdateManager(this).update();
        }
    }

    private void update() {
        final XUpdate config = XUpdate.get();
        if (config.wifiOnly && !onWifi()) {
            _XUpdate.onUpdateError(UpdateError.CHECK_NO_WIFI, "Not on Wi-Fi");
            return;
        }
        _XUpdate.log("check " + updateUrl);
        IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(final String result) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onVersionInfo(result);
                    }
                });
            }

            @Override
            public void onError(final Throwable throwable) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        _XUpdate.onUpdateError(UpdateError.CHECK_NET_REQUEST, String.valueOf(throwable.getMessage()));
                    }
                });
            }
        };
        if (config.isGet) {
            // Both calls always send an empty parameter map, whereas the library sends the
            // parameters set on XUpdate and on the builder.
            config.httpService.asyncGet(updateUrl, new HashMap<String, Object>(), callback);
        } else {
            config.httpService.asyncPost(updateUrl, new HashMap<String, Object>(), callback);
        }
    }

    private boolean onWifi() {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private void onVersionInfo(String json) {
        _XUpdate.log("version info " + json);
        UpdateEntity entity;
        try {
            JSONObject o = new JSONObject(json);
            int updateStatus = o.optInt("UpdateStatus", 0);
            int versionCode = o.optInt("VersionCode", 0);
            if (o.optInt("Code", -1) != 0 || updateStatus == 0 || versionCode <= UpdateUtils.getVersionCode(context)) {
                _XUpdate.onUpdateError(UpdateError.CHECK_NO_NEW_VERSION, "No new version");
                return;
            }
            entity = new UpdateEntity(updateStatus == 2, o.optString("VersionName"),
                    o.optString("ModifyContent"), o.getString("DownloadUrl"), o.optLong("ApkSize", 0));
        } catch (JSONException e) {
            _XUpdate.onUpdateError(UpdateError.CHECK_PARSE, e.getMessage());
            return;
        }
        if (XUpdate.get().autoMode) {
            download(entity);
        } else {
            prompt(entity);
        }
    }

    private void prompt(final UpdateEntity entity) {
        String message = entity.getUpdateContent();
        if (entity.getSize() > 0) {
            message += context.getString(R.string.xupdate_size, entity.getSize());
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.xupdate_new_version, entity.getVersionName()))
                .setMessage(message)
                .setCancelable(!entity.isForce())
                .setPositiveButton(R.string.xupdate_update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(entity);
                    }
                });
        if (!entity.isForce()) {
            builder.setNegativeButton(R.string.xupdate_later, null);
        }
        builder.show();
    }

    private void download(UpdateEntity entity) {
        final ProgressDialog progress = new ProgressDialog(context);
        progress.setTitle(context.getString(R.string.xupdate_downloading, entity.getVersionName()));
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setMax(100);
        progress.setCancelable(false);
        XUpdate.get().downloader.startDownload(entity, new OnFileDownloadListener() {
            @Override
            public void onStart() {
                progress.show();
            }

            @Override
            public void onProgress(float fraction, long total) {
                progress.setProgress(Math.round(fraction * 100));
            }

            @Override
            public void onCompleted(File file) {
                // The finished file is only logged here; in the library a completed download goes
                // on to install the package.
                progress.dismiss();
                _XUpdate.log("downloaded " + file);
            }

            @Override
            public void onError(Throwable throwable) {
                progress.dismiss();
                _XUpdate.onUpdateError(UpdateError.DOWNLOAD_FAILED, String.valueOf(throwable.getMessage()));
            }
        });
    }
}
