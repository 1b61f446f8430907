package demo.module_main.moudle.body;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of user/updateMember: the account's phone and its new nickname.
 */
public class ChangeNikeNameBody {

    @SerializedName("mphone")
    public String mphone;

    @SerializedName("mnickname")
    public String mnickname;

    public ChangeNikeNameBody(String mphone, String mnickname) {
        this.mphone = mphone;
        this.mnickname = mnickname;
    }
}
