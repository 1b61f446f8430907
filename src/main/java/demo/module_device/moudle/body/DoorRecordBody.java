/*
 * Wraps an already encoded record list string under the JSON key list.
 */
package demo.module_device.moudle.body;

import com.google.gson.annotations.SerializedName;

public class DoorRecordBody {

    public DoorRecordBody(String list) {
        this.list = list;
    }

    @SerializedName("list")
    public String list;
}
