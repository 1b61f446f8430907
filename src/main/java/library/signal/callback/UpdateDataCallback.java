/*
 * Callback with getUpdateStart and getUpdateSuccess notifications, plus getUpdateData carrying an
 * UpdateDataBean.
 */
package library.signal.callback;

import library.signal.bean.UpdateDataBean;

public interface UpdateDataCallback {
    void getUpdateSuccess();

    void getUpdateData(UpdateDataBean id);

    void getUpdateStart();

}
