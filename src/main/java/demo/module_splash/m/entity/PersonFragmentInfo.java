/*
 * Response model for the image upload call. It carries the same thirty-one device fields as
 * GetDeviceListInfo.ErrorDataBean, here as top-level fields beside the inherited ErrorDataInfo
 * members.
 */
package demo.module_splash.m.entity;

import library.net.retrofit.entity.ErrorDataInfo;


public class PersonFragmentInfo extends ErrorDataInfo {


    /**
     * With no annotations the field names are the JSON keys. Renaming a field quietly leaves it at
     * its default of 0 or null.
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


}
