/*
 * Single-method callback delivering a GetVersionBean through getVersion.
 */
package library.signal.callback;

import library.signal.bean.GetVersionBean;

public interface GetVersionBeanCallBack {
    void getVersion(GetVersionBean versionBean);
}
