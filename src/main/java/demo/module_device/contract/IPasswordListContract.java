/*
 * Password-list MVP interfaces. The presenter offers operations on PasswordBean lists, split
 * between network work and local database reads and writes. The model holds the network side: each
 * call takes a request body or list and an observer typed with its own response bean and
 * RxException. Presenter methods take beans, names or nothing, so a presenter implementation has
 * to build each model request body itself.
 */
package demo.module_device.contract;

import demo.module_device.moudle.bean.DelAllLockInfo;
import demo.module_device.moudle.bean.DelDidLockInfo;
import demo.module_device.moudle.bean.GetLockPasswordListInfo;
import demo.module_device.moudle.bean.SynPwdListToNetInfo;
import demo.module_device.moudle.bean.SynPwdNameToNetInfo;
import demo.module_device.moudle.body.DelAllLockBody;
import demo.module_device.moudle.body.DelDidLockBody;
import demo.module_device.moudle.body.GetLockPasswordListBody;
import demo.module_device.moudle.body.SynPwdNameToNetBody;

import java.util.List;

import library.base.mvp.IContract;
import library.net.retrofit.exception.RxException;
import library.signal.bean.gendao.PasswordBean;

public class IPasswordListContract {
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
         * Returns the stored list directly, unlike the network calls, whose results come only
         * through model observers.
         */
        List<PasswordBean> getPwdListFromDb();
        void deletePwdListFromDb(String id);
        void updatePwdListFromDb(List<PasswordBean> list);
    }
    public interface IModel {
        /**
         * Takes the PasswordBean list itself rather than a request body.
         */
        void synPwdListToNet(List<PasswordBean> list,IContract.IModule.IModelObserver<SynPwdListToNetInfo, RxException> observer);
        void synPwdNameToNet(SynPwdNameToNetBody body,IContract.IModule.IModelObserver<SynPwdNameToNetInfo, RxException> observer);
        void delDidLockPassword(DelDidLockBody body,IContract.IModule.IModelObserver<DelDidLockInfo, RxException> observer);
        void delAllLockPasswordList(DelAllLockBody body,IContract.IModule.IModelObserver<DelAllLockInfo, RxException> observer);
        void getLockPasswordListFromNet(GetLockPasswordListBody body,IContract.IModule.IModelObserver<GetLockPasswordListInfo, RxException> observer);
    }

}
