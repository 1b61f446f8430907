/*
 * Makes GET requests read only from the OkHttp cache while the device has no network, and leaves
 * every other request untouched.
 */
package library.net.retrofit.interceptor;

import java.io.IOException;

import library.common.util.NetworkUtil;
import library.net.RxRetrofitUtils;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 无网络时GET请求只读缓存
 */
public class RxCacheInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Needs RxRetrofitUtils.init to have stored the Application, because the network check
        // reads it.
        if ("GET".equals(request.method())
                && !NetworkUtil.isNetworkAvailable(RxRetrofitUtils.getInstance().getApplication())) {
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
        }
        return chain.proceed(request);
    }
}
