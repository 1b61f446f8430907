/*
 * Holds the directory and the file name used when saving a downloaded APK.
 */
package demo.module_splash.contract;

import android.os.Environment;

import java.io.File;

public class Main_Contact {



    // apk 下载保存目录
    public static final String DEFAULT_SAVE_FILE_PATH = Environment.getExternalStorageDirectory().getPath() + File.separator + "unso" + File.separator + "download" + File.separator;

    /**
     * Evaluated once when the class initializes, so every download in the same process reuses one
     * timestamp-prefixed name.
     */
    public static final String DOWNLOAD_APK_FILE = System.currentTimeMillis() +"unso.apk";


}
