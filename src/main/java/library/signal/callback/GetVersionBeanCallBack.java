package library.signal.callback;

import library.signal.bean.GetVersionBean;

/**
 * The parameter is named id but carries the whole GetVersionBean.
 */
public interface GetVersionBeanCallBack {
    void getVersion(GetVersionBean id);
}
