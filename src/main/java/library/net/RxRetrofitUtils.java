/*
 * Keeps one process-wide Retrofit setup. Callers set a base URL and an OkHttpClient through the
 * chained setters, then call init with the Application, which builds a Retrofit that parses bodies
 * with Gson and returns RxJava 2 types. create builds service interfaces from that Retrofit,
 * getApplication hands the stored Application to code such as RxCacheInterceptor, and downloads
 * are handed on to DownloadUtils.
 */
package library.net;

import android.app.Application;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.io.File;

import library.net.retrofit.callback.IRxCallback;
import library.net.retrofit.download.DownloadUtils;
import library.net.retrofit.entity.FileEntity;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RxRetrofitUtils {
    private String baseUrl;
    private OkHttpClient okHttpClient;
    private Application application;
    private Retrofit retrofit;

    /**
     * The holder class is loaded only on the first getInstance call, so the JVM creates the single
     * instance lazily and once, without explicit locking.
     */
    private static class InstanceHolder {
        private static final RxRetrofitUtils instance = new RxRetrofitUtils();
    }

    private RxRetrofitUtils() {
    }

    public static RxRetrofitUtils getInstance() {
        return InstanceHolder.instance;
    }

    public RxRetrofitUtils baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public RxRetrofitUtils httpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
        return this;
    }

    /**
     * Reads baseUrl and okHttpClient as they are at this moment, so both setters must run first;
     * changing them afterwards has no effect until init runs again.
     */
    public void init(Application application) {
        this.application = application;
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Needs init to have run, since retrofit stays null until then.
     */
    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    public void rxDownloadCall(Observable<ResponseBody> observable, FileEntity entity, IRxCallback callback, Observer<File> observer) {
        DownloadUtils.download(observable, entity, callback, observer);
    }
}
