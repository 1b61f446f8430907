// Stand-in for XUpdate (com.xuexiang.xupdate._XUpdate): shared context and settings, errors, package install.
package com.xuexiang.xupdate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.io.File;

public final class _XUpdate {

    private _XUpdate() {
    }

    /**
     * Gives null before init() here; the library throws instead when it was not initialized.
     */
    public static Context getContext() {
        return XUpdate.get().context;
    }

    public static IUpdateHttpService getIUpdateHttpService() {
        return XUpdate.get().httpService;
    }

    static void log(String message) {
        if (XUpdate.get().debug) {
            Log.d("XUpdate", message);
        }
    }

    public static void onUpdateError(int code, String message) {
        log("error " + code + ": " + message);
        if (XUpdate.get().failureListener != null) {
            XUpdate.get().failureListener.onFailure(new UpdateError(code, message));
        }
    }

    /** Hands the package file to the system installer (through the app's FileProvider on Android 7+). */
    public static void startInstallApk(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", apkFile)
                : Uri.fromFile(apkFile);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        log("install " + apkFile);
        context.startActivity(intent);
    }
}
