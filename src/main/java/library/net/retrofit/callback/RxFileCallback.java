/*
 * Saves a download to disk with resume support, keeping byte offsets in a FileEntity stored in
 * shared preferences under the URL. onResponse loads that state and resets the offset when there
 * is no Content-Range, and then the base class calls transform. transform writes the body into a
 * memory-mapped region of the target file and stores the entity again. Exceptions thrown from
 * transform reach onError through the base class.
 */
package library.net.retrofit.callback;

import io.reactivex.annotations.NonNull;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Type;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Objects;

import library.net.retrofit.entity.FileEntity;
import library.net.retrofit.exception.RxException;
import library.net.retrofit.exception.RxExceptionHandler;
import library.net.retrofit.response.RxProgressResponseBody;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 文件下载的回调
 *
 */
public abstract class RxFileCallback extends RxAbsCallback<File> {

    /**
     * Holds the resume state. It is created on the first response when none was given and reused
     * for later responses to this callback.
     */
    private FileEntity entity = null;

    public RxFileCallback() {}

    public RxFileCallback(FileEntity entity) {
        this.entity = entity;
    }

    @Override
    public void onResponse(@NonNull Call<ResponseBody> call, Response<ResponseBody> response) {
        if (entity == null) {
            entity = new FileEntity();
        }
        // Loads the saved byte counts for this URL before the body is read, because transform maps
        // the file starting at completedBytes.
        entity.initFromSharedPre(call.request().url().toString());
        // Without a Content-Range header the response is not a partial one, so writing restarts at
        // offset 0.
        if (response.headers() == null
                || response.headers().get("Content-Range") == null
                || Objects.requireNonNull(response.headers().get("Content-Range")).length() == 0) {
            entity.completedBytes = 0L;
        }
        super.onResponse(call, response);
    }

    @Override
    public File transform(ResponseBody body, Type type) throws Exception {
        if (body == null) {
            return null;
        }
        if (entity.destFileDir == null || entity.destFileDir.equals("")) {
            throw new RxException(null, RxExceptionHandler.ERROR.INVALID_SAVING_PATH, "文件保存路径不存在！");
        } else {
            if (ensureDestDir(entity.destFileDir)) {
                // body.contentType() must be present; without it, requireNonNull throws and the
                // base class reports the error.
                String destFileDir = FileEntity.initSavePath(entity, Objects.requireNonNull(body.contentType()).toString());
                File outputFile = new File(destFileDir);
                if (!outputFile.exists() && !outputFile.createNewFile()) {
                    throw new RxException(null, RxExceptionHandler.ERROR.INVALID_SAVING_FILE, "文件保存失败！");
                }
                RxProgressResponseBody progressResponseBody = new RxProgressResponseBody(body, entity, this);

                // Mode rwd writes file content synchronously to storage. The mapped window starts
                // at completedBytes and is totalBytes minus completedBytes long: with 1000 total
                // and 400 done, bytes 400 to 999 are mapped.
                RandomAccessFile raf = new RandomAccessFile(outputFile, "rwd");
                FileChannel channelOut = raf.getChannel();
                MappedByteBuffer mappedBuffer = channelOut.map(FileChannel.MapMode.READ_WRITE, entity.completedBytes, entity.totalBytes - entity.completedBytes);
                try {
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = progressResponseBody.byteStream().read(buffer)) != -1) {
                        // If the stream delivers more bytes than the window holds, put throws, and
                        // the catch below reports a saving failure.
                        mappedBuffer.put(buffer, 0, len);
                    }
                } catch (Exception e) {
                    throw new RxException(null, RxExceptionHandler.ERROR.INVALID_SAVING_FILE, "文件保存失败！");
                } finally {
                    // The entity is stored whether or not the copy succeeded, so the saved counts
                    // match whatever the entity holds at that point.
                    entity.commitToSharedPre(entity.url);
                    try {
                        progressResponseBody.byteStream().close();
                        channelOut.close();
                        raf.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // A write error is thrown above, so only a whole copy reaches onSuccess.
                return outputFile;
            } else {
                throw new RxException(null, RxExceptionHandler.ERROR.INVALID_SAVING_PATH, "文件保存路径不存在！");
            }
        }
    }

    /**
     * Creates the parent directory and then the directory itself as needed. On any failure it
     * calls onError itself, tagged with the class's simple name, and returns false.
     */
    private boolean ensureDestDir(String destFileDir) {
        File destDir = new File(destFileDir);
        if (!destDir.getParentFile().exists()) {
            if (!destDir.getParentFile().mkdirs()) {
                onError(this.getClass().getSimpleName(), RxExceptionHandler.handleException(new RxException(null, RxExceptionHandler.ERROR.INVALID_SAVING_PATH, "文件保存路径不存在！")));
                return false;
            }
        }
        if (!destDir.exists()) {
            if (!destDir.mkdirs()) {
                onError(this.getClass().getSimpleName(), RxExceptionHandler.handleException(new RxException(null, RxExceptionHandler.ERROR.INVALID_SAVING_PATH, "文件保存路径不存在！")));
                return false;
            }
        }
        if (!destDir.exists()) {
            onError(this.getClass().getSimpleName(), RxExceptionHandler.handleException(new RxException(null, RxExceptionHandler.ERROR.INVALID_SAVING_PATH, "文件保存路径不存在！")));
            return false;
        }
        return true;
    }
}
