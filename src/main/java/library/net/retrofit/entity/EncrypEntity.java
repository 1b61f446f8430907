/*
 * Holds one key that Gson serializes under the JSON name EncrypKey.
 */
package library.net.retrofit.entity;

import com.google.gson.annotations.SerializedName;

public class EncrypEntity {
    @SerializedName("EncrypKey")
    public String enKey;

    public EncrypEntity(String key) {
        this.enKey = key;
    }

}
