/*
 * Single-method callback delivering an UpStatusBean through getUpStatus.
 */
package library.signal.callback;

import library.signal.bean.UpStatusBean;

public interface UpStatusCallback {
    void getUpStatus(UpStatusBean upStatusBean);

}
