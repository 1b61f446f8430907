/*
 * Holds one credential entry that moves between JSON, through Gson, and Android Parcels. Two
 * setters reshape values: setBleType derives bindType from three known codes, and setPsdId pads
 * single digits. Gson, both constructors and the name/value aliases store values as given. Records
 * sort by inserTime, which can be set as a long or parsed from a date-time string.
 */
package library.signal.bean.gendao;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import library.signal.base.MultipleItem;

public class PasswordBean extends MultipleItem implements Parcelable, Comparable<PasswordBean> {
    private Long genId;

    @SerializedName("id")
    private int id; //密钥id
    @SerializedName("did")
    private String did; //设备id
    @SerializedName("bindType")
    private String bindType; //1-卡,2-密码,3-指纹,4-蓝牙
    @SerializedName(value = "bleType", alternate = "bletype")
    private String bleType; //卡、密码、指纹类型

    /**
     * Serialized under the JSON key name rather than psdName; getName and setName read and write
     * this same field.
     */
    @SerializedName("name")
    private String psdName;
    @SerializedName(value = "bleMac", alternate = "blemac")
    private String bleMac;
    @SerializedName("value")
    private String psdId;
    @SerializedName("time")
    private String time;

    @SerializedName("inserTime")
    private long inserTime;
    @SerializedName(value = "isUpdate", alternate = "isupdate")
    private boolean isUpdate;
    @SerializedName(value = "resourceCode", alternate = "resourcecode")
    private String resourceCode;

    public PasswordBean(Long genId, int id, String did, String bindType,
                        String bleType, String psdName, String bleMac, String psdId,
                        String time, long inserTime, boolean isUpdate, String resourceCode) {
        this.genId = genId;
        this.id = id;
        this.did = did;
        this.bindType = bindType;
        this.bleType = bleType;
        this.psdName = psdName;
        this.bleMac = bleMac;
        this.psdId = psdId;
        this.time = time;
        this.inserTime = inserTime;
        this.isUpdate = isUpdate;
        this.resourceCode = resourceCode;
    }

    public PasswordBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; the leading byte tells whether
     * a genId follows, and isUpdate comes back true for any nonzero byte. Moving or adding a field
     * on one side without the other shifts every later read. Fields are assigned directly, so
     * neither padding nor bindType derivation happens here.
     */
    protected PasswordBean(Parcel in) {
        if (in.readByte() == 0) {
            genId = null;
        } else {
            genId = in.readLong();
        }
        id = in.readInt();
        did = in.readString();
        bindType = in.readString();
        bleType = in.readString();
        psdName = in.readString();
        bleMac = in.readString();
        psdId = in.readString();
        this.time = in.readString();
        inserTime = in.readLong();
        isUpdate = in.readByte() != 0;
        resourceCode = in.readString();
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

    public String getBindType() {
        return bindType;
    }

    public void setBindType(String bindType) {
        this.bindType = bindType;
    }

    public String getBleType() {
        return bleType;
    }

    public void setBleType(String bleType) {
        this.bleType = bleType;
        // Besides storing bleType, rewrites bindType for the codes "01", "02" and "03" to "4", "3"
        // and "2"; any other code, null included, leaves bindType untouched. A later setBindType
        // call replaces the derived value, so call order decides which value wins.
        if ("01".equals(bleType)) {
            bindType = "4";
        } else if ("02".equals(bleType)) {
            bindType = "3";
        } else if ("03".equals(bleType)) {
            bindType = "2";
        }
    }

    public String getPsdName() {
        return psdName;
    }

    public void setPsdName(String psdName) {
        this.psdName = psdName;
    }

    public String getPsdId() {
        return psdId;
    }

    public void setPsdId(String psdId) {
        // Same padding rule as the door record type setters: "5" becomes "05", other strings stay
        // as given, and null throws NullPointerException.
        if (psdId.equals("0")) {
            this.psdId = "00";
        } else if (psdId.equals("1")) {
            this.psdId = "01";
        } else if (psdId.equals("2")) {
            this.psdId = "02";
        } else if (psdId.equals("3")) {
            this.psdId = "03";
        } else if (psdId.equals("4")) {
            this.psdId = "04";
        } else if (psdId.equals("5")) {
            this.psdId = "05";
        } else if (psdId.equals("6")) {
            this.psdId = "06";
        } else if (psdId.equals("7")) {
            this.psdId = "07";
        } else if (psdId.equals("8")) {
            this.psdId = "08";
        } else if (psdId.equals("9")) {
            this.psdId = "09";
        } else {
            this.psdId = psdId;
        }
    }

    public long getInserTime() {
        return inserTime;
    }

    public void setInserTime(long inserTime) {
        this.inserTime = inserTime;
    }

    public void setInserTime(String inserTime) {
        // Parses text in the form yyyy-MM-dd HH:mm:ss in the default time zone into epoch
        // milliseconds; when parsing fails, the stack trace is printed and inserTime keeps its
        // previous value, so a bad string leaves an old or zero sort key.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            this.inserTime = dateFormat.parse(inserTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public boolean getIsUpdate() {
        return this.isUpdate;
    }

    public void setIsUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public String getResourceCode() {
        return resourceCode;
    }

    public void setResourceCode(String resourceCode) {
        this.resourceCode = resourceCode;
    }

    public String getName() {
        return psdName;
    }

    public void setName(String name) {
        this.psdName = name;
    }

    public String getValue() {
        return psdId;
    }

    /**
     * Writes psdId directly, skipping the padding setPsdId applies, so setValue("5") stores "5".
     */
    public void setValue(String value) {
        this.psdId = value;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "PasswordBean{" +
                "genId=" + genId +
                ", id=" + id +
                ", did='" + did + '\'' +
                ", bindType='" + bindType + '\'' +
                ", bleType='" + bleType + '\'' +
                ", name='" + psdName + '\'' +
                ", bleMac='" + bleMac + '\'' +
                ", value='" + psdId + '\'' +
                ", time='" + time + '\'' +
                ", inserTime=" + inserTime +
                ", isUpdate=" + isUpdate +
                ", resourceCode='" + resourceCode + '\'' +
                '}';
    }

    public String getBleMac() {
        return bleMac;
    }

    public void setBleMac(String bleMac) {
        this.bleMac = bleMac;
    }

    @Override
    public int compareTo(@NonNull PasswordBean o) {
        // Sorts ascending by inserTime through getCompTime; equal times give 0, and the explicit
        // comparisons avoid the wrong sign that narrowing a difference of two longs to int could
        // give.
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

    public long getCompTime() {
        return inserTime;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int describeContents() {
        // Returning 0 reports that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes a presence byte before genId because a Parcel long cannot carry null: 0 for null,
        // or 1 followed by the value.
        if (genId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(genId);
        }
        dest.writeInt(id);
        dest.writeString(did);
        dest.writeString(bindType);
        dest.writeString(bleType);
        dest.writeString(psdName);
        dest.writeString(bleMac);
        dest.writeString(psdId);
        dest.writeString(time);
        dest.writeLong(inserTime);
        dest.writeByte((byte) (isUpdate ? 1 : 0));
        dest.writeString(resourceCode);
    }

    /**
     * Android's Parcelable contract looks up this static CREATOR to rebuild beans;
     * createFromParcel goes through the Parcel constructor, and newArray returns an array of nulls
     * of the requested size.
     */
    public static final Parcelable.Creator<PasswordBean> CREATOR = new Parcelable.Creator<PasswordBean>() {
        @Override
        public PasswordBean createFromParcel(Parcel in) {
            return new PasswordBean(in);
        }

        @Override
        public PasswordBean[] newArray(int size) {
            return new PasswordBean[size];
        }
    };
}
