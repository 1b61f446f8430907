/*
 * Wraps OkHttp's HttpLoggingInterceptor so that every line it logs goes through LogUtils under one
 * tag.
 */
package library.net.retrofit.interceptor;

import java.io.IOException;

import library.common.util.LogUtils;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class RxHttpLoggingInterceptor implements Interceptor {
    /**
     * Level BODY logs the request and response lines, their headers and their bodies.
     */
    private HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            LogUtils.i("RxHttpLoggingInterceptor", message);
        }
    }).setLevel(HttpLoggingInterceptor.Level.BODY);

    @Override
    public Response intercept(Chain chain) throws IOException {
        return loggingInterceptor.intercept(chain);
    }
}
