/*
 * Holds the user record returned by the login endpoint, with public fields that the presenters and
 * UserInfoSaveBean read directly; toString gives a form that can be logged.
 */
package demo.module_login.m.entity;

public class UserInfo {

    /**
     * mshock, mlanguage and mvoice are int, so a missing value reads as 0 and UserInfoSaveBean
     * stores it as 0.
     */
    public int mshock;
    public int mlanguage;
    public int mvoice;
    public String fid;
    public String mnickname;
    public String fmqttaccount;
    public String fmqtthost;
    public String mid;
    public String mphone;
    public String fmqttpassword;
    public String memail;
    public String mappheadimgurl;
    public String token;
    public String mage;
    public String msex;
    public String mcode;
    /**
     * The presenters report login success only when this is true; a missing value reads as false.
     */
    public boolean checkPhone;
    public String phoneid;

    // password and token are masked so that logging this object does not leak them
    @Override
    public String toString() {
        // memail is printed without quotes, unlike the other string fields, so a null shows as
        // memail=null.
        return "UserInfo{" +
                "mshock=" + mshock +
                ", mlanguage=" + mlanguage +
                ", mvoice=" + mvoice +
                ", fid='" + fid + '\'' +
                ", mnickname='" + mnickname + '\'' +
                ", fmqttaccount='" + fmqttaccount + '\'' +
                ", fmqtthost='" + fmqtthost + '\'' +
                ", mid='" + mid + '\'' +
                ", mphone='" + mphone + '\'' +
                ", fmqttpassword='***'" +
                ", memail=" + memail +
                ", mappheadimgurl='" + mappheadimgurl + '\'' +
                ", token='***'" +
                ", mage='" + mage + '\'' +
                ", msex='" + msex + '\'' +
                ", mcode='" + mcode + '\'' +
                ", checkPhone=" + checkPhone +
                ", phoneid='" + phoneid + '\'' +
                '}';
    }
}
