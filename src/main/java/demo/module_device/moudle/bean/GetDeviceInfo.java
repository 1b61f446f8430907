/*
 * Add-device response filled by Gson. @SerializedName maps the JSON keys dname and did onto
 * deviceName and deviceId, and the two getters expose those fields under the JSON names. toString
 * labels the object AddDeviceInfo in logs.
 */
package demo.module_device.moudle.bean;

import com.google.gson.annotations.SerializedName;

import library.net.retrofit.entity.ErrorDataInfo;

public class GetDeviceInfo extends ErrorDataInfo {

    @SerializedName("dname")
    private String deviceName;

    @SerializedName("did")
    private String deviceId;

    public String getDname() {
        return deviceName;
    }

    public String getDid() {
        return deviceId;
    }


    @Override
    public String toString() {
        return "AddDeviceInfo{" +
                "dname='" + deviceName + '\'' +
                ", did='" + deviceId + '\'' +
                '}';
    }
}
