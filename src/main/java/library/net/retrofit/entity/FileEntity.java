/*
 * Describes where a download is stored and how far it got, persisted per URL in SharedUtils under
 * keys made of a fixed prefix plus the URL. initFromSharedPre loads that state for a URL, and
 * DownloadUtils.writeBody calls initSavePath to resolve the file path. writeBody then calls
 * commitToSharedPre to store the state again. destFileDir defaults to the external storage root.
 */
package library.net.retrofit.entity;

import android.os.Environment;

import java.io.File;

import library.common.util.LogUtils;
import library.common.util.SharedUtils;

/**
 * 下载的文件本地化信息
 */
public class FileEntity {
    //默认文件存储路径
    private final static String defaultDestDir= Environment.getExternalStorageDirectory().getPath();

    //本地存储文件名 为空其自动指派
    public String destFileName;
    public String url;

    /**
     * Boxed Long: null until assigned, and writeBody and commitToSharedPre unbox it.
     */
    public Long completedBytes;
    public long totalBytes;

    //本地存储文件夹
    public String destFileDir=defaultDestDir;
    public long networkSpeed = 0;

    /**
     * 获取本地文件存储相关信息
     * @param localUrl 云端url信息
     * @return  FileEntity
     */
    public  FileEntity initFromSharedPre(String localUrl) {
        // Missing keys fall back to the default directory, a null name and zero counts, so an
        // unknown URL starts from scratch. The method returns this for chaining.
        destFileDir =
                SharedUtils.getString("dest_file_dir" + localUrl,defaultDestDir);
        destFileName =
                SharedUtils.getString("dest_file_name" + localUrl, null);
        completedBytes =
                SharedUtils.getLong("dest_complete_bytes" + localUrl, 0L);
        totalBytes =
                SharedUtils.getLong("dest_total_bytes"+localUrl , 0L);
        url=localUrl;
        return this;
    }


    /**
     * 提交本地文件存储相关信息
     * @param localUrl  云端url信息
     */

    public   void commitToSharedPre(String localUrl) {
        // A null or empty URL stores nothing.
        if (null==localUrl||localUrl.equals("")) {
            return;
        }
        // Equal counts mean the download finished, so both stored counters are reset to 0 and the
        // next load starts over. With 1000 of 1000 bytes both are stored as 0, while 400 of 1000
        // stores 400 and 1000.
        if(totalBytes==completedBytes){
            SharedUtils.setLong("dest_complete_bytes" + localUrl, 0L);
            SharedUtils.setLong("dest_total_bytes"+ localUrl, 0L);
        }else {
            SharedUtils.setLong("dest_complete_bytes" + localUrl, completedBytes);
            SharedUtils.setLong("dest_total_bytes" + localUrl, totalBytes);
        }

        // Directory and name are stored in every case, so reloading the same URL resolves to the
        // same file.
        SharedUtils.setString("dest_file_dir" + localUrl, destFileDir);
        SharedUtils.setString("dest_file_name" + localUrl, destFileName);

    }

    /**
     * 根据本地化信息，提取文件本地存储地址
     * @param entity FileEntity
     * @param contentType 内容类型
     * @return  String 本地地址
     * @throws Exception File local Description error
     */

    public static String initSavePath(FileEntity entity,String contentType)throws Exception{
        if(entity==null){
            throw new Exception("no file local desc");
        }
            // A name is generated only when none is set: the current time in milliseconds plus an
            // extension picked by exact content-type match. For example, image/png gives
            // "<millis>.png", and plain text/plain without the charset suffix falls to .default.
            // The name is written back into the entity, so later commits reuse it.
            if (entity.destFileName == null || entity.destFileName.equals("")) {
                String fileHouZhui;
                LogUtils.e("initSavePath","contentType:>>>>"+contentType);
                switch (contentType) {
                    case "application/vnd.android.package-archive":
                        fileHouZhui = ".apk";
                        break;
                    case "image/png":
                        fileHouZhui = ".png";
                        break;
                    case "image/jpg":
                        fileHouZhui = ".jpg";
                        break;
                    case "text/plain; charset=utf-8":
                        fileHouZhui = ".txt";
                        break;
                    default:
                        fileHouZhui = ".default";
                        break;
                }
                entity.destFileName = System.currentTimeMillis() + fileHouZhui;
            }
            // A separator is added only when the directory lacks a trailing one: "/data/dl" with
            // "a.apk" gives "/data/dl/a.apk".
            String savePath = entity.destFileDir.endsWith(File.separator)?
                    (entity.destFileDir + entity.destFileName)
                    :(entity.destFileDir + File.separator+entity.destFileName );
            LogUtils.e("initSavePath","savePath:>>>>"+savePath);
            return savePath;

    }
}
