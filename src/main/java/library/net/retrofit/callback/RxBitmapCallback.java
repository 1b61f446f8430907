/*
 * Decodes the response body stream into a Bitmap; if BitmapFactory cannot decode it, onSuccess
 * receives null.
 */
package library.net.retrofit.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * 将结果转为Bitmap的回调封装
 *
 */
public abstract class RxBitmapCallback extends RxAbsCallback<Bitmap> {

    @Override
    protected Bitmap transform(ResponseBody body, Type type) {
        return BitmapFactory.decodeStream(body.byteStream());
    }
}
