/*
 * Fingerprint-list MVP interfaces: the presenter combines network sync, rename, delete, clear and
 * fetch with local-database operations on PasswordBean lists.
 */
package demo.module_device.contract;

import java.util.List;

import library.signal.bean.gendao.PasswordBean;

public class IFingerprintListContract {
    public interface IView {

    }
    public interface IPresenter {
        void synPwdListFromDbToNet();
        void synPwdNameToNet(PasswordBean bean, String name);
        void delDidLockPasswordFromNet(PasswordBean bean);
        void clearPwdListFromNet();
        void clearPwdListFromDb();
        void getLockPasswordListFromNet();
        void insertPwdListFromDb(List<PasswordBean> list);
        /**
         * This is the only synchronous read; all other calls return void.
         */
        List<PasswordBean> getPwdListFromDb();
        void deletePwdListFromDb(String id);
        void updatePwdListFromDb(List<PasswordBean> list);
    }
}
