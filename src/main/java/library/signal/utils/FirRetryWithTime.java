/*
 * Works as an RxJava retryWhen function. flatMap turns each upstream error into either a timer,
 * whose item triggers resubscription, or an error that ends the chain.
 */
package library.signal.utils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import library.signal.contract.DeviceContract;

/**
 * Retries after the delays in DeviceContract.Three_RetryWithTime_TimeDely (seconds);
 * once all delays are used up the error is passed on.
 */

public class FirRetryWithTime implements Function<Observable<Throwable>, ObservableSource<?>> {
    /**
     * Starts at -1 so the first error uses delay index 0. It is never reset, so one instance
     * serves one run of retries.
     */
    private int retryCount = -1;

    // 重試間隔時間
    private double[] retryDelays =DeviceContract.Three_RetryWithTime_TimeDely;


    @Override
    public Observable<?> apply(Observable<Throwable> observable) throws Exception {
        return observable.flatMap(new Function<Throwable, Observable<?>>() {
            @Override
            public Observable<?> apply(Throwable throwable) throws Exception {
                retryCount++;
                if (retryCount < retryDelays.length) {
                    // The cast drops fractions, so a delay of 1.5 waits 1 second.
                    return Observable.timer((long) retryDelays[retryCount], TimeUnit.SECONDS);
                } else {
                    return Observable.error(throwable);
                }
            }
        });
    }
}
