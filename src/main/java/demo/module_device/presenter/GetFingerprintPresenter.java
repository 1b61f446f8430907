/*
 * Records a newly enrolled fingerprint. insertPwdToDb fills a PasswordBean from the AddFpBean and
 * the current device state, then synPwdListFromDbToNet uploads it as a one-element list. The row
 * is inserted into the table in both outcomes. isUpdate is true after a successful upload and
 * false after a failure, which leaves the row for FingerprintListPresenter.synPwdListFromDbToNet
 * to send later.
 */
package demo.module_device.presenter;

import demo.module_device.contract.IGetFingerprintContract;
import demo.module_device.moudle.PasswordListMoudle;
import demo.module_device.moudle.bean.SynPwdListToNetInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import library.base.BaseApplication;
import library.base.mvp.IContract;
import library.base.mvp.presenter.BasePresenter;
import library.common.share.SharedManager;
import library.common.util.GsonUtils;
import library.common.util.LogUtils;
import library.net.retrofit.exception.RxException;
import library.signal.bean.AddFpBean;
import library.signal.bean.CurrentMacBean;
import library.signal.bean.gendao.PasswordBean;
import library.signal.device_async.GetUserInfoListAsync;
import library.signal.gen.PasswordBeanDao;
import library.signal.utils.StringChangeTool;

public class GetFingerprintPresenter extends BasePresenter  implements IGetFingerprintContract.IPresenter{

    public static final String SYN_FINGER_FROM_DB_TO_NET_SUCC ="syn_finger_from_db_to_net_succ";
    public static final String SYN_FINGER_FROM_DB_TO_NET_FAILD ="syn_finger_from_db_to_net_faild";

    public static final String SYN_FINGER_RENAME_SUCC ="syn_finger_rename_succ";
    public static final String SYN_FINGER_RENAME_FAILD ="syn_finger_rename_faild";


    /**
     * Obtained once when the presenter is built and shared by the upload callbacks, which do the
     * actual inserts.
     */
    PasswordBeanDao passwordBeanDao = BaseApplication.getInstance().getGreenSession().getPasswordBeanDao();

    /**
     * Writes nothing to the table itself; the insert happens in the upload callbacks. The did
     * comes from shared preferences with an empty default. The name starts as the user type's code
     * message, and the insert time is the current epoch milliseconds.
     */
    public void insertPwdToDb(GetUserInfoListAsync.UserType userType, AddFpBean addFpBean) {
        PasswordBean passwordBean = new PasswordBean();
        passwordBean.setDid(SharedManager.getInstance().getValue("key_current_did_value", ""));
        passwordBean.setBleType(userType.getCode());
        passwordBean.setPsdName(userType.getCodeMsg());
        passwordBean.setBleMac(new CurrentMacBean().getCurrentBleMac());
        passwordBean.setPsdId(addFpBean.fpId);
        if(passwordBean.getResourceCode() == null){
            passwordBean.setResourceCode(StringChangeTool.GetStreamNumber());
        }
        passwordBean.setInserTime(new Date().getTime());
        synPwdListFromDbToNet(passwordBean, addFpBean);
    }


    @Override
    public void synPwdListFromDbToNet(final PasswordBean passwordBean, final AddFpBean addFpBean) {
        final List<PasswordBean> updatePasswordBeanList = new ArrayList<>();
        updatePasswordBeanList.add(passwordBean);
        PasswordListMoudle passwordListMoudle = new PasswordListMoudle();

        LogUtils.e("上传参数："+ GsonUtils.gsonToString(passwordBean));
        if (updatePasswordBeanList != null && updatePasswordBeanList.size() <= 0) return;

        passwordListMoudle.synPwdListToNet(updatePasswordBeanList, new IContract.IModule.IModelObserver<SynPwdListToNetInfo, RxException>() {
            /**
             * 网络请求返回的数据
             *
             * @param model 数据
             */
            @Override
            public void onNotify(SynPwdListToNetInfo model) {
                handleSynSuccess(model);
            }

            /**
             * 处理返回的数据
             *
             * @param model 数据
             */
            public void handleSynSuccess(SynPwdListToNetInfo model) {
                passwordBean.setIsUpdate(true);
                passwordBeanDao.insert(passwordBean);
                // Success passes both the stored bean and the enrollment data to the receiver.
                postEvent(passwordBean,addFpBean, SYN_FINGER_FROM_DB_TO_NET_SUCC);
            }

            /**
             * 网络请求发送错误
             *
             * @param e 网络请求发送错误实体类
             */
            @Override
            public void onError(RxException e) {
                handleSynFailure(e);
            }

            /**
             * 处理返回数据出错
             *
             * @param e 网络请求发送错误实体类
             */
            public void handleSynFailure(RxException e) {
                passwordBean.setIsUpdate(false);
                passwordBeanDao.insert(passwordBean);
                // Failure passes only the enrollment data, even though the bean was still stored
                // with isUpdate false.
                postEvent(addFpBean, SYN_FINGER_FROM_DB_TO_NET_FAILD);
            }
        });
    }

}
