/*
 * OkHttp interceptor that reads a NeedEndParams header on each request. When the value is "true",
 * it appends token and mid query parameters, read from SharedManager, to the URL. A missing header
 * or any other value leaves the URL unchanged. The header is removed on every path before the
 * request moves down the chain.
 */
package library.module.common.net;

import android.util.Log;

import java.io.IOException;

import library.common.share.SharedManager;
import library.common.util.LogUtils;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 为需要加token和mid请求添加额外的参数
 */
public class EndParamsInterceptor implements Interceptor {


    /**
     * These constants are written as full "Name: value" header lines; the interceptor compares
     * only the value part.
     */
    public static final String NEED_TOKEN_MID_PARAMS = "NeedEndParams: true";
    public static final String NO_NEED_TOKEN_MID_PARAMS = "NeedEndParams: false";

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request original = chain.request();
        String needToken = original.header("NeedEndParams");
        Log.e("LoggingInterceptor", " NeedEndParams : " + needToken);
        Request.Builder requestBuilder = original.newBuilder();

        if (needToken == null) {//不需要添加任何后面
            requestBuilder.url(original.url());
        } else if (needToken.equals("true")) {//需要添加token
            // Uses & when the URL already has a query and ? otherwise. For example, /list?page=1
            // gains &token=…&mid=…, and /list gains ?token=…&mid=…. Either value is empty when
            // nothing is stored.
            String tempParams = (original.url().query() != null ? "&" : "?") + "token=" + SharedManager.getInstance().getValue("key_token_value","") +
                    "&mid=" + SharedManager.getInstance().getValue("key_mid_value","");
            LogUtils.i("RxHttpLoggingInterceptor 访问url = ", original.url().toString());
            requestBuilder.url(original.url() + tempParams);
        } else{//不需要添加参数
            LogUtils.i("RxHttpLoggingInterceptor 不需要后面加上EndParams url = " + original.url());
        }

        // 移除NeedEndParams请求头后重新构建请求
        Request request = requestBuilder
                .removeHeader("NeedEndParams")
                .method(original.method(), original.body())
                .build();
        // The rebuilt request keeps the original method and body; only the header and possibly the
        // URL change.
        return chain.proceed(request);
    }
}
