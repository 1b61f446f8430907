/*
 * Request body for the voice setting, posted to user/setState with a single string.
 */
package demo.module_person.moudle.body;

import com.google.gson.annotations.SerializedName;

/**
 * @Description: 语音请求参数实体类
 */
public class VoiceBody {

    /**
     * Serialized as mvoice; this key distinguishes it from the vibrate request on the shared
     * endpoint.
     */
    @SerializedName("mvoice")
    private String voice;

    public VoiceBody(String voice) {
        this.voice = voice;
    }

    @Override
    public String toString() {
        return "VoiceBody{" +
                "mvoice='" + voice + '\'' +
                '}';
    }
}
