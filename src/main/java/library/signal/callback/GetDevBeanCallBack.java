/*
 * Single-method callback delivering a GetDevBean through getDev.
 */
package library.signal.callback;

import library.signal.bean.GetDevBean;

public interface GetDevBeanCallBack {
    void getDev(GetDevBean devBean);
}
