/*
 * Single-method callback delivering an AddFpBean to the implementer through addFpSuccess.
 */
package library.signal.callback;

import library.signal.bean.AddFpBean;

public interface AddFpCallback {
    void addFpSuccess(AddFpBean addFpBean);

}
