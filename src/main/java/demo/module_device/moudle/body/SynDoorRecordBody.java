/*
 * Request body built without arguments: did and mid are both read from SharedManager when the
 * object is created, and each defaults to an empty string when nothing is stored.
 */
package demo.module_device.moudle.body;

import com.google.gson.annotations.SerializedName;

import library.common.share.SharedManager;

public class SynDoorRecordBody {

    @SerializedName("did")
    public String did = SharedManager.getInstance().getValue("key_current_did_value","");

    @SerializedName("mid")
    public String mid = SharedManager.getInstance().getValue("key_mid_value","");

    @Override
    public String toString() {
        return "SynDoorRecordBody{" +
                "did='" + did + '\'' +
                ", mid='" + mid + '\'' +
                '}';
    }
}
