/*
 * File helpers on raw paths: external storage root, existence check, whole-file read into a byte
 * array, and delete.
 */
package library.common.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class RxFileTool {

    public static File getRootPath() {
        return Environment.getExternalStorageDirectory();
    }

    public static boolean fileExists(String filePath) {
        return filePath != null && new File(filePath).exists();
    }

    /**
     * 读取整个文件, 失败返回null
     */
    public static byte[] readFile2Bytes(String filePath) {
        File file = new File(filePath);
        // A missing file fails to open, so null is returned.
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int offset = 0;
            int len;
            // read may return fewer bytes than asked, so the loop keeps reading until the buffer
            // is full or the stream ends.
            while (offset < data.length && (len = in.read(data, offset, data.length - offset)) != -1) {
                offset += len;
            }
            return data;
        } catch (IOException e) {
            LogUtils.e("RxFileTool", "readFile2Bytes " + filePath, e);
            return null;
        }
    }

    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        // True when the file is already gone, so deleting twice reports success both times.
        return !file.exists() || file.delete();
    }
}
