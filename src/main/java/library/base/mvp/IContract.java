/*
 * Groups the contracts for each layer. A view receives BaseBleEvent messages, a module reports a
 * result or an error to an observer, and the presenter registry stores and looks up presenters by
 * string key.
 */
package library.base.mvp;

import library.base.mvp.presenter.BasePresenter;
import library.signal.bean.BaseBleEvent;

public interface IContract {
    interface IView {
        void onEventMessageReceive(BaseBleEvent event);
    }

    interface IPresenter {

    }

    interface IModule {
        <T, E extends Throwable> void notifyModel(T t, IModelObserver<T, E> observer);

        <T, E extends Throwable> void notifyError(E error, IModelObserver<T, E> observer);

        interface IModelObserver<T, E extends Throwable> {
            void onNotify(T t);

            void onError(E e);
        }
    }

    interface IPresenterManager {
        BasePresenter getPresenter(String fomeType);

        void addPresenter(String key, BasePresenter presenter);
    }
}
