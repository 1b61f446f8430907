package library.signal.bean.parser;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import library.signal.callback.HashMapView;

/**
 * The one key-value store the queued tasks of a chain share (binding state, dauth, ...). It is
 * written from the worker and the main thread.
 */
public class HashMapUtils implements HashMapView {
    private static final HashMapUtils instance = new HashMapUtils();
    private final Map<String, String> values = Collections.synchronizedMap(new HashMap<String, String>());

    public static HashMapUtils getInstance() {
        return instance;
    }

    public void clear() {
        values.clear();
    }

    @Override
    public void setValue(String key, String cmd) {
        values.put(key, cmd);
    }

    @Override
    public String getValue(String key) {
        return values.get(key);
    }

    @Override
    public String getAllKeyValue() {
        return values.toString();
    }
}
