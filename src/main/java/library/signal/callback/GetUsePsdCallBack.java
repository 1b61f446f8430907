/*
 * Callback delivering a PasswordBean list through getPsdList, plus a no-argument clearDB hook.
 */
package library.signal.callback;

import java.util.List;

import library.signal.bean.gendao.PasswordBean;

public interface GetUsePsdCallBack {
    void getPsdList(List<PasswordBean> bleUserPsdBeanList);

    void clearDB();

}
