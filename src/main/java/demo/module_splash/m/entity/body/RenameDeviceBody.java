/*
 * Request body for renaming a device, sent with the keys did and dname. dname is private and
 * exposed through a getter, but Gson serialises it all the same.
 */
package demo.module_splash.m.entity.body;

import com.google.gson.annotations.SerializedName;

public class RenameDeviceBody {




    public RenameDeviceBody(String did, String dname) {
        this.did = did;
        this.dname = dname;
    }

    @SerializedName("did")
    public  String did;

    public String getDname() {
        return dname;
    }

    @SerializedName("dname")
    private  String dname;
}
