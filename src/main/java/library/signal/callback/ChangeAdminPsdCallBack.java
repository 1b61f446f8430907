/*
 * Single-method callback carrying a no-argument cAdminPsdSucc notification.
 */
package library.signal.callback;

public interface ChangeAdminPsdCallBack {
    void cAdminPsdSucc();

}
