/*
 * Callback carrying an error title, a BleException and a show flag to ErrorDialog.
 */
package library.signal.callback;

import com.clj.fastble.exception.BleException;

public interface NotifyErrorDialogCallback {
    void ErrorDialog(String title, BleException exception, boolean canShow);

}
