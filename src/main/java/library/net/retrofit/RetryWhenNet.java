/*
 * Supplies a retryWhen handler for an Observable. Each upstream error is answered by a timer whose
 * emission resubscribes the source, until the retry budget is spent. After that the error itself
 * is passed on.
 */
package library.net.retrofit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import library.common.util.LogUtils;

/**
 * The counter is a field, so every error routed through the same instance counts toward
 * maxRetries.
 */
public class RetryWhenNet implements Function<Observable<? extends Throwable>,Observable<?>> {
    // 定义一个计数器，用于记录当前重连次数
    private  int   retryCount = 0;
    // 定义最大重连次数
    private int maxRetries = 3;
    // 定义重连间隔时间(毫秒)
    private int retryDelayMillis = 3000;

    public RetryWhenNet() {
    }

    public RetryWhenNet(int maxRetries, int retryDelayMillis) {
        this.maxRetries = maxRetries;
        this.retryDelayMillis = retryDelayMillis;
    }

    @Override
    public Observable<?> apply(Observable<? extends Throwable> observable) throws Exception {
        return  observable.flatMap(new Function<Throwable, ObservableSource<?>>() {
            public ObservableSource<?> apply(Throwable throwable) throws Exception {
                return retryOnError(throwable);
            }

            public ObservableSource<?> retryOnError(Throwable throwable) throws Exception {
                // 在重连范围内则延时重试，否则返回错误
                if (++retryCount <= maxRetries) {
                    LogUtils.e("BaseAsyncTaskToDoImpl 网络请求失败，正在重试 retryCount ： "+retryCount);
                    // The delay grows with each attempt: with the defaults the waits are 3000,
                    // 6000 and 9000 ms, and the fourth error takes the error branch.
                    return Observable.timer(retryDelayMillis * retryCount, TimeUnit.MILLISECONDS);
                }
                return Observable.error(throwable);
            }
        });
    }

}
