/*
 * Request body for a password change: phone, current password and new password. Gson writes them
 * under the @SerializedName keys, and the constructor only stores them.
 */
package demo.module_main.moudle.body;

import com.google.gson.annotations.SerializedName;

public class ChangePassWordBody {

    @SerializedName("mphone")
    public String mphone;

    @SerializedName("mpassword")
    public String mpassword;

    @SerializedName("mnewpassword")
    public String mnewpassword;

    public ChangePassWordBody(String mphone, String mpassword, String mnewpassword) {
        this.mphone = mphone;
        this.mpassword = mpassword;
        this.mnewpassword = mnewpassword;
    }
}
