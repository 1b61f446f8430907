/*
 * Gives a response that came back without Cache-Control the Cache-Control of its request, so the
 * caller decides how long it may be cached.
 */
package library.net.retrofit.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求带有Cache-Control时, 服务器未给出的响应按请求的Cache-Control缓存
 */
public class RxNetCacheInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        String cacheControl = request.header("Cache-Control");
        if (cacheControl != null && response.header("Cache-Control") == null) {
            return response.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", cacheControl)
                    .build();
        }
        return response;
    }
}
