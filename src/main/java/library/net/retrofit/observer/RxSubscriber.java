/*
 * Reactive Streams Subscriber base for network calls. It requests an unbounded number of items on
 * subscribe and cancels the subscription on error or completion. Non-null errors go through
 * RxExceptionHandler.handleException to the subclass's doError.
 */
package library.net.retrofit.observer;

import android.util.Log;

import library.common.util.LogUtils;
import library.net.retrofit.exception.RxExceptionHandler;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * 网络请求代理类，使用rxjava的订阅者模式
 */
public abstract class RxSubscriber<T> implements Subscriber<T> {
    private Subscription subscription;
    @Override
    public void onSubscribe(Subscription s) {
        LogUtils.e("RxSubscriber", "net_trace on onSubscribe");
        this.subscription = s;
        // Long.MAX_VALUE means unbounded demand, so this subscriber never throttles the publisher.
        s.request(Long.MAX_VALUE);
    }

    @Override
    public void onError(Throwable t) {
        if (subscription != null) {
            subscription.cancel();
        }
        if (t != null) {
            Log.e("RxSubscriber", "net_trace on onError e !instanceof Throwable = " + t.toString());
            doError(RxExceptionHandler.handleException(t));
        } else {
            Log.e("RxSubscriber", "net_trace on onError exception is null");
        }
    }

    @Override
    public void onComplete() {
        LogUtils.e("RxSubscriber", "net_trace on onComplete");
        if (subscription != null) {
            subscription.cancel();
        }
    }

    /**
     * 请求出错执行方法
     *
     * @param throwable 错误原因
     */
    protected abstract void doError(Throwable throwable);

    /**
     * Empty by default; subclasses override it to receive items.
     */
    @Override
    public void onNext(T t) {
    }
}
