/*
 * Uploads a newly created password record to the server, then stores it locally, with isUpdate
 * recording whether the upload succeeded. The caller builds the PasswordBean.
 * synPwdListFromDbToNet wraps it in a one-element list for PasswordListMoudle. Whatever the
 * outcome, the bean is inserted through PasswordBeanDao before an event is posted.
 */
package demo.module_device.presenter;

import demo.module_device.contract.IAddPasswordContract;
import demo.module_device.moudle.PasswordListMoudle;
import demo.module_device.moudle.bean.SynPwdListToNetInfo;

import java.util.ArrayList;
import java.util.List;

import library.base.BaseApplication;
import library.base.mvp.IContract;
import library.base.mvp.presenter.BasePresenter;
import library.common.util.LogUtils;
import library.net.retrofit.exception.RxException;
import library.signal.bean.AddUserPwdBean;
import library.signal.bean.gendao.PasswordBean;
import library.signal.gen.PasswordBeanDao;

public class AddPasswordPresenter extends BasePresenter implements IAddPasswordContract.IPresenter {
    public static final String SYN_PASSWORD_FROM_DB_TO_NET_SUCC = "syn_password_from_db_to_net_succ";
    public static final String SYN_PASSWORD_FROM_DB_TO_NET_FAILD = "syn_password_from_db_to_net_faild";

    public static final String SYN_PASSWORD_RENAME_FAILD = "syn_password_rename_faild";
    public static final String SYN_PASSWORD_RENAME_SUCC = "syn_password_rename_succ";
    /**
     * Obtained once per presenter from the application's session, and written only from the
     * callbacks.
     */
    PasswordBeanDao passwordBeanDao = BaseApplication.getInstance().getGreenSession().getPasswordBeanDao();

    @Override
    public void synPwdListFromDbToNet(PasswordBean passwordBean , AddUserPwdBean userPwd) {
        List<PasswordBean> passwordBeanList = new ArrayList<>();
        passwordBeanList.add(passwordBean);

        PasswordListMoudle passwordListMoudle = new PasswordListMoudle();

        // the password value itself is kept out of the log
        LogUtils.e("上传参数："+ passwordBean.getBleType());

        if (passwordBeanList != null && passwordBeanList.size() <= 0){
            return;
        }

        passwordListMoudle.synPwdListToNet(passwordBeanList, new IContract.IModule.IModelObserver() {
            @Override
            public void onError(Throwable e) {
                // The throwable is cast to RxException before it is handled.
                onFailure((RxException) e);
            }

            @Override
            public void onNotify(Object o) {
                onSuccess((SynPwdListToNetInfo) o);
            }

            // The success event posts both the stored bean and the user password entry, so
            // receivers get the saved record together with the request that produced it.
            public void onSuccess(SynPwdListToNetInfo info) {
                passwordBean.setIsUpdate(true);
                passwordBeanDao.insert(passwordBean);
                postEvent(passwordBean,userPwd,SYN_PASSWORD_FROM_DB_TO_NET_SUCC);
            }

            // Failure still inserts the bean, flagged with isUpdate false, so the record is kept
            // locally. The event carries only userPwd.
            public void onFailure(RxException e) {
                passwordBean.setIsUpdate(false);
                passwordBeanDao.insert(passwordBean);
                postEvent(userPwd, SYN_PASSWORD_FROM_DB_TO_NET_FAILD);
            }
        });
    }
}
