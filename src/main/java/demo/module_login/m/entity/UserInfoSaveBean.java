/*
 * Copies a UserInfo into shared storage under fixed keys: every field except fid, fmqttaccount,
 * fmqtthost, fmqttpassword and mage.
 */
package demo.module_login.m.entity;

import library.common.share.SharedManager;
import library.common.util.SharedUtils;

public class UserInfoSaveBean {

    //保存数据
    public void saveUserInfo(UserInfo info) {

        // info must not be null; the phone is written twice, once through SharedUtils under
        // key_keyphone and once through SharedManager, so readers of either store see it.
        SharedUtils.setString("key_keyphone", info.mphone);

        SharedManager.getInstance().setValue("key_user_mphone", info.mphone);
        SharedManager.getInstance().setValue("key_token_value", info.token);

        SharedManager.getInstance().setValue("key_user_mnickname", info.mnickname);
        SharedManager.getInstance().setValue("key_user_phoneid", info.phoneid);

        SharedManager.getInstance().setValue("key_mid_value", info.mid);
        SharedManager.getInstance().setValue("key_user_msex", info.msex);
        SharedManager.getInstance().setValue("key_user_memail", info.memail);
        SharedManager.getInstance().setValue("key_user_mappheadimgurl", info.mappheadimgurl);
        SharedManager.getInstance().setValue("key_user_mshock", info.mshock);
        SharedManager.getInstance().setValue("key_user_mlanguage", info.mlanguage);
        // mcode is stored under key_user_managerCode, a key that does not follow the field name,
        // so readers must use this exact key.
        SharedManager.getInstance().setValue("key_user_managerCode", info.mcode);
        SharedManager.getInstance().setValue("key_user_mvoice", info.mvoice);
        SharedManager.getInstance().setValue("key_checkphone", info.checkPhone);
    }
}
