/*
 * Carries one caller-supplied string as the JSON field list, with no other fields.
 */
package demo.module_device.moudle.body;

import com.google.gson.annotations.SerializedName;

public class SynPwdListToNetBody {

    @SerializedName("list")
    private String list;


    public SynPwdListToNetBody(String list) {
        this.list = list;
    }
}
