/*
 * Request body for the vibrate setting, posted to user/setState with a single string.
 */
package demo.module_person.moudle.body;

import com.google.gson.annotations.SerializedName;

/**
 * @Description: 震动请求参数实体类
 */
public class VibrateBody {


    /**
     * The mshock key is what lets user/setState tell this request apart from VoiceBody's mvoice.
     */
    @SerializedName("mshock")
    private String shock;

    public VibrateBody(String shock) {
        this.shock = shock;
    }


    @Override
    public String toString() {
        return "LoginBody{" +
                "mshock='" + shock + '\'' +
                '}';
    }
}
