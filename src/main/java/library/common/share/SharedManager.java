/*
 * Wraps SharedUtils so that most preference keys are scoped by a suffix read from the KEY_KEYPHONE
 * entry, letting the same key hold separate values under different suffixes. Every getValue and
 * setValue overload applies the same rule before delegating: append the suffix unless the key is
 * listed in unsuffixedKeys, then read or write through SharedUtils. The suffix is captured once,
 * when an instance is constructed. getInstance hands out a fresh instance on each call, so a
 * changed KEY_KEYPHONE value takes effect at the next getInstance.
 */
package library.common.share;

import java.util.Arrays;
import java.util.Set;

import library.common.util.LogUtils;
import library.common.util.SharedUtils;

public class SharedManager {
    public static final String KEY_USER_PHONEID = "key_user_phoneid";//手机唯一值
    public static final String KEY_USER_NICKNAME = "key_user_mnickname";//“昵称”
    public static final String KEY_USER_MSEX = "key_user_msex";
    public static final String KEY_USER_MEMAIL = "key_user_memail";//”电子邮箱“
    public static final String KEY_USER_MPHONE = "key_user_mphone";//”电话号码“
    public static final String KEY_USER_MVOICE = "key_user_mvoice";//”操作是否语音提示“
    public static final String KEY_USER_MSHOCK = "key_user_mshock";//”操作是否震动提示“
    public static final String KEY_USER_MLANGUAGE = "key_user_mlanguage";//”语言“
    public static final String KEY_USER_MAPPHEADIMGURL = "key_user_mappheadimgurl";//手机头像url
    public static final String KEY_USER_MANAGERCODE = "key_user_managerCode";
    public static final String KEY_LOGIN_NAME = "key_login_name";//保存用户名的
    public static final String KEY_TOKEN_VALUE = "key_token_value";//server token
    public static final String KEY_REFRESH_TOKEN_VALUE = "key_refresh_token_value";//server refresh token
    public static final String KEY_CURRENT_DID_VALUE = "key_current_did_value";// did
    public static final String KEY_CURRENT_DAUTH_VALUE = "key_current_dauth_value";// dauth
    public static final String KEY_CURRENT_MAC = "key_current_mac";// mac
    public static final String KEY_CURRENT_NAME = "key_current_name";//当前设备的名字
    public static final String KEY_VERSIONCODE = "key_versioncode";//当前软件版本
    public static final String KEY_SECRETKEY = "key_secretkey";//秘钥key
    public static final String KEY_WAREVERSTR = "key_wareverstr";//当前设备版本
    public static final String KEY_DEVICEMODE = "key_devicemode";
    public static final String KEY_MID_VALUE = "key_mid_value";
    public static final String KEY_BLESTATUS = "key_blestatus";
    public static final String KEY_PRODUCTINFOSTR = "key_productInfostr";
    public static final String KEY_BLEVERSTR = "key_bleverstr";//蓝牙版本
    public static final String KEY_VERSION_NAME = "key_version_name";
    public static final String KEY_VERSION_FLAG = "key_version_flag";
    public static final String KEY_TOKEN_EXPIRES_TIME = "key_token_expires_time";
    public static final String KEY_HWVERSTR= "key_hwverstr";
    public static final String KEY_VOICEVERSTR= "key_voiceverstr";//语音模块
    public static final String KEY_DEVICECODE = "key_devicecode";//当前设备的字符串
    public static final String KEY_BLE_HASHMAP = "key_ble_hashmap";
    public static final String KEY_ADMIN_PSD = "key_admin_psd";
    public static final String KEY_IS_LOGIN = "key_is_login";
    public static final String KEY_BATTER = "key_batter";
    public static final String KEY_LANGUAGE = "mLanguage";
    public static final String KEY_LOCKDIRECTION = "key_lockdirection";
    public static final String KEY_DOUBLECHECK = "key_doublecheck";
    public static final String KEY_NORMALUNLOCK = "key_normalunlock";
    public static final String KEY_MSEEKBAR = "key_mseekbar";
    public static final String KEY_CHECKPHONE = "key_checkphone";
    public static final String KEY_KEYPHONE = "key_keyphone";
    public static final String KEY_FIR_INDEX = "key_fir_index";
    public static final String KEY_IS_FIRST_START_APP = "key_is_first_start_app";

    /**
     * Read straight from SharedUtils rather than through getValue, so the suffix entry itself is
     * never suffixed; when it is empty, keys pass through unchanged. Example: suffix "abc" turns
     * key_token_value into key_token_valueabc.
     */
    private String keySuffix = SharedUtils.getString(KEY_KEYPHONE, "");
    /**
     * Keys listed here stay global whatever the suffix, so each maps to the same stored entry
     * regardless of what KEY_KEYPHONE holds.
     */
    private String[] unsuffixedKeys = {
            KEY_IS_FIRST_START_APP,
    };

    private SharedManager() {
    }

    /**
     * Not a singleton: each call builds a new object and rereads the suffix, so an instance kept
     * across a change of KEY_KEYPHONE keeps using the old suffix.
     */
    public static SharedManager getInstance() {
        return new SharedManager();
    }

    /**
     * The check is a linear scan of unsuffixedKeys, and only the resolved key is looked up, so a
     * value stored under the bare key is not consulted when a suffix applies; defValue is passed
     * through unchanged.
     */
    public String getValue(String key, String defValue) {
        if (!Arrays.asList(unsuffixedKeys).contains(key))
            key += keySuffix;
        return SharedUtils.getString(key, defValue);
    }

    /**
     * Same suffix rule as the String overload, so an int is found only under the same key and
     * suffix it was written with.
     */
    public int getValue(String key, int defValue) {
        if (!Arrays.asList(unsuffixedKeys).contains(key))
            key += keySuffix;
        return SharedUtils.getInt(key, defValue);
    }

    public long getValue(String key, long defValue) {
        if (!Arrays.asList(unsuffixedKeys).contains(key))
            key += keySuffix;
        return SharedUtils.getLong(key, defValue);
    }

    public boolean getValue(String key,
                            boolean defValue) {
        if (!Arrays.asList(unsuffixedKeys).contains(key))
            key += keySuffix;
        return SharedUtils.getBoolean(key, defValue);
    }

    public Set<String> getValue(String key,
                                Set<String> defValue) {
        if (!Arrays.asList(unsuffixedKeys).contains(key))
            key += keySuffix;
        return SharedUtils.getStringSet(
                key,
                defValue);
    }

    /**
     * Writes use the same suffix rule as reads, so the matching getValue finds this value only
     * while the suffix stays the same.
     */
    public void setValue(String key, String value) {
        if (!Arrays.asList(unsuffixedKeys).contains(key))
            key += keySuffix;
        // Logs only the resolved key here, while the other setValue overloads log the value as
        // well.
        LogUtils.e("SharedManager key: " + key);
        SharedUtils.setString(key, value);
    }

    public void setValue(String key, int value) {
        if (!Arrays.asList(unsuffixedKeys).contains(key))
            key += keySuffix;
        LogUtils.e("SharedManager key: " + key + " value : " + value);
        SharedUtils.setInt(key, value);
    }

    public void setValue(String key, long value) {
        if (!Arrays.asList(unsuffixedKeys).contains(key))
            key += keySuffix;
        LogUtils.e("SharedManager key: " + key + " value : " + value);
        SharedUtils.setLong(key, value);
    }

    public void setValue(String key, boolean value) {
        if (!Arrays.asList(unsuffixedKeys).contains(key))
            key += keySuffix;
        LogUtils.e("SharedManager key: " + key + " value : " + value);
        SharedUtils.setBoolean(key, value);
    }

    /**
     * The whole set is logged through its string form before it is stored.
     */
    public void setValue(String key, Set<String> value) {
        if (!Arrays.asList(unsuffixedKeys).contains(key))
            key += keySuffix;
        LogUtils.e("SharedManager key: " + key + " value : " + value);
        SharedUtils.setStringSet(key, value);
    }

}
