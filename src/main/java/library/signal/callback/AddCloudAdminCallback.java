/*
 * Single-method callback carrying a no-argument cancle notification.
 */
package library.signal.callback;

public interface AddCloudAdminCallback {
    void  cancle();
}
