/*
 * Request body whose fields Gson writes under the JSON keys named in @SerializedName; the
 * constructor only stores its three strings.
 */
package demo.module_login.m.entity.body;

import com.google.gson.annotations.SerializedName;

public class CheckUserPhoneBody {

    @SerializedName("mphone")
    public String mphone;
    @SerializedName("mcode")
    public String mcode;
    @SerializedName("phoneid")
    public String phoneid;

    public CheckUserPhoneBody(String mphone, String mcode, String phoneid) {
        this.mphone = mphone;
        this.mcode = mcode;
        this.phoneid = phoneid;
    }
}
