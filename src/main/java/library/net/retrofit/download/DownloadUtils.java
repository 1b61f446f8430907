/*
 * Saves an HTTP response body to a local file, either by enqueueing a Retrofit Call with an
 * RxFileCallback or through an RxJava Observable pipeline. In the Observable overloads, each
 * ResponseBody is wrapped in an RxProgressResponseBody that reports progress to the given
 * callback. writeBody then copies the stream into a memory-mapped region of the target file, and
 * the resulting File goes to the subscriber via the RxSchedulers transformers. writeBody relies on
 * the FileEntity's destFileDir, completedBytes and totalBytes. Once copying starts, it saves that
 * state back through commitToSharedPre whether or not the copy succeeded.
 */
package library.net.retrofit.download;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Objects;

import library.net.retrofit.RxSchedulers;
import library.net.retrofit.callback.IRxCallback;
import library.net.retrofit.callback.RxFileCallback;
import library.net.retrofit.entity.FileEntity;
import library.net.retrofit.response.RxProgressResponseBody;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * 文件下载工具类
 */
public class DownloadUtils {

    /**
     * Call-based variant that forwards success, progress and error events from RxFileCallback to
     * callback. A null callback turns each of these events into a no-op.
     */
    public static void download(Call<ResponseBody> call, FileEntity entity, IRxCallback<File> callback) {
        call.enqueue(new RxFileCallback(entity) {
            @Override
            public void onSuccess(Object tag, File value, String method) {
                notifySuccess(tag, value);
            }

            @Override
            public void onProgress(Object tag, long run, long total, long speed) {
                if (callback != null) {
                    callback.onProgress(tag, run, total, speed);
                }
            }

            // Not an override: a local helper that onSuccess delegates to, dropping the method
            // argument.
            public void notifySuccess(Object tag, File value) {
                if (callback != null) {
                    callback.onSuccess(tag, value);
                }
            }

            @Override
            public void onError(Object tag, Throwable e) {
                if (callback != null) {
                    callback.onError(tag, e);
                }
            }

        });
    }


    /**
     * Observer variant: an exception thrown by writeBody inside map reaches the observer's
     * onError, as RxJava routes operator failures downstream.
     */
    public static void download(Observable<ResponseBody> observable, @NonNull final FileEntity entity, final IRxCallback callback, Observer<File> observer) {
        observable
                .map(new Function<ResponseBody, RxProgressResponseBody>() {
                    @Override
                    public RxProgressResponseBody apply(ResponseBody responseBody) {
                        return new RxProgressResponseBody(responseBody, entity, callback);
                    }
                })
                .compose(RxSchedulers.<RxProgressResponseBody>io_io())
                .map(new Function<RxProgressResponseBody, File>() {
                    @Override
                    public File apply(RxProgressResponseBody body) throws Exception {
                        return writeBody(body, entity);
                    }
                })
                .compose(RxSchedulers.<File>io_main())
                .subscribe(observer);
    }

    /**
     * Consumer variant; CheckResult is suppressed because the Disposable returned by subscribe is
     * not kept.
     */
    @SuppressLint("CheckResult")
    public static void download(Observable<ResponseBody> observable, @NonNull final FileEntity entity, final IRxCallback callback, Consumer<File> consumer) {
        observable
                .map(new Function<ResponseBody, RxProgressResponseBody>() {
                    @Override
                    public RxProgressResponseBody apply(ResponseBody responseBody) {
                        return new RxProgressResponseBody(responseBody, entity, callback);
                    }
                })
                .compose(RxSchedulers.<RxProgressResponseBody>io_io())
                .map(new Function<RxProgressResponseBody, File>() {
                    @Override
                    public File apply(RxProgressResponseBody body) throws Exception {
                        return writeBody(body, entity);
                    }
                })
                .compose(RxSchedulers.<File>io_main())
                .subscribe(consumer);
    }


    /**
     * 将下载的内容存储到文件中
     */
    private static File writeBody(RxProgressResponseBody body, FileEntity entity) throws Exception {
        // A null body returns null without touching the file system.
        if (body == null) {
            return null;
        }
        // Both an empty directory setting and a directory that cannot be created end in the same
        // exception message.
        if (entity.destFileDir == null || entity.destFileDir.equals("")) {
            throw new Exception("文件保存路径不存在！");
        }
        if (!ensureDirectory(entity.destFileDir)) {
            throw new Exception("文件保存路径不存在！");
        }

        // A body with no content type throws NullPointerException here, before any file is
        // created; initSavePath only uses the type when destFileName is empty.
        String savePath = FileEntity.initSavePath(entity, Objects.requireNonNull(body.contentType()).toString());

        File file = new File(savePath);

        // An existing file is reused rather than recreated, so a resumed download writes into the
        // same file.
        if (!file.exists()) {
            boolean isSuccess = file.createNewFile();
            if (!isSuccess) {
                throw new Exception("文件保存失败！");
            }
        }

        RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rwd");
        FileChannel channelOut = randomAccessFile.getChannel();
        // The mapped region starts at completedBytes and spans the remaining bytes: with
        // totalBytes 1000 and completedBytes 400 it covers offsets 400 to 999, 600 bytes. Writing
        // more than that makes put throw BufferOverflowException, which the catch below turns into
        // the save failure. completedBytes is a Long, so a null value throws on unboxing.
        MappedByteBuffer mappedBuffer = channelOut.map(FileChannel.MapMode.READ_WRITE, entity.completedBytes, entity.totalBytes - entity.completedBytes);

        byte[] buffer = new byte[1024];
        try {
            int len;
            // Reads in 1024-byte chunks until read returns -1, appending each chunk at the
            // buffer's current position.
            while ((len = body.byteStream().read(buffer)) != -1) {
                mappedBuffer.put(buffer, 0, len);
            }
        } catch (Exception e) {
            // Any read or write failure surfaces as this one generic Exception.
            throw new Exception("文件保存失败！");
        } finally {

            // State is committed before the streams are closed, on both success and failure.
            entity.commitToSharedPre(entity.url);
            try {
                body.byteStream().close();
                channelOut.close();
                randomAccessFile.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * Creates the parent and then the path itself as directories. It returns true when the path
     * exists afterwards; a path that already exists as a regular file also returns true.
     */
    private static boolean ensureDirectory(String pFilePath) {
        File file = new File(pFilePath);
        if (!file.getParentFile().exists()) {
            if (!file.getParentFile().mkdirs()) {
                return false;
            }
        }
        if (!file.exists()) {
            if (!file.mkdirs()) {
                return false;
            }
        }
        return file.exists();
    }
}
