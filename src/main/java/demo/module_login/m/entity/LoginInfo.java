/*
 * Holds a login response in a wrapper shape of its own: a numeric success flag, a nested DataBean
 * with the account record, and loosely typed error fields. DataBean uses the same field names as
 * UserInfo, but several of them are typed Object here rather than int or String, so a JSON mapper
 * fills them with whatever type the payload holds. Every member is a plain getter and setter pair
 * with no validation, so any field is null, zero or false when the payload omits it.
 */
package demo.module_login.m.entity;

public class LoginInfo {

    /**
     * Numeric success marker; this class interprets no values of it, and it stays 0 when the
     * payload omits it.
     */
    private int isSuccess;
    private LoginInfo.DataBean data;
    /**
     * errorCode and errorDesc are typed Object, so a number, a string or a nested object can be
     * stored here without a type mismatch.
     */
    private Object errorCode;
    private Object errorDesc;

    public int getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(int isSuccess) {
        this.isSuccess = isSuccess;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(LoginInfo.DataBean data) {
        this.data = data;
    }

    public Object getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Object errorCode) {
        this.errorCode = errorCode;
    }

    public Object getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(Object errorDesc) {
        this.errorDesc = errorDesc;
    }

    /**
     * Account record returned on login; UserInfoSaveBean takes a UserInfo, so this record is not
     * written to shared storage by it.
     */
    public static class DataBean {

        private String fid;
        private String mnickname;
        /**
         * fmqttaccount, fmqtthost and fmqttpassword are separate strings, and nothing here checks
         * that all three are present together.
         */
        private String fmqttaccount;
        private String fmqtthost;
        private String mid;
        private String mphone;
        private String fmqttpassword;
        /**
         * memail, mshock, mlanguage and mvoice are Object here, while UserInfo declares memail as
         * String and the other three as int.
         */
        private Object memail;
        private String mappheadimgurl;
        private String token;
        private String mage;
        private String msex;
        private Object mshock;
        private Object mlanguage;
        private String mcode;
        /**
         * Primitive boolean, so a missing value reads as false; the presenters branch on the
         * same-named UserInfo field, where false leads to the phone-verification action.
         */
        private boolean checkPhone;
        private Object mvoice;
        private String phoneid;

        public String getPhoneid() {
            return phoneid;
        }

        public void setPhoneid(String phoneid) {
            this.phoneid = phoneid;
        }

        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public String getMnickname() {
            return mnickname;
        }

        public void setMnickname(String mnickname) {
            this.mnickname = mnickname;
        }

        public String getFmqttaccount() {
            return fmqttaccount;
        }

        public void setFmqttaccount(String fmqttaccount) {
            this.fmqttaccount = fmqttaccount;
        }

        public String getFmqtthost() {
            return fmqtthost;
        }

        public void setFmqtthost(String fmqtthost) {
            this.fmqtthost = fmqtthost;
        }

        public String getFmqttpassword() {
            return fmqttpassword;
        }

        public void setFmqttpassword(String fmqttpassword) {
            this.fmqttpassword = fmqttpassword;
        }

        public String getMappheadimgurl() {
            return mappheadimgurl;
        }

        public void setMappheadimgurl(String mappheadimgurl) {
            this.mappheadimgurl = mappheadimgurl;
        }

        public String getMage() {
            return mage;
        }

        public void setMage(String mage) {
            this.mage = mage;
        }

        public String getMsex() {
            return msex;
        }

        public void setMsex(String msex) {
            this.msex = msex;
        }

        public Object getMshock() {
            return mshock;
        }

        public void setMshock(Object mshock) {
            this.mshock = mshock;
        }

        public Object getMlanguage() {
            return mlanguage;
        }

        public void setMlanguage(Object mlanguage) {
            this.mlanguage = mlanguage;
        }

        public String getMcode() {
            return mcode;
        }

        public void setMcode(String mcode) {
            this.mcode = mcode;
        }

        public boolean isCheckPhone() {
            return checkPhone;
        }

        public void setCheckPhone(boolean checkPhone) {
            this.checkPhone = checkPhone;
        }

        public Object getMvoice() {
            return mvoice;
        }

        public void setMvoice(Object mvoice) {
            this.mvoice = mvoice;
        }

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public String getMphone() {
            return mphone;
        }

        public void setMphone(String mphone) {
            this.mphone = mphone;
        }

        public Object getMemail() {
            return memail;
        }

        public void setMemail(Object memail) {
            this.memail = memail;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
