/*
 * Request body for user/sendCode, with one public phone field sent as mphone.
 */
package demo.module_person.moudle.body;

import com.google.gson.annotations.SerializedName;

/**
 * @Description: 发送短信验证码请求体
 */
public class SendSMSBody {

    @SerializedName("mphone")
    public String mphone;

    public SendSMSBody(String mphone) {
        this.mphone = mphone;
    }

    @Override
    public String toString() {
        // Prints the wire name, e.g. SendSMSBody{mphone='123'} for the phone "123".
        return "SendSMSBody{" +
                "mphone='" + mphone + '\'' +
                '}';
    }
}
