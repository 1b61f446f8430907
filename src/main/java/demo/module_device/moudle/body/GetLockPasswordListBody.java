/*
 * Request body for fetching a device's binds: the current did, read from SharedManager when the
 * object is created, plus the bind type given to the constructor.
 */
package demo.module_device.moudle.body;

import com.google.gson.annotations.SerializedName;

import library.common.share.SharedManager;

public class GetLockPasswordListBody {

    @SerializedName("did")
    public String did = SharedManager.getInstance().getValue("key_current_did_value","");

    @SerializedName("bindType")
    private String bindType;


    public GetLockPasswordListBody(String bindType) {
        this.bindType = bindType;
    }

}
