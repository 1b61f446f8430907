/*
 * Request body for the login call, serialized with keys equal to the field names.
 */
package demo.module_login.m.entity.body;

import com.google.gson.annotations.SerializedName;

public class LoginBody {


    @SerializedName("mphone")
    public String mphone ;
    @SerializedName("mpassword")
    public String mpassword;
    @SerializedName("phoneid")
    public String phoneid;

    /**
     * LoginPresenter checks mphone and mpassword by reading the fields after construction, so null
     * arguments are accepted here.
     */
    public LoginBody(String mphone, String mpassword, String phoneid) {
        this.mphone = mphone;
        this.mpassword = mpassword;
        this.phoneid = phoneid;
    }
}
