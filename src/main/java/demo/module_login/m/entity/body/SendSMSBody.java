/*
 * Request body carrying only the phone number for the send-code call; the presenters build it only
 * after checking the number's format.
 */
package demo.module_login.m.entity.body;

import com.google.gson.annotations.SerializedName;

public class SendSMSBody {

    @SerializedName("mphone")
    public String mphone;

    public SendSMSBody(String mphone) {
        this.mphone = mphone;
    }

    @Override
    public String toString() {
        return "SendSMSBody{" +
                "mphone='" + mphone + '\'' +
                '}';
    }
}
