/*
 * Request body for renaming a bind. did comes from SharedManager at construction and the other
 * fields come from the constructor.
 */
package demo.module_device.moudle.body;

import com.google.gson.annotations.SerializedName;

import library.common.share.SharedManager;

public class SynPwdNameToNetBody {

    @SerializedName("did")
    public String did =  SharedManager.getInstance().getValue("key_current_did_value","");

    @SerializedName("bindType")
    private String bindType;

    @SerializedName("oldName")
    private String oldName;

    @SerializedName("value")
    private String value;

    @SerializedName("oldValue")
    private String oldValue;

    @SerializedName("name")
    private String name;

    /**
     * The value argument fills both value and oldValue. Only name carries the new state, and
     * oldName carries the previous one.
     */
    public SynPwdNameToNetBody(String bindType, String oldName, String value, String name) {
        this.bindType = bindType;
        this.oldName = oldName;
        this.oldValue = value;
        this.value = value;
        this.name = name;
    }
}
