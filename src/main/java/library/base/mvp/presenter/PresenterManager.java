/*
 * Holds one process-wide registry of presenters keyed by string. Each lookup first sweeps out
 * entries that are no longer effective, then returns the one stored under the requested key.
 */
package library.base.mvp.presenter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import library.base.mvp.IContract;

public class PresenterManager implements IContract.IPresenterManager {
    private ConcurrentHashMap<String, BasePresenter> presenters = new ConcurrentHashMap<>();

    private PresenterManager() {
    }

    /**
     * The instance is built when getInstance first touches SingletonHolder, and class
     * initialization ensures this happens only once.
     */
    private static class SingletonHolder {
        private static PresenterManager instance;

        static {
            instance = new PresenterManager();
        }
    }

    public static PresenterManager getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    public BasePresenter getPresenter(String fomeType) {
        // Removing entries while iterating is allowed because ConcurrentHashMap iterators are
        // weakly consistent. Presenters that are no longer effective are dropped, except the one
        // under the requested key, which is returned even if stale.
        for (Map.Entry<String, BasePresenter> entry : presenters.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                if (!entry.getValue().isEffective()) {
                    if (!entry.getKey().equals(fomeType)) {
                        presenters.remove(entry.getKey());
                    }
                }
            } else {
                presenters.remove(entry.getKey());
            }
        }
        if (presenters.containsKey(fomeType)) {
            return presenters.get(fomeType);
        }
        return null;
    }

    @Override
    public void addPresenter(String key, BasePresenter presenter) {
        if (key != null && presenter != null)
            presenters.put(key, presenter);
    }
}
