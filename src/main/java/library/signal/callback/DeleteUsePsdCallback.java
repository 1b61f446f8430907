/*
 * Single-method callback that passes a psdId string to deleteSuccess.
 */
package library.signal.callback;

public interface DeleteUsePsdCallback {
    void deleteSuccess(String psdId);
}
