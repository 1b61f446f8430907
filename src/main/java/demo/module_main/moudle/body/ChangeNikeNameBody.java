/*
 * Request body carrying a phone and a new nickname; Gson writes the fields under their
 * @SerializedName keys.
 */
package demo.module_main.moudle.body;

import com.google.gson.annotations.SerializedName;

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
