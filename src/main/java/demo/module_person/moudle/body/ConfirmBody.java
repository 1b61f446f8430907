/*
 * Request body for confirming a phone change. Gson sends it as the keys mphone and mcode, and the
 * constructor sets both public fields.
 */
package demo.module_person.moudle.body;

import com.google.gson.annotations.SerializedName;

/**
 * @Description: 确认修改手机号码请求参数实体类
 */
public class ConfirmBody {

    @SerializedName("mphone")
    public String mphone;

    @SerializedName("mcode")
    public String mcode;

    public ConfirmBody(String mphone, String mcode) {
        this.mphone = mphone;
        this.mcode = mcode;
    }

    @Override
    public String toString() {
        // Prints the wire names, e.g. new ConfirmBody("123", "4567") gives
        // ConfirmBody{mphone='123', mcode='4567'}.
        return "ConfirmBody{" +
                "mphone='" + mphone + '\'' +
                ", mcode='" + mcode + '\'' +
                '}';
    }
}
