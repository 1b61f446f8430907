/*
 * Reads the whole body into memory and turns it into a String using the platform default charset.
 */
package library.net.retrofit.callback;

import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * 将结果转为String字符串的回调封装
 *
 */
public abstract class RxStringCallback extends RxAbsCallback<String> {

    @Override
    protected String transform(ResponseBody body, Type type) throws Exception {
        return new String(body.bytes());
    }
}
