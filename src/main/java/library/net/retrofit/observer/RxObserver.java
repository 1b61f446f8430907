/*
 * RxJava 2 Observer base for network calls. It logs each event and disposes its subscription on
 * error or completion. Any non-null error goes through RxExceptionHandler.handleException into the
 * subclass's doError. onNext only logs, so subclasses that want the data override it.
 */
package library.net.retrofit.observer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import library.common.util.LogUtils;
import library.net.retrofit.exception.RxExceptionHandler;

/**
 * 网络请求代理类，使用rxjava的观察者模式
 */
public abstract class RxObserver<T> implements Observer<T> {
    /**
     * Saved in onSubscribe. It stays null if an error or completion arrives before onSubscribe.
     */
    private Disposable disposable;

    @Override
    public void onSubscribe(Disposable d) {
        LogUtils.e("RxObserver", "net_trace on onSubscribe");
        this.disposable = d;
    }

    @Override
    public void onError(Throwable e) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (e != null) {
            LogUtils.e("RxObserver", "net_trace on onError e !instanceof Throwable = " + e.getMessage());
            // doError gets the handled result, not the raw exception. A null e skips doError
            // entirely.
            doError(RxExceptionHandler.handleException(e));
        } else {
            LogUtils.e("RxObserver", "net_trace on onError exception is null");
        }

    }

    @Override
    public void onNext(T t) {
        LogUtils.e("RxObserver", "net_trace on onNext = " + t.toString());
    }

    @Override
    public void onComplete() {
        LogUtils.e("RxObserver", "net_trace on onComplete");
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * 请求出错执行方法
     *
     * @param throwable 错误原因
     */
    protected abstract void doError(Throwable throwable);

}
