package demo.module_login.v;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;

import com.example.zhen.unso.testing.AppBoot;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import demo.module_login.R;
import library.common.util.DeviceUtils;

final class LoginSteps {

    private LoginSteps() {
    }

    /** Starts the app (guide already seen, nobody logged in) and follows it to the login screen. */
    static LoginActivity openLogin() {
        return AppBoot.follow(AppBoot.startAgain());
    }

    /** Starts the app to the login screen and taps "Log in" there with this phone and password. */
    static LoginActivity logInAs(String phone, String password) {
        LoginActivity login = openLogin();
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** An account registered from another phone logs in here: on the check-phone screen a code is asked for. */
    static CheckPhoneActivity checkPhoneWithCodeSent(String phone) {
        AppBoot.register(phone, "secret1", "another-phone");
        CheckPhoneActivity check = AppBoot.follow(logInAs(phone, "secret1"));
        Button getCode = check.findViewById(R.id.btn_getCode);
        getCode.performClick();
        AppBoot.waitFor(() -> !getCode.isEnabled());
        return check;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String lastToast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? "" : text.toString();
    }

    static String phoneId() {
        return DeviceUtils.getDeviceCode(RuntimeEnvironment.getApplication());
    }

}
