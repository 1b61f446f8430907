/*
 * Holds one device record as a flat set of fields mapped by Gson, each JSON key spelled exactly
 * like its field, plus a genId that carries no @SerializedName. An instance comes either from the
 * no-argument constructor, which Gson or a caller fills field by field, or from the full
 * constructor, which sets all thirty-two fields at once. The mapped fields are public, so code can
 * reach them directly or through the getters and setters. Neither path checks or converts values,
 * so both see the same state. getItemType reports the constant 1 to the MultipleItem base.
 */
package library.signal.bean.gendao;

import com.google.gson.annotations.SerializedName;

import library.signal.base.MultipleItem;

public class DeviceBean extends MultipleItem {
    /**
     * The only private field, reachable only through getGenId and setGenId; as a boxed Long it can
     * be null, while the int fields default to 0 and the String fields to null.
     */
    private Long genId;
    @SerializedName("dbtopen")
    public int dbtopen;
    @SerializedName("hid")
    public String hid;//所属家庭id
    @SerializedName("dmac")
    public String dmac;//蓝牙mac
    @SerializedName("dsharetype")
    public int dsharetype; //共享类型，0-注册人，1-管理者，2-授权人
    @SerializedName("mid")
    public String mid;
    @SerializedName("dregtime")
    public String dregtime; //注册时间
    @SerializedName("dsharemid")
    public String dsharemid; //共享mid，注册时为空
    @SerializedName("dshareflag")
    public int dshareflag; //是否共享
    @SerializedName("rid")
    public String rid;
    @SerializedName("dautoupdate")
    public int dautoupdate;
    @SerializedName("dfactoryid")
    public String dfactoryid;
    @SerializedName("dvoice")
    public int dvoice;
    @SerializedName("dauthflag")
    public int dauthflag; //当前用户是否可以重新认证,1:可以
    @SerializedName("id")
    public int id;
    @SerializedName("dname")
    public String dname; //设备名称
    @SerializedName("misdefault")
    public int misdefault; //是否为默认设备,1-默认设备
    @SerializedName("dtwofa")
    public int dtwofa; //是否双重认证
    @SerializedName("dversion")
    public String dversion; //设备版本
    @SerializedName("dmaxconninterval")
    public int dmaxconninterval; // 蓝牙最大连接间隔
    @SerializedName("dstarttime")
    public String dstarttime; //设备启用时间节点
    @SerializedName("disdel")
    public int disdel; //是否删除：1-删除
    @SerializedName("dpower")
    public int dpower; //电池电量
    @SerializedName("dauth")
    public String dauth;
    @SerializedName("dtype")
    public int dtype;
    @SerializedName("dendtime")
    public String dendtime;
    @SerializedName("dtypeflag")
    public int dtypeflag;
    @SerializedName("dsharetime")
    public String dsharetime;
    @SerializedName("daddr")
    public String daddr;
    @SerializedName("did")
    public String did; //设备id
    @SerializedName("dsn")
    public String dsn;

    /*mobile数据*/
    @SerializedName("rssi")
    public int rssi;

    /**
     * Assigns every field, genId included, from the argument of the same name; the 32 parameters
     * follow the field declaration order, so a positional caller who swaps two arguments of the
     * same type, such as dname and dversion (both Strings), compiles fine and silently stores each
     * in the other's field.
     */
    public DeviceBean(Long genId, int dbtopen, String hid, String dmac, int dsharetype, String mid, String dregtime, String dsharemid,
                      int dshareflag, String rid, int dautoupdate, String dfactoryid, int dvoice, int dauthflag, int id,
                      String dname, int misdefault, int dtwofa, String dversion, int dmaxconninterval, String dstarttime,
                      int disdel, int dpower, String dauth, int dtype, String dendtime, int dtypeflag, String dsharetime, String daddr, String did, String dsn, int rssi) {
        this.genId = genId;
        this.dbtopen = dbtopen;
        this.hid = hid;
        this.dmac = dmac;
        this.dsharetype = dsharetype;
        this.mid = mid;
        this.dregtime = dregtime;
        this.dsharemid = dsharemid;
        this.dshareflag = dshareflag;
        this.rid = rid;
        this.dautoupdate = dautoupdate;
        this.dfactoryid = dfactoryid;
        this.dvoice = dvoice;
        this.dauthflag = dauthflag;
        this.id = id;
        this.dname = dname;
        this.misdefault = misdefault;
        this.dtwofa = dtwofa;
        this.dversion = dversion;
        this.dmaxconninterval = dmaxconninterval;
        this.dstarttime = dstarttime;
        this.disdel = disdel;
        this.dpower = dpower;
        this.dauth = dauth;
        this.dtype = dtype;
        this.dendtime = dendtime;
        this.dtypeflag = dtypeflag;
        this.dsharetime = dsharetime;
        this.daddr = daddr;
        this.did = did;
        this.dsn = dsn;
        this.rssi = rssi;
    }

    /**
     * Leaves every int at 0 and every String and genId at null, so a bean built here and never
     * filled reports dsharetype 0 and misdefault 0, which can't be told apart from an explicit 0
     * sent by the server.
     */
    public DeviceBean() {
    }

    @Override
    public String toString() {
        // Lists all fields in declaration order; String values are wrapped in single quotes and
        // numbers are not, so a bean with dname "Lock" and dpower 80 prints ", dname='Lock'" and
        // ", dpower=80", and a null String prints as 'null'.
        return "DeviceBean{" +
                "genId=" + genId +
                ", dbtopen=" + dbtopen +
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

    public Long getGenId() {
        return this.genId;
    }

    /**
     * Accepts null, which returns genId to the state the no-argument constructor leaves it in.
     */
    public void setGenId(Long genId) {
        this.genId = genId;
    }

    public int getDbtopen() {
        return this.dbtopen;
    }

    public void setDbtopen(int dbtopen) {
        this.dbtopen = dbtopen;
    }

    public String getHid() {
        return this.hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public String getDmac() {
        return this.dmac;
    }

    public void setDmac(String dmac) {
        this.dmac = dmac;
    }

    public int getDsharetype() {
        return this.dsharetype;
    }

    /**
     * Stores any int unchanged; nothing here limits it to the values listed beside the field, so
     * an out-of-range code reaches later readers as is.
     */
    public void setDsharetype(int dsharetype) {
        this.dsharetype = dsharetype;
    }

    public String getMid() {
        return this.mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getDregtime() {
        return this.dregtime;
    }

    public void setDregtime(String dregtime) {
        this.dregtime = dregtime;
    }

    public String getDsharemid() {
        return this.dsharemid;
    }

    public void setDsharemid(String dsharemid) {
        this.dsharemid = dsharemid;
    }

    public int getDshareflag() {
        return this.dshareflag;
    }

    public void setDshareflag(int dshareflag) {
        this.dshareflag = dshareflag;
    }

    public String getRid() {
        return this.rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public int getDautoupdate() {
        return this.dautoupdate;
    }

    public void setDautoupdate(int dautoupdate) {
        this.dautoupdate = dautoupdate;
    }

    public String getDfactoryid() {
        return this.dfactoryid;
    }

    public void setDfactoryid(String dfactoryid) {
        this.dfactoryid = dfactoryid;
    }

    public int getDvoice() {
        return this.dvoice;
    }

    public void setDvoice(int dvoice) {
        this.dvoice = dvoice;
    }

    public int getDauthflag() {
        return this.dauthflag;
    }

    public void setDauthflag(int dauthflag) {
        this.dauthflag = dauthflag;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDname() {
        return this.dname;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

    public int getMisdefault() {
        return this.misdefault;
    }

    /**
     * Sets only this bean's flag; nothing here clears the flag on other DeviceBean instances, so
     * keeping a single default device is left to the callers.
     */
    public void setMisdefault(int misdefault) {
        this.misdefault = misdefault;
    }

    public int getDtwofa() {
        return this.dtwofa;
    }

    public void setDtwofa(int dtwofa) {
        this.dtwofa = dtwofa;
    }

    public String getDversion() {
        return this.dversion;
    }

    public void setDversion(String dversion) {
        this.dversion = dversion;
    }

    public int getDmaxconninterval() {
        return this.dmaxconninterval;
    }

    public void setDmaxconninterval(int dmaxconninterval) {
        this.dmaxconninterval = dmaxconninterval;
    }

    public String getDstarttime() {
        return this.dstarttime;
    }

    public void setDstarttime(String dstarttime) {
        this.dstarttime = dstarttime;
    }

    public int getDisdel() {
        return this.disdel;
    }

    /**
     * Only records the flag value; the bean itself stays as it is and nothing is removed here.
     */
    public void setDisdel(int disdel) {
        this.disdel = disdel;
    }

    public int getDpower() {
        return this.dpower;
    }

    /**
     * Accepts any int, negatives and values above 100 included, with no clamping.
     */
    public void setDpower(int dpower) {
        this.dpower = dpower;
    }

    public String getDauth() {
        return this.dauth;
    }

    public void setDauth(String dauth) {
        this.dauth = dauth;
    }

    public int getDtype() {
        return this.dtype;
    }

    public void setDtype(int dtype) {
        this.dtype = dtype;
    }

    public String getDendtime() {
        return this.dendtime;
    }

    public void setDendtime(String dendtime) {
        this.dendtime = dendtime;
    }

    public int getDtypeflag() {
        return this.dtypeflag;
    }

    public void setDtypeflag(int dtypeflag) {
        this.dtypeflag = dtypeflag;
    }

    public String getDsharetime() {
        return this.dsharetime;
    }

    public void setDsharetime(String dsharetime) {
        this.dsharetime = dsharetime;
    }

    public String getDaddr() {
        return this.daddr;
    }

    public void setDaddr(String daddr) {
        this.daddr = daddr;
    }

    public String getDid() {
        return this.did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getDsn() {
        return this.dsn;
    }

    public void setDsn(String dsn) {
        this.dsn = dsn;
    }

    public int getRssi() {
        return this.rssi;
    }

    /**
     * Kept exactly as given, negative readings included; until this setter, direct field access or
     * Gson fills it, it stays at 0.
     */
    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    /**
     * Returns the fixed item type 1 for every device, the same value DoorRecordBean and
     * PasswordBean return, so this number alone does not tell the three bean kinds apart.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
