/*
 * Single-method callback delivering an AddUserPwdBean to the implementer through addSuccess.
 */
package library.signal.callback;

import library.signal.bean.AddUserPwdBean;

public interface AddUserPwdCallBack {
    void addSuccess(AddUserPwdBean upsBean);

}
