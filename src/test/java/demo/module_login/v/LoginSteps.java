package demo.module_login.v;

import android.app.Activity;
import android.widget.EditText;

import com.example.zhen.unso.testing.AppBoot;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import library.common.util.DeviceUtils;

/** What the login tests do more than once: reach the login screen, type, read toasts, read an account. */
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

    /** The stand-in server's account row of this phone; null if there is none. */
    static Map<String, Object> account(String phone) {
        for (Map<String, Object> row : AppBoot.server().table("accounts")) {
            if (phone.equals(row.get("mphone"))) {
                return row;
            }
        }
        return null;
    }
}
