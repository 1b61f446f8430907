/*
 * Package-manager helpers that list installed package names, read the app's first signing
 * certificate, check whether a package is installed, and hand an APK file to the system installer.
 * Both isAppAvailable variants work by searching the list that getAppPackageNames builds.
 */
package library.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppUtils {
    /**
     * Description: 获取设备中所有的包名
     */
    public static List<String> getAppPackageNames(Context context) {
        // An exception keeps whatever was added so far, so callers get a possibly empty list
        // rather than null.
        List<String> packageNames = new ArrayList<>();
        try {
            final PackageManager packageManager = context.getPackageManager();
            //传PackageManager.GET_UNINSTALLED_PACKAGES返回所有已安装以及软件卸载后的残余
            List<PackageInfo> packageInfos =
                    packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
            for (PackageInfo info : packageInfos) {
                packageNames.add(info.packageName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageNames;
    }

    /**
     * Description:获取签名信息
     */
    public static String getSignature(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only the first signature entry is turned into its character form; null is returned
            // when the package lookup throws NameNotFoundException.
            return packageInfo.signatures[0].toCharsString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Description: 判断当前应用程序包是否存在
     */
    public static boolean isAppAvailable(Context context) {
        List<String> packageNames = getAppPackageNames(context);
        if (packageNames == null)
            return false;
        // Without a package argument, searches the full installed list for the calling app's own
        // package name.
        return packageNames.contains(context.getPackageName());
    }

    public static boolean isAppAvailable(Context context, String packname) {
        List<String> packageNames = getAppPackageNames(context);
        if (packageNames == null)
            return false;
        return packageNames.contains(packname);
    }

    public static void installApk(Context context, String agreementAuthority, File apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        // Grants the installer read access to the content URI built below; NEW_TASK allows the
        // start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Uri apkUri = FileUtils.getProviderUri(context, agreementAuthority, apkPath);
        String type = "application/vnd.android.package-archive";
        intent.setDataAndType(apkUri, type);
        context.startActivity(intent);
        // The current process is killed right after the installer is launched, so no code after
        // this call runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
