/*
 * Builds a local password record for a newly read card, pushes it to the server, and stores it in
 * the PasswordBean table only after the call returns. insertPwdToDb fills the bean from the
 * current device id in SharedManager, the user type and the card, then hands it to
 * synPwdListFromDbToNet. That method sends a one-element list through PasswordListMoudle. Success
 * and failure both insert the row, with isUpdate recording whether the server accepted it, and
 * each posts its own event tag.
 */
package demo.module_device.presenter;

import demo.module_device.contract.IAddCardContract;
import demo.module_device.moudle.PasswordListMoudle;
import demo.module_device.moudle.bean.SynPwdListToNetInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import library.base.BaseApplication;
import library.base.mvp.IContract;
import library.base.mvp.presenter.BasePresenter;
import library.common.share.SharedManager;
import library.net.retrofit.exception.RxException;
import library.signal.bean.CardCntBean;
import library.signal.bean.CurrentMacBean;
import library.signal.bean.gendao.PasswordBean;
import library.signal.device_async.GetUserInfoListAsync;
import library.signal.gen.PasswordBeanDao;
import library.signal.utils.StringChangeTool;

public class AddCardPresenter extends BasePresenter implements IAddCardContract.IPresenter {
    public static final String SYN_CARD_FROM_DB_TO_NET_SUCC = "syn_card_from_db_to_net_succ";
    public static final String SYN_CARD_FROM_DB_TO_NET_FAILD = "syn_card_from_db_to_net_faild";

    /**
     * Obtained once per presenter from the application's session, and written only from the
     * network callbacks.
     */
    PasswordBeanDao passwordBeanDao = BaseApplication.getInstance().getGreenSession().getPasswordBeanDao();


    public void insertPwdToDb(GetUserInfoListAsync.UserType userType, CardCntBean cardCntBean) {
        // 将新建的密码信息添加到数据库密码表中
        PasswordBean newPwd = new PasswordBean();
        newPwd.setDid(SharedManager.getInstance().getValue("key_current_did_value",""));
        newPwd.setBleType(userType.getCode());
        newPwd.setPsdName(userType.getCodeMsg());
        newPwd.setBleMac(new CurrentMacBean().getCurrentBleMac());
        newPwd.setPsdId(cardCntBean.cardID);
        if(newPwd.getResourceCode() == null)
            newPwd.setResourceCode(StringChangeTool.GetStreamNumber());
        newPwd.setInserTime(new Date().getTime());

        //列表同步
        synPwdListFromDbToNet(newPwd,cardCntBean);
    }

    /**
     * Wraps the single bean in a list because PasswordListMoudle.synPwdListToNet takes a list. A
     * new module instance is created for each call.
     */
    @Override
    public void synPwdListFromDbToNet(PasswordBean passwordBean , CardCntBean card) {
        List<PasswordBean> passwordBeanList = new ArrayList<>();
        passwordBeanList.add(passwordBean);

        PasswordListMoudle passwordListMoudle = new PasswordListMoudle();

        if (passwordBeanList != null && passwordBeanList.size() <= 0){
            return;
        }

        passwordListMoudle.synPwdListToNet(passwordBeanList, new IContract.IModule.IModelObserver() {
            @Override
            public void onError(Throwable e) {
                // onError casts the throwable to RxException, so the module must report errors of
                // that type.
                onFailure((RxException) e);
            }

            @Override
            public void onNotify(Object o) {
                onSuccess((SynPwdListToNetInfo) o);
            }

            // The success event carries both the stored bean and the card, so receivers can match
            // the card to its saved record.
            public void onSuccess(SynPwdListToNetInfo info) {
                passwordBean.setIsUpdate(true);
                passwordBeanDao.insert(passwordBean);
                postEvent(passwordBean,card, SYN_CARD_FROM_DB_TO_NET_SUCC);
            }

            // On failure the row is still inserted, flagged with isUpdate false, so the card stays
            // recorded locally. The event carries only the card.
            public void onFailure(RxException e) {
                passwordBean.setIsUpdate(false);
                passwordBeanDao.insert(passwordBean);
                postEvent(card, SYN_CARD_FROM_DB_TO_NET_FAILD);
            }
        });
    }

}
