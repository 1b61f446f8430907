/*
 * Holds one door-opening record that Gson reads from and writes to JSON. setDopentype and
 * setDopentype2 pad a single digit to two characters. Gson fills the fields directly, though, and
 * the full constructor copies its arguments as given, so only values that pass through those two
 * setters are padded. Records sort by getCompTime, which converts the dopentime string through
 * StringChangeTool.stringToDate; the separate dopentimeLong field plays no part in ordering.
 */
package library.signal.bean.gendao;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import library.signal.base.MultipleItem;
import library.signal.utils.StringChangeTool;

public class DoorRecordBean extends MultipleItem implements Comparable<DoorRecordBean> {
    private Long genId;

    @SerializedName("id")
    private int id;
    @SerializedName("did")
    private String did;
    @SerializedName("mid")
    private String mid;
    @SerializedName("dopentype")
    private String dopentype;
    /**
     * Gson writes this field under bleMac and, when reading, accepts either bleMac or blemac; the
     * same value-plus-alternate rule applies to dopentimeLong, resourceCode and isUpdate.
     */
    @SerializedName(value = "bleMac", alternate = "blemac")
    private String bleMac;
    @SerializedName("dopenid")
    private String dopenid;
    @SerializedName("dopenname")
    private String dopenname;
    @SerializedName("dopenpass")
    private String dopenpass;
    @SerializedName("dopentime")
    private String dopentime;
    @SerializedName(value = "dopentimeLong", alternate = "dopentimelong")
    private long dopentimeLong;
    @SerializedName("dopentype2")
    private String dopentype2;
    @SerializedName("dopenid2")
    private String dopenid2;
    @SerializedName("dopenname2")
    private String dopenname2;
    @SerializedName(value = "resourceCode", alternate = "resourcecode")
    private String resourceCode;
    @SerializedName(value = "isUpdate", alternate = "isupdate")
    private boolean isUpdate;

    /**
     * Copies all sixteen arguments into their fields without the padding the setters apply, so
     * passing dopentype "3" here stores "3", while setDopentype("3") stores "03".
     */
    public DoorRecordBean(Long genId, int id, String did, String mid,
            String dopentype, String bleMac, String dopenid, String dopenname,
            String dopenpass, String dopentime, long dopentimeLong,
            String dopentype2, String dopenid2, String dopenname2,
            String resourceCode, boolean isUpdate) {
        this.genId = genId;
        this.id = id;
        this.did = did;
        this.mid = mid;
        this.dopentype = dopentype;
        this.bleMac = bleMac;
        this.dopenid = dopenid;
        this.dopenname = dopenname;
        this.dopenpass = dopenpass;
        this.dopentime = dopentime;
        this.dopentimeLong = dopentimeLong;
        this.dopentype2 = dopentype2;
        this.dopenid2 = dopenid2;
        this.dopenname2 = dopenname2;
        this.resourceCode = resourceCode;
        this.isUpdate = isUpdate;
    }

    public DoorRecordBean() {
    }

    public Long getGenId() {
        return genId;
    }

    public void setGenId(Long genId) {
        this.genId = genId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getDopentype() {
        return dopentype;
    }

    public void setDopentype(String dopentype) {
        // Only the exact strings "0" through "9" gain a leading zero, so "7" becomes "07" while
        // "07", "12" and the empty string are kept as given; a null argument throws
        // NullPointerException because equals is called on it.
        if (dopentype.equals("0")) {
            this.dopentype = "00";
        } else if (dopentype.equals("1")) {
            this.dopentype = "01";
        } else if (dopentype.equals("2")) {
            this.dopentype = "02";
        } else if (dopentype.equals("3")) {
            this.dopentype = "03";
        } else if (dopentype.equals("4")) {
            this.dopentype = "04";
        } else if (dopentype.equals("5")) {
            this.dopentype = "05";
        } else if (dopentype.equals("6")) {
            this.dopentype = "06";
        } else if (dopentype.equals("7")) {
            this.dopentype = "07";
        } else if (dopentype.equals("8")) {
            this.dopentype = "08";
        } else if (dopentype.equals("9")) {
            this.dopentype = "09";
        } else {
            this.dopentype = dopentype;
        }
    }

    public String getDopenid() {
        return dopenid;
    }

    public void setDopenid(String dopenid) {
        this.dopenid = dopenid;
    }

    public String getDopenname() {
        return dopenname;
    }

    public void setDopenname(String dopenname) {
        this.dopenname = dopenname;
    }

    public String getDopenpass() {
        return dopenpass;
    }

    public void setDopenpass(String dopenpass) {
        this.dopenpass = dopenpass;
    }

    public String getDopentime() {
        return dopentime;
    }

    public void setDopentime(String dopentime) {
        this.dopentime = dopentime;
    }

    public long getDopentimeLong() {
        return dopentimeLong;
    }

    public void setDopentimeLong(long dopentimeLong) {
        this.dopentimeLong = dopentimeLong;
    }

    public String getDopentype2() {
        return dopentype2;
    }

    public void setDopentype2(String dopentype2) {
        // Pads the second type field by the same rule: "4" is stored as "04", any other string is
        // kept unchanged, and null throws NullPointerException.
        if (dopentype2.equals("0")) {
            this.dopentype2 = "00";
        } else if (dopentype2.equals("1")) {
            this.dopentype2 = "01";
        } else if (dopentype2.equals("2")) {
            this.dopentype2 = "02";
        } else if (dopentype2.equals("3")) {
            this.dopentype2 = "03";
        } else if (dopentype2.equals("4")) {
            this.dopentype2 = "04";
        } else if (dopentype2.equals("5")) {
            this.dopentype2 = "05";
        } else if (dopentype2.equals("6")) {
            this.dopentype2 = "06";
        } else if (dopentype2.equals("7")) {
            this.dopentype2 = "07";
        } else if (dopentype2.equals("8")) {
            this.dopentype2 = "08";
        } else if (dopentype2.equals("9")) {
            this.dopentype2 = "09";
        } else {
            this.dopentype2 = dopentype2;
        }
    }

    public String getDopenid2() {
        return dopenid2;
    }

    public void setDopenid2(String dopenid2) {
        this.dopenid2 = dopenid2;
    }

    public String getDopenname2() {
        return dopenname2;
    }

    public void setDopenname2(String dopenname2) {
        this.dopenname2 = dopenname2;
    }

    public String getResourceCode() {
        return resourceCode;
    }

    public void setResourceCode(String resourceCode) {
        this.resourceCode = resourceCode;
    }

    public boolean getIsUpdate() {
        return this.isUpdate;
    }

    public void setIsUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public long getCompTime() {
        // Derives the sort key from dopentime on every call instead of caching it, so each
        // comparison converts both records' time strings again.
        return StringChangeTool.stringToDate(getDopentime());
    }

    @Override
    public String toString() {
        // Includes getCompTime() between dopentime and dopentimeLong, so printing a record also
        // runs the string conversion and shows its key next to the stored long.
        return "DoorRecordBean{" +
                "genId=" + genId +
                ", id=" + id +
                ", did='" + did + '\'' +
                ", mid='" + mid + '\'' +
                ", dopentype='" + dopentype + '\'' +
                ", bleMac='" + bleMac + '\'' +
                ", dopenid='" + dopenid + '\'' +
                ", dopenname='" + dopenname + '\'' +
                ", dopenpass='" + dopenpass + '\'' +
                ", dopentime='" + dopentime + '\'' +
                ", getCompTime()='" + getCompTime() + '\'' +
                ", dopentimeLong=" + dopentimeLong +
                ", dopentype2='" + dopentype2 + '\'' +
                ", dopenid2='" + dopenid2 + '\'' +
                ", dopenname2='" + dopenname2 + '\'' +
                ", resourceCode='" + resourceCode + '\'' +
                ", isUpdate=" + isUpdate +
                '}';
    }

    public String getBleMac() {
        return bleMac;
    }

    public void setBleMac(String bleMac) {
        this.bleMac = bleMac;
    }

    @Override
    public int compareTo(@NonNull DoorRecordBean o) {
        // Orders records by ascending getCompTime; using > and == instead of subtracting keeps a
        // large gap between two long keys from turning into a wrong sign, and equal keys return 0,
        // which a sorted set treats as the same element.
        long key = getCompTime();
        long otherKey = o.getCompTime();
        if (key > otherKey) {
            return 1;
        } else if (key == otherKey) {
            return 0;
        } else {
            return -1;
        }
    }

    @Override
    public int getItemType() {
        // Same constant item type 1 as the other beans.
        return 1;
    }
}
