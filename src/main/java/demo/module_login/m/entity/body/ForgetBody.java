/*
 * Request body for the password reset call; each SerializedName matches its field, so the JSON
 * keys equal the field names.
 */
package demo.module_login.m.entity.body;

import com.google.gson.annotations.SerializedName;

public class ForgetBody {

    @SerializedName("mphone")
    public String mphone;
    @SerializedName("mpassword")
    public String mpassword;
    @SerializedName("mcode")
    public String mcode;
    @SerializedName("phoneid")
    public String phoneid;

    /**
     * The arguments are four positional Strings, so a swapped phone, password or code compiles
     * without error; the presenter passes the device code as phoneid.
     */
    public ForgetBody(String mphone, String mpassword, String mcode, String phoneid) {

        this.mphone = mphone;
        this.mpassword = mpassword;
        this.mcode = mcode;
        this.phoneid = phoneid;
    }

    @Override
    public String toString() {
        return "ForgetBody{" +
                "mphone='" + mphone + '\'' +
                ", mpassword='" + mpassword + '\'' +
                ", mcode='" + mcode + '\'' +
                ", phoneid='" + phoneid + '\'' +
                '}';
    }
}
