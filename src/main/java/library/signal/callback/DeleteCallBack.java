/*
 * Single-method callback carrying a no-argument deleteSucc notification.
 */
package library.signal.callback;

public interface DeleteCallBack {
    void deleteSucc();

}
