/*
 * Key-value view over strings, with a setter, a getter by key and a single-string dump of all
 * entries.
 */
package library.signal.callback;

public interface HashMapView {
    void setValue(String key, String cmd);

    String getValue(String key);

    String   getAllKeyValue();
}
