/*
 * Request body for uploading door records. The whole batch travels as one string under the key
 * list, not as an array.
 */
package demo.module_splash.m.entity.body;

import com.google.gson.annotations.SerializedName;


public class DoorRecordBody {

    public DoorRecordBody(String list) {
        this.list = list;
    }

    @SerializedName("list")
    public  String list;
}
