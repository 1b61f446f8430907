/*
 * Request body for adding a device, serialized by Gson under the keys dbluetooch, dmac, dauth and
 * dsn, with the serial number normalized in the constructor.
 */
package demo.module_device.moudle.body;

import com.google.gson.annotations.SerializedName;

public class AddDeviceBody {

    @SerializedName("dbluetooch")
    private String bluetooth;
    @SerializedName("dmac")
    private String mac;
    @SerializedName("dauth")
    private String auth;
    @SerializedName("dsn")
    private String sn;


    /**
     * sn must be non-null because replace is called on it; for example "A0B10" is stored as "AB1".
     */
    public AddDeviceBody(String bluetooth, String mac, String auth, String sn) {
        this.bluetooth = bluetooth;
        this.mac = mac;
        this.auth = auth;
        // every '0' is stripped from the serial number
        this.sn = sn.replace("0","");
    }

    @Override
    public String toString() {
        // Prints the JSON key names and the serial number as already stripped.
        return "AddDeviceBody{" +
                "dbluetooch='" + bluetooth + '\'' +
                "dmac='" + mac + '\'' +
                ", dauth='" + auth + '\'' +
                ", dsn='" + sn + '\'' +
                '}';
    }
}
