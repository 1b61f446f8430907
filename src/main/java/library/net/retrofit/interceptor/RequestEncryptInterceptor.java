/*
 * Replaces a JSON request body with its encrypted form before the request continues down the
 * OkHttp chain. The body text is read into a buffer, passed to EncryptUtils.encrypt and wrapped by
 * EncrypEntity, which Gson turns into the new body.
 */
package library.net.retrofit.interceptor;

import java.io.IOException;

import library.common.util.GsonUtils;
import library.net.retrofit.entity.EncrypEntity;
import library.net.retrofit.util.EncryptUtils;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * JSON请求体用DES加密, 换成 {"EncrypKey":"密文"}; multipart和空请求体不变
 */
public class RequestEncryptInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody body = request.body();
        // Only a subtype of exactly json is handled: application/json with a charset still has
        // subtype json, while multipart/form-data (subtype form-data) passes through unchanged.
        if (body == null || body.contentType() == null || !"json".equals(body.contentType().subtype())) {
            return chain.proceed(request);
        }
        MediaType contentType = body.contentType();
        Buffer buffer = new Buffer();
        // Writing the body into an in-memory buffer is the only way to get its text out of a
        // RequestBody.
        body.writeTo(buffer);
        String json = buffer.readUtf8();
        String encrypted;
        try {
            encrypted = EncryptUtils.encrypt(json);
        } catch (Exception e) {
            throw new IOException("请求体加密失败", e);
        }
        RequestBody encryptBody = RequestBody.create(contentType, GsonUtils.gsonToString(new EncrypEntity(encrypted)));
        // newBuilder keeps the URL and headers, so only the body changes, under the original
        // method and content type.
        return chain.proceed(request.newBuilder().method(request.method(), encryptBody).build());
    }
}
