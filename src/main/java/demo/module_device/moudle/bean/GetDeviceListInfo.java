/*
 * Device-list response filled by Gson and consumed by AddDeviceMoudle.getDeviceList. The server's
 * devices arrive in errorData as ErrorDataBean objects. Their public fields take JSON keys by
 * field name, since none carry @SerializedName. getDeviceList copies every field of each bean, one
 * by one, into a DeviceBean row.
 */
package demo.module_device.moudle.bean;

import java.util.List;

import library.net.retrofit.entity.ErrorDataInfo;

public class GetDeviceListInfo  extends ErrorDataInfo{
    /**
     * This stays null when the response lacks the key. getDeviceList treats null and empty alike
     * and leaves the device table empty.
     */
    public List<ErrorDataBean> errorData;


    /**
     * Flat holder with one field per JSON key. Renaming a field changes the key Gson reads, and a
     * new field is not stored unless getDeviceList passes it to DeviceBean.
     */
    public static class ErrorDataBean {


        /**
         * Keys missing from the JSON leave int fields at 0 and String fields at null, and
         * getDeviceList stores those defaults as they are.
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
        public int rssi;

        /**
         * Prints every field; getDeviceList logs this string for each device before inserting it.
         */
        @Override
        public String toString() {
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
