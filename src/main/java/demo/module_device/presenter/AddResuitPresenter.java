/*
 * Renames a password, card or fingerprint bind on the server, and on the local record when the
 * server accepts. Each method sends a SynPwdNameToNetBody built from the bean's bind type, its
 * current name as oldName, its psdId as the value, and the new name. For example, renaming a bean
 * named "Door" to "Front" sends oldName "Door" and name "Front". On success the bean's psdName
 * changes in memory, but the database row is updated only when the bean's bleType matches the
 * method's own user type.
 */
package demo.module_device.presenter;

import demo.module_device.contract.IAddResuitContract;
import demo.module_device.moudle.PasswordListMoudle;
import demo.module_device.moudle.bean.SynPwdNameToNetInfo;
import demo.module_device.moudle.body.SynPwdNameToNetBody;

import library.base.BaseApplication;
import library.base.mvp.IContract;
import library.base.mvp.presenter.BasePresenter;
import library.common.util.LogUtils;
import library.net.retrofit.exception.RxException;
import library.signal.bean.gendao.PasswordBean;
import library.signal.device_async.GetUserInfoListAsync;
import library.signal.gen.PasswordBeanDao;

public class AddResuitPresenter extends BasePresenter implements IAddResuitContract.IPresenter {
    public static final String SYN_RESUIT_RENAME_SUCC = "syn_resuit_rename_succ";
    public static final String SYN_RESUIT_RENAME_FAILD = "syn_resuit_rename_faild";


    /**
     * Success is posted only when bleType is the password type. For any other type the in-memory
     * name still changes, but no event is posted and the row is left unchanged.
     */
    public void synPwdNameToNet(PasswordBean passwordBean,String newName) {
        PasswordListMoudle passwordModule = new PasswordListMoudle();


        passwordModule.synPwdNameToNet(new SynPwdNameToNetBody(passwordBean.getBindType(), passwordBean.getPsdName(), passwordBean.getPsdId(),newName
        ), new IContract.IModule.IModelObserver() {
            @Override
            public void onError(Throwable e) {
                onFailure((RxException) e);
            }

            @Override
            public void onNotify(Object o) {
                onSuccess((SynPwdNameToNetInfo) o);
            }

            public void onSuccess(SynPwdNameToNetInfo info) {
                //修改别名存数据库
                PasswordBeanDao passwordBeanDao = BaseApplication.getInstance().getGreenSession().getPasswordBeanDao();
                passwordBean.setPsdName(newName);

                //关联密码
                if (GetUserInfoListAsync.UserType.CC_USER_TYPE_PWD.getCode().equals(passwordBean.getBleType())) {
                    passwordBeanDao.update(passwordBean);
                    postEvent(newName, SYN_RESUIT_RENAME_SUCC);
                }
            }

            // The failure event carries the error message, not the requested name.
            public void onFailure(RxException e) {
                postEvent(e.getMessage(),SYN_RESUIT_RENAME_FAILD);
            }
        });


    }

    /**
     * Success is posted for any bleType, even when the row is not updated because the bean is not
     * a card.
     */
    public void synCardNameToNet(PasswordBean passwordBean,String newName) {
        PasswordListMoudle passwordModule = new PasswordListMoudle();
        passwordModule.synPwdNameToNet(new SynPwdNameToNetBody(passwordBean.getBindType(), passwordBean.getPsdName(), passwordBean.getPsdId(), newName

        ), new IContract.IModule.IModelObserver() {

            @Override
            public void onError(Throwable e) {
                onFailure((RxException) e);
            }

            @Override
            public void onNotify(Object o) {
                onSuccess((SynPwdNameToNetInfo) o);
            }

            public void onSuccess(SynPwdNameToNetInfo info) {

                //修改别名存数据库
                PasswordBeanDao passwordBeanDao = BaseApplication.getInstance().getGreenSession().getPasswordBeanDao();;
                passwordBean.setPsdName(newName);

                //关联密码
                if (GetUserInfoListAsync.UserType.CC_USER_TYPE_CARD.getCode().equals(passwordBean.getBleType()))
                    passwordBeanDao.update(passwordBean);
                postEvent(newName,SYN_RESUIT_RENAME_SUCC);
            }

            // Logs the code and the message, then posts the requested new name rather than the
            // error message.
            public void onFailure(RxException e) {
                LogUtils.e("getCode:" + e.getCode() + " getMessage : " + e.getMessage());
                postEvent(newName,SYN_RESUIT_RENAME_FAILD);
            }
        });
    }

    /**
     * Follows the same flow for fingerprints: the row is updated only for the fingerprint type,
     * success is posted regardless of type, and failure posts the error message.
     */
    public void synFingerNameToNet(PasswordBean passwordBean, String newName) {
        PasswordListMoudle passwordModule = new PasswordListMoudle();

        passwordModule.synPwdNameToNet(new SynPwdNameToNetBody(passwordBean.getBindType(), passwordBean.getPsdName(), passwordBean.getPsdId(), newName
        ), new IContract.IModule.IModelObserver() {

            @Override
            public void onError(Throwable e) {
                onFailure((RxException) e);
            }

            @Override
            public void onNotify(Object o) {
                onSuccess((SynPwdNameToNetInfo) o);
            }

            public void onSuccess(SynPwdNameToNetInfo info) {

                //修改别名存数据库
                PasswordBeanDao passwordBeanDao = BaseApplication.getInstance().getGreenSession().getPasswordBeanDao();;
                passwordBean.setPsdName(newName);

                //关联密码
                if (GetUserInfoListAsync.UserType.CC_USER_TYPE_FP.getCode().equals(passwordBean.getBleType()))
                    passwordBeanDao.update(passwordBean);
                postEvent(newName,SYN_RESUIT_RENAME_SUCC);
            }

            public void onFailure(RxException e) {
                LogUtils.e("getCode:" + e.getCode() + " getMessage : " + e.getMessage());
                postEvent(e.getMessage(),SYN_RESUIT_RENAME_FAILD);
            }
        });


    }

}
