/*
 * Response model for the device list request. The devices arrive in the errorData field, one
 * ErrorDataBean per device. Unlike VersionInfo, these fields carry no SerializedName annotations,
 * so a name-matching converter maps each JSON key only to the field with exactly the same name.
 * The nested bean holds the same thirty-one fields as PersonFragmentInfo.
 */
package demo.module_splash.m.entity;

import java.util.List;

import library.net.retrofit.entity.ErrorDataInfo;

public class GetDeviceListInfo extends ErrorDataInfo {


    /**
     * Has no initializer, so it stays null unless the response fills it; check it before
     * iterating.
     */
    public List<ErrorDataBean> errorData;

    /**
     * Static nested class, so an entry can exist without an enclosing GetDeviceListInfo instance.
     */
    public static class ErrorDataBean {
        /**
         * No field has an initializer, so a key missing from the response leaves int fields at 0
         * and String fields at null.
         */
        public int dbtopen;
        public String hid;
        public String dmac;
        public int dsharetype;
        public String mid;
        public String dregtime;
        public String dsharemid;
        public int dshareflag;
        public String rid;
        public int dautoupdate;
        public String dfactoryid;
        public int dvoice;
        public int dauthflag;
        public int id;
        public String dname;
        public int misdefault;
        public int dtwofa;
        public String dversion;
        public int dmaxconninterval;
        public String dstarttime;
        public int disdel;
        public int dpower;
        public String dauth;
        public int dtype;
        public String dendtime;
        public int dtypeflag;
        public String dsharetime;
        public String daddr;
        public String did;
        public String dsn;
        /**
         * Declared as int, so an absent value reads as 0 and can't be told apart from a real 0.
         */
        public int rssi;

        @Override
        public String toString() {
            // Quotes every String field and leaves int fields bare. A null string therefore prints
            // as dname='null', which looks the same as the literal text null. Fields appear in
            // declaration order.
            return "ErrorDataBean{" +
                    "dbtopen=" + dbtopen +
                    ", hid='" + hid + '\'' +
                    ", dmac='" + dmac + '\'' +
                    ", dsharetype=" + dsharetype +
                    ", mid='" + mid + '\'' +
                    ", dregtime='" + dregtime + '\'' +
                    ", dsharemid='" + dsharemid + '\'' +
                    ", dshareflag=" + dshareflag +
                    ", rid='" + rid + '\'' +
                    ", dautoupdate=" + dautoupdate +
                    ", dfactoryid='" + dfactoryid + '\'' +
                    ", dvoice=" + dvoice +
                    ", dauthflag=" + dauthflag +
                    ", id=" + id +
                    ", dname='" + dname + '\'' +
                    ", misdefault=" + misdefault +
                    ", dtwofa=" + dtwofa +
                    ", dversion='" + dversion + '\'' +
                    ", dmaxconninterval=" + dmaxconninterval +
                    ", dstarttime='" + dstarttime + '\'' +
                    ", disdel=" + disdel +
                    ", dpower=" + dpower +
                    ", dauth='" + dauth + '\'' +
                    ", dtype=" + dtype +
                    ", dendtime='" + dendtime + '\'' +
                    ", dtypeflag=" + dtypeflag +
                    ", dsharetime='" + dsharetime + '\'' +
                    ", daddr='" + daddr + '\'' +
                    ", did='" + did + '\'' +
                    ", dsn='" + dsn + '\'' +
                    ", rssi=" + rssi +
                    '}';
        }
    }
}
