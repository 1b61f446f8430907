/*
 * Keeps a list of activity message listeners and sends each posted value to all of them in
 * registration order, wrapped in a BaseBleEvent that carries an action tag. isEffective tells
 * PresenterManager whether this presenter is still fresh enough to keep.
 */
package library.base.mvp.presenter;

import java.util.concurrent.CopyOnWriteArrayList;

import library.base.GlobalField;
import library.base.mvp.IContract;
import library.signal.bean.BaseBleEvent;
import library.signal.callback.OnActivityHandleMessageListener;

public abstract class BasePresenter implements IContract.IPresenter {
    /**
     * Copy-on-write lets a listener register or unregister while postEvent is looping, because the
     * loop runs over the snapshot taken when it started.
     */
    CopyOnWriteArrayList<OnActivityHandleMessageListener> listeners = new CopyOnWriteArrayList<>();
    private long startTime = 0;
    private long endTime = 0;

    public void registActivityMessageListeners(OnActivityHandleMessageListener activity) {
        if (listeners != null) listeners.add(activity);
    }

    public void unRegistActivityMessageListeners(OnActivityHandleMessageListener activity) {
        if (listeners != null) listeners.remove(activity);
    }

    public <T> void postEvent(final T t, final String tag) {
        // returnActionTag answers with the caller's tag, so receivers can tell events apart.
        BaseBleEvent event = new BaseBleEvent<T, T, T>(t) {
            @Override
            protected String returnActionTag() {
                return tag;
            }
        };

        if (listeners != null) {
            for (OnActivityHandleMessageListener listener : listeners) {
                listener.onEventMessageReceive(event);
            }
        }
    }

    public <T, T2> void postEvent(final T t, final T2 t2, final String tag) {
        BaseBleEvent event = new BaseBleEvent<T, T2, T>(t, t2) {
            @Override
            protected String returnActionTag() {
                return tag;
            }
        };

        if (listeners != null) {
            for (OnActivityHandleMessageListener listener : listeners) {
                listener.onEventMessageReceive(event);
            }
        }
    }

    public <T, T2, T3> void postEvent(final T t, final T2 t2, final T3 t3, final String tag) {
        BaseBleEvent event = new BaseBleEvent<T, T2, T3>(t, t2, t3) {
            @Override
            protected String returnActionTag() {
                return tag;
            }
        };

        if (listeners != null) {
            for (OnActivityHandleMessageListener listener : listeners) {
                listener.onEventMessageReceive(event);
            }
        }
    }

    /**
     * 默认 当前presenter 在20秒内有效
     */
    public boolean isEffective() {
        // Elapsed seconds use integer division, so 19999 ms counts as 19. The presenter stays
        // effective while that value is below GlobalField.PRESENTER_CACHE_TIME.
        if ((endTime - startTime) / 1000 < GlobalField.PRESENTER_CACHE_TIME) {
            return true;
        }
        return false;
    }
}
