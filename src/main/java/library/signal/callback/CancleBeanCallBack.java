/*
 * Single-method callback carrying a no-argument cancleSucc notification.
 */
package library.signal.callback;

public interface CancleBeanCallBack {
    void cancleSucc();

}
