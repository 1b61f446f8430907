/*
 * Wraps a RequestBody so that uploading it reports progress to an IRxCallback. Content type and
 * length come from the wrapped body; writeTo sends the wrapped body's bytes through a counting
 * sink that calls back after every write with the average speed, the bytes so far and the total.
 */
package library.net.retrofit.request;

import android.support.annotation.NonNull;

import java.io.IOException;

import library.net.retrofit.callback.IRxCallback;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 上传文件 包装RequestBody, 写出时通过IRxCallback回调进度
 * (参数顺序同RxProgressResponseBody: tag, 速度, 已写字节, 总字节)
 */
public class RxProgressRequestBody extends RequestBody {
    private RequestBody requestBody;
    private IRxCallback callback;

    public RxProgressRequestBody(RequestBody requestBody, IRxCallback callback) {
        this.requestBody = requestBody;
        this.callback = callback;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(@NonNull BufferedSink sink) throws IOException {
        // The counting sink sits between the wrapped body and the real sink, so every byte the
        // wrapped body writes is counted.
        BufferedSink bufferedSink = Okio.buffer(wrapSink(sink));
        requestBody.writeTo(bufferedSink);
        // Without the flush, bytes still in the buffer would not reach the real sink or the
        // counter when writeTo returns.
        bufferedSink.flush();
    }

    private Sink wrapSink(Sink sink) {
        // Taken once per writeTo call, so a body written a second time, as on a retry, starts a
        // fresh timer and count.
        final long startTime = System.currentTimeMillis();
        return new ForwardingSink(sink) {
            long bytesWritten = 0L;

            @Override
            public void write(@NonNull Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                bytesWritten += byteCount;
                // Whole seconds since the start, raised to 1 in the first second so the division
                // never hits zero; 3,000,000 bytes after 2.4 s gives time 2 and a speed of
                // 1,500,000 bytes per second.
                long time = (System.currentTimeMillis() - startTime) / 1000;
                if (time == 0) {
                    time++;
                }
                if (callback != null) {
                    // contentLength here is the outer body's, which asks the wrapped body.
                    callback.onProgress(null, bytesWritten / time, bytesWritten, contentLength());
                }
            }
        };
    }
}
