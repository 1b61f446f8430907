/*
 * Request body for clearing binds on the current device: did is read from SharedManager when the
 * object is built, and bindtype comes from the caller.
 */
package demo.module_device.moudle.body;

import com.google.gson.annotations.SerializedName;

import library.common.share.SharedManager;

public class DelAllLockBody {

    @SerializedName("did")
    public String did = SharedManager.getInstance().getValue("key_current_did_value", "");

    @SerializedName("bindtype")
    public String bindtype;

    public DelAllLockBody(String bindtype) {
        this.bindtype = bindtype;
    }
}
