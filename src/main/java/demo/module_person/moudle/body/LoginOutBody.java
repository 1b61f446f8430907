/*
 * Request body for user/logout carrying a single phone string.
 */
package demo.module_person.moudle.body;

import com.google.gson.annotations.SerializedName;

/**
 * @Description: 退出登录请求参数实体类
 */
public class LoginOutBody {
    /**
     * The Java field is named phone, but Gson serializes it under the annotated key mphone.
     */
    @SerializedName("mphone")
    private String phone;

    public LoginOutBody(String phone) {
        this.phone = phone;
    }

    @Override
    public String toString() {
        return "LoginOutBody{" +
                "mphone='" + phone + '\'' +
                '}';
    }
}
