/*
 * Single-method callback passing an admin_name and admin_psd string pair to success.
 */
package library.signal.callback;

public interface AdminConfirmCallback {
    void success(String admin_name,String admin_psd);
}
