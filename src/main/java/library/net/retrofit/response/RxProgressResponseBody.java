/*
 * Wraps an OkHttp response body so that every read of the download stream updates a FileEntity's
 * byte counts and speed, and sends a progress callback through RxSchedulers.io_main(). If the
 * total is not yet known, the constructor fills it from the content length and saves it with
 * commitToSharedPre. source() lazily builds one counting buffered source. completedBytes starts
 * from whatever the entity already held, so a resumed download keeps adding to its earlier total.
 */
package library.net.retrofit.response;

import android.support.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.lang.ref.SoftReference;

import library.net.retrofit.RxSchedulers;
import library.net.retrofit.callback.IRxCallback;
import library.net.retrofit.entity.FileEntity;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 下载多个文件 只用设置FileEntity(必须传人)和IRxCallback(最后一次可以传null)
 */
public class RxProgressResponseBody extends ResponseBody {
    private ResponseBody responseBody;
    private FileEntity fileEntity;
    /**
     * The callback is held through a soft reference, so the garbage collector may clear it. When
     * it is cleared, progress is simply not reported.
     */
    private SoftReference<IRxCallback> callbackRef;
    private BufferedSource bufferedSource;
    //非LargeFile 每次刷新消耗资源很大 限制刷新
    private float progressStep = 0.5f;

    //region 构造函数
    public RxProgressResponseBody(ResponseBody responseBody, @NonNull FileEntity fileEntity, IRxCallback callback) {
        this.responseBody = responseBody;
        this.fileEntity = fileEntity;
        // Runs only when the entity has no positive total. For example, a fresh entity with 0
        // takes contentLength(), which is 0 when responseBody is null.
        if (fileEntity.totalBytes <= 0) {
            fileEntity.totalBytes = contentLength();
            fileEntity.commitToSharedPre(fileEntity.url);//保存缓存
        }
        callbackRef = new SoftReference<>(callback);
    }
    //endregion

    @Override
    public MediaType contentType() {
        return responseBody == null ? null : responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody == null ? 0 : responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // The source is built once and cached, so every caller reads the same counting stream.
        if (bufferedSource == null && responseBody != null)
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        return bufferedSource;
    }

    //region InnerFunction
    private Source wrapSource(Source source) {
        final long starTime = System.currentTimeMillis();
        return new ForwardingSource(source) {
            // Bytes already done before this stream began, so that networkSpeed counts only the
            // bytes read in this session.
            long initialCompletedBytes = fileEntity.completedBytes;
            int lastPercent = 0;

            @Override
            public long read(@NonNull Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                fileEntity.completedBytes += bytesRead == -1 ? 0 : bytesRead;
                //非LargeFile 每次刷新消耗资源很大 限制刷新
                progressStep = fileEntity.totalBytes > 5120L
                        ? 1.0f
                        : 0f;
                // Elapsed whole seconds, raised to 1 during the first second to avoid dividing by
                // zero. For example, 3000 new bytes after 400 ms gives a speed of 3000 bytes per
                // second.
                long time = (System.currentTimeMillis() - starTime) / 1000;
                if (time == 0) {
                    time++;
                }
                int completed = fileEntity.totalBytes > 0 ? (int) (fileEntity.completedBytes * 100 / fileEntity.totalBytes) : 0;
                fileEntity.networkSpeed = (fileEntity.completedBytes - initialCompletedBytes) / time;
                // Reports while lastPercent is 0 or once the integer percent passes it. Above 5120
                // total bytes the step is 1, so each report lifts lastPercent by one. At 5120 or
                // below the step is 0, lastPercent stays 0, and every read reports.
                if (lastPercent == 0 || completed > lastPercent) {
                    lastPercent = (int) ((float) lastPercent + progressStep);
                    // The same FileEntity instance is emitted, so the callback reads its fields
                    // when it runs, not as they were at this read.
                    Observable.just(fileEntity).compose(RxSchedulers.io_main()).subscribe(new Observer<FileEntity>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(FileEntity fileEntity) {
                            dispatchProgress(fileEntity);
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }

                        public void dispatchProgress(FileEntity fileEntity) {
                            if (callbackRef.get() != null)
                                callbackRef.get().onProgress(null, fileEntity.networkSpeed, fileEntity.completedBytes, fileEntity.totalBytes);
                        }
                    });
                }
                return bytesRead;
            }
        };
    }
    //endregion
}
