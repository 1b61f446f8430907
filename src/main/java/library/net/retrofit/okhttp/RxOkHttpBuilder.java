/*
 * Collects settings for an OkHttpClient and turns them into a client in build(), filling in
 * defaults for timeouts, the connection pool and a fixed set of interceptors. Setters only store
 * values and return this for chaining; nothing reaches OkHttp until build(). Interceptors are kept
 * in two maps keyed by class simple name, so a second instance of the same class replaces the
 * first. build() writes its defaults back into the builder's own fields and maps, so a later call
 * reuses them.
 */
package library.net.retrofit.okhttp;

import android.support.annotation.NonNull;

import java.net.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import library.net.retrofit.interceptor.RxCacheInterceptor;
import library.net.retrofit.interceptor.RxCommonHeaderInterceptor;
import library.net.retrofit.interceptor.RxHttpLoggingInterceptor;
import library.net.retrofit.interceptor.RxNetCacheInterceptor;

import okhttp3.Cache;
import okhttp3.ConnectionPool;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/******************************************************************************
 * 网络请求客户端类
 *****************************************************************************/

public class RxOkHttpBuilder {
    /**
     * These strings equal the simple class names that interceptor() and netInterceptor() use as
     * keys, so a caller's own instance registered under that name takes the place of the default.
     */
    public final static String INTERCEPTOR_CACHE_USER_DEFINED = "RxCacheInterceptor";
    public final static String INTERCEPTOR_LOG = "RxHttpLoggingInterceptor";
    public final static String INTERCEPTOR_COMMON_PARAMS = "RxCommonParamsInterceptor";
    public final static String INTERCEPTOR_COMMON_HEADER = "RxCommonHeaderInterceptor";
    public final static String INTERCEPTOR_NET_CACHE_USER_DEFINED = "RxNetCacheInterceptor";

    /**
     * Each setter converts its timeout to milliseconds. timeUnit only records the unit passed to
     * the last setter called.
     */
    private TimeUnit timeUnit = TimeUnit.MILLISECONDS;
    private long readTimeoutMillis = 10000;
    private long writeTimeoutMillis = 10000;
    private long connectTimeoutMillis = 5000;
    private ConnectionPool pool = null;
    private Cache httpCache;
    private OkHttpClient.Builder clientBuilder;
    /**
     * HashMap iteration decides the order in which interceptors are added to the client, and so
     * the order in which they run. This is not the insertion order.
     */
    private Map<String, Interceptor> appInterceptors = new HashMap<>();
    private Map<String, Interceptor> networkInterceptors = new HashMap<>();
    private CookieJar cookieStore;
    private Proxy proxyAddress = null;
    private HostnameVerifier hostVerifier;
    private SSLSocketFactory sslFactory;
    private X509TrustManager sslTrustManager;

    public RxOkHttpBuilder readTimeout(long timeout, TimeUnit unit) {
        timeUnit = unit;
        // For example, readTimeout(3, SECONDS) stores 3000.
        readTimeoutMillis = unit.toMillis(timeout);
        return this;
    }

    public RxOkHttpBuilder writeTimeout(long timeout, TimeUnit unit) {
        writeTimeoutMillis = unit.toMillis(timeout);
        timeUnit = unit;
        return this;
    }

    public RxOkHttpBuilder connectTimeout(long timeout, TimeUnit unit) {
        connectTimeoutMillis = unit.toMillis(timeout);
        timeUnit = unit;
        return this;
    }

    public RxOkHttpBuilder cache(Cache cache) {
        httpCache = cache;
        return this;
    }

    public RxOkHttpBuilder proxy(Proxy proxy) {
        proxyAddress = proxy;
        return this;
    }

    public RxOkHttpBuilder cookieJar(CookieJar cookieJar) {
        cookieStore = cookieJar;
        return this;
    }

    public RxOkHttpBuilder trustManager(X509TrustManager trustManager) {
        sslTrustManager = trustManager;
        return this;
    }

    public RxOkHttpBuilder sslSocketFactory(SSLSocketFactory sslSocketFactory) {
        sslFactory = sslSocketFactory;
        return this;
    }

    public RxOkHttpBuilder hostnameVerifier(HostnameVerifier hostnameVerifier) {
        hostVerifier = hostnameVerifier;
        return this;
    }

    public RxOkHttpBuilder connectionPool(ConnectionPool connectionPool) {
        pool = connectionPool;
        return this;
    }

    public RxOkHttpBuilder interceptor(@NonNull Interceptor interceptor) {
        // Keyed by simple class name. Anonymous classes have an empty simple name, so two of them
        // share one key.
        appInterceptors.put(interceptor.getClass().getSimpleName(), interceptor);
        return this;
    }

    public RxOkHttpBuilder netInterceptor(@NonNull Interceptor interceptor) {
        networkInterceptors.put(interceptor.getClass().getSimpleName(), interceptor);
        return this;
    }

    public RxOkHttpBuilder interceptorMap(@NonNull Map<String, Interceptor> interceptorMap) {
        // Replaces the whole map, dropping interceptors added earlier. build() then puts its
        // defaults into the caller's own map.
        appInterceptors = interceptorMap;
        return this;
    }

    public RxOkHttpBuilder netInterceptorMap(@NonNull Map<String, Interceptor> netInterceptorMap) {
        networkInterceptors = netInterceptorMap;
        return this;
    }

    public OkHttpClient build() {
        // Fallbacks are in milliseconds.
        if (readTimeoutMillis <= 0) {
            // Zero or negative values, for example from connectTimeout(0, SECONDS), fall back to
            // these defaults instead of reaching OkHttp, where 0 means no timeout.
            readTimeoutMillis = 10000;
        }
        if (writeTimeoutMillis <= 0) {
            writeTimeoutMillis = 10000;
        }
        if (connectTimeoutMillis <= 0) {
            connectTimeoutMillis = 5000;
        }

        clientBuilder = new OkHttpClient.Builder()
                .readTimeout(readTimeoutMillis, TimeUnit.MILLISECONDS)
                .writeTimeout(writeTimeoutMillis, TimeUnit.MILLISECONDS)
                .connectTimeout(connectTimeoutMillis, TimeUnit.MILLISECONDS);

        if (httpCache != null) {
            clientBuilder.cache(httpCache);
        }

        if (cookieStore != null) {
            clientBuilder.cookieJar(cookieStore);
        }

        // Both parts must be set; with only one, OkHttp's default TLS setup is kept.
        if (sslFactory != null && sslTrustManager != null) {
            clientBuilder.sslSocketFactory(sslFactory, sslTrustManager);
        }

        if (hostVerifier != null) {
            clientBuilder.hostnameVerifier(hostVerifier);
        }

        if (pool == null) {
            // Stored once created, so later build() calls share this pool. It keeps up to 8 idle
            // connections, each for 15 seconds.
            pool = new ConnectionPool(8, 15, TimeUnit.SECONDS);
        }
        clientBuilder.connectionPool(pool);

        if (proxyAddress != null) {
            clientBuilder.proxy(proxyAddress);
        }

        // Each default is added only if nothing is registered under its name. The params
        // interceptor has no default.
        if (!appInterceptors.containsKey(INTERCEPTOR_CACHE_USER_DEFINED)) {
            appInterceptors.put(INTERCEPTOR_CACHE_USER_DEFINED, new RxCacheInterceptor());
        }

        if (!networkInterceptors.containsKey(INTERCEPTOR_NET_CACHE_USER_DEFINED)) {
            networkInterceptors.put(INTERCEPTOR_NET_CACHE_USER_DEFINED, new RxNetCacheInterceptor());
        }

        if (!networkInterceptors.containsKey(INTERCEPTOR_COMMON_HEADER)) {
            networkInterceptors.put(INTERCEPTOR_COMMON_HEADER, new RxCommonHeaderInterceptor());
        }

        if (!networkInterceptors.containsKey(INTERCEPTOR_LOG)) {
            networkInterceptors.put(INTERCEPTOR_LOG, new RxHttpLoggingInterceptor());
        }

        // Application interceptors run once per call, before redirects and retries. Network
        // interceptors run for each network request, so the header and log interceptors see every
        // attempt.
        for (Map.Entry<String, Interceptor> entry : appInterceptors.entrySet()) {
            clientBuilder.addInterceptor(entry.getValue());
        }

        for (Map.Entry<String, Interceptor> entry : networkInterceptors.entrySet()) {
            clientBuilder.addNetworkInterceptor(entry.getValue());
        }

        // retryOnConnectionFailure(true) lets OkHttp retry quietly after connection problems.
        return clientBuilder.retryOnConnectionFailure(true).build();
    }
}
