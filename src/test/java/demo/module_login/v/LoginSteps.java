package demo.module_login.v;

import android.app.Activity;
import android.widget.EditText;

import com.example.zhen.unso.testing.AppBoot;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Map;

import library.common.util.DeviceUtils;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertTrue;

/** What the login tests do more than once: reach the login screen, type, read toasts, make an account. */
final class LoginSteps {

    private LoginSteps() {
    }

    /** Starts the app (guide already seen, nobody logged in) and follows it to the login screen. */
    static LoginActivity openLogin() {
        return AppBoot.follow(AppBoot.startAgain());
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String lastToast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? "" : text.toString();
    }

    /** This device's phone id, as the app sends it. */
    static String phoneId() {
        return DeviceUtils.getDeviceCode(RuntimeEnvironment.getApplication());
    }

    /** Creates an account on the stand-in server as the phone with id {@code phoneid} would. */
    static void register(String phone, String password, String phoneid) throws IOException {
        JsonObject sms = new JsonObject();
        sms.addProperty("mphone", phone);
        post("user/sendCode", sms);
        JsonObject body = new JsonObject();
        body.addProperty("mphone", phone);
        body.addProperty("mpassword", password);
        body.addProperty("mcode", AppBoot.server().smsCode(phone));
        body.addProperty("phoneid", phoneid);
        post("user/register", body);
    }

    /** The stand-in server's account row of this phone; null if there is none. */
    static Map<String, Object> account(String phone) {
        for (Map<String, Object> row : AppBoot.server().table("accounts")) {
            if (phone.equals(row.get("mphone"))) {
                return row;
            }
        }
        return null;
    }

    private static void post(String path, JsonObject json) throws IOException {
        Request request = new Request.Builder()
                .url(AppBoot.server().baseUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json.toString()))
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            String answer = response.body().string();
            assertTrue(path + ": " + answer, answer.contains("\"isSuccess\":1"));
        }
    }
}
