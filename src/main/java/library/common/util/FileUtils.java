/*
 * Small file helpers: they turn a URI's path into a File, pull a file name out of a download URL,
 * build a time-prefixed key string, and produce a URI for a File in a form that depends on the
 * platform version.
 */
package library.common.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import java.io.File;

public class FileUtils {

    /**
     * 通过uri获取文件
     *
     * @param uri
     * @return
     */
    public static File getUirFile(Uri uri) {
        // Uses only the URI's path part, so it suits file: URIs; for a content: URI the result is
        // not a real file location.
        return new File(uri.getPath());
    }

    public static String getFileNameWithURL(String str) {
        String empty = null;
        if (!TextUtils.isEmpty(str)) {
            String ext;
            str = Uri.decode(str);
            if (!TextUtils.isEmpty(str)) {
                int index = str.lastIndexOf(".");
                if (index == -1 || str.length() - index >= 5) {
                    ext = null;
                } else {
                    ext = str.substring(index);
                }
                index = str.indexOf("?");
                if (index > 0) {
                    str = str.substring(0, index);
                }
                index = str.indexOf("#");
                if (index > 0) {
                    str = str.substring(0, index);
                }
                if (str.endsWith("/")) {
                    empty = null;
                } else {
                    index = str.lastIndexOf("/") + 1;
                    if (index > 0) {
                        empty = str.substring(index);
                    }
                }
                // The recovered extension is added only when both parts exist and the name has no
                // dot of its own.
                if (!(TextUtils.isEmpty(ext) || TextUtils.isEmpty(empty) || empty.contains("."))) {
                    empty = empty + ext;
                }
            }
        }
        return empty;
    }

    /**
     * 生成文件的key
     *
     * @param file_path
     * @param key
     * @return
     */
    public static String generateFileKey(String file_path, String key) {
        // Plain concatenation with no separator: at 1000 ms with path "/a" and key "k" it gives
        // "1000/ak". Two calls in the same millisecond with the same arguments return equal keys.
        return System.currentTimeMillis() + file_path + key;
    }

    /**
     * 根据不同的构建版本获取不同的Uri
     */
    public static Uri getProviderUri(Context context, File file) {
        // The authority is the package name plus ".FileProvider", which must match a provider
        // declared in the manifest for FileProvider to accept it.
        return getProviderUri(context, context.getPackageName() + ".FileProvider", file);
    }

    /**
     * 根据不同的构建版本获取不同的Uri
     */
    public static Uri getProviderUri(Context context, String auth, File file) {
        if (context == null || file == null) {
            throw new NullPointerException();
        } else {
            // From API 24 a FileProvider content URI is used, because file: URIs passed outside
            // the app can be rejected there; getUriForFile also throws if the file lies outside
            // the provider's configured paths. Older versions get a plain file URI.
            return Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(context.getApplicationContext(), auth, file) : Uri.fromFile(file);
        }
    }


}
