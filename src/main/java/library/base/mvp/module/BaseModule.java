/*
 * Delivers a module's result or error straight to the given observer, on the calling thread; a
 * null observer is ignored.
 */
package library.base.mvp.module;

import library.base.mvp.IContract;

public abstract class BaseModule implements IContract.IModule {
    @Override
    public <T, E extends Throwable> void notifyModel(T t, IContract.IModule.IModelObserver<T, E> observer) {
        if (observer != null) observer.onNotify(t);
    }

    @Override
    public <T, E extends Throwable> void notifyError(E event, IContract.IModule.IModelObserver<T, E> observer) {
        if (observer != null) observer.onError(event);
    }
}
