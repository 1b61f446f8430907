/*
 * Callback for a lock failure, carrying a title, a BleException and a show flag, plus a
 * no-argument hasLocked.
 */
package library.signal.callback;

import com.clj.fastble.exception.BleException;

public interface BleLockCallBack {
    void lockFaild(String title, BleException exception, Boolean canShow);

    void hasLocked();

}
