/*
 * Request body for the version check. The private version field is still serialised, under the key
 * aversion, because Gson reads fields reflectively whatever their visibility.
 */
package demo.module_splash.m.entity.body;

import com.google.gson.annotations.SerializedName;

/**
 * 获取最新的版本号
 */


public class NewVersionBody {


    /**
     * The parameter aversion is stored in the field version.
     */
    public NewVersionBody(String aname, int aversion) {
        this.aname = aname;
        this.version = aversion;
    }

    @SerializedName("aname")
    public  String aname;
    @SerializedName("aversion")
    private  int version;
}
