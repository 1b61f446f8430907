/*
 * Request body for deleting a device, serialised as an object with the single key did.
 */
package demo.module_splash.m.entity.body;

import com.google.gson.annotations.SerializedName;


public class DelDeviceBody {


    public  DelDeviceBody(String did) {
        this.did = did;
    }

    @SerializedName("did")
    public  String did;




}
