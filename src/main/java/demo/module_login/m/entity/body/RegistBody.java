/*
 * Request body for the registration call, sent by ILoginApi.registPhone with JSON keys equal to
 * its field names.
 */
package demo.module_login.m.entity.body;

import com.google.gson.annotations.SerializedName;

public class RegistBody {

    @SerializedName("mphone")
    public String mphone;
    @SerializedName("mpassword")
    public String mpassword;
    @SerializedName("mcode")
    public String mcode;
    @SerializedName("phoneid")
    public String phoneid;

    /**
     * The argument order is phone, password, code, device id; all are Strings, so the compiler
     * does not catch a swapped pair.
     */
    public RegistBody(String mphone, String mpassword, String mcode, String phoneid) {

        this.mphone = mphone;
        this.mpassword = mpassword;
        this.mcode = mcode;
        this.phoneid = phoneid;
    }

    @Override
    public String toString() {
        return "RegistBody{" +
                "mphone='" + mphone + '\'' +
                ", mpassword='" + mpassword + '\'' +
                ", mcode='" + mcode + '\'' +
                ", phoneid='" + phoneid + '\'' +
                '}';
    }
}
