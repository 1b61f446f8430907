/*
 * Request body naming one bind to delete by device id, bind type, old name and old value. did is
 * read from SharedManager at construction, so it holds the device selected at that moment.
 */
package demo.module_device.moudle.body;

import com.google.gson.annotations.SerializedName;

import library.common.share.SharedManager;

public class DelDidLockBody {

    @SerializedName("did")
    public String did = SharedManager.getInstance().getValue("key_current_did_value","");

    @SerializedName("bindType")
    public String bindType;

    @SerializedName("oldName")
    public String oldName;

    @SerializedName("oldValue")
    public String oldValue;

    public DelDidLockBody(String bindType, String oldName, String oldValue) {
        this.bindType = bindType;
        this.oldName = oldName;
        this.oldValue = oldValue;
    }
}
