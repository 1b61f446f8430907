package demo.module_login.v;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import com.example.zhen.unso.testing.AppBoot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import demo.module_login.R;
import demo.module_splash.v.activity.AppBottomBarViewPagerActivity;
import library.common.share.SharedManager;

import static demo.module_login.v.LoginSteps.lastToast;
import static demo.module_login.v.LoginSteps.openLogin;
import static demo.module_login.v.LoginSteps.phoneId;
import static demo.module_login.v.LoginSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRxPlatformDependent.class)
public class LoginActivityTest {

    @Test
    public void loginGoesToMain() throws Exception {
        String phone = AppBoot.newPhone();
        LoginSteps.register(phone, "secret1", phoneId());
        LoginActivity login = openLogin();

        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, "secret1");
        login.findViewById(R.id.btn_login).performClick();

        Activity main = AppBoot.follow(login);
        assertTrue(main instanceof AppBottomBarViewPagerActivity);
        assertTrue(SharedManager.getInstance().getValue("key_is_login", false));
        assertEquals(phone, SharedManager.getInstance().getValue("key_user_mphone", ""));
    }

    @Test
    public void unverifiedPhoneGoesThroughCheckPhoneToMain() throws Exception {
        String phone = AppBoot.newPhone();
        LoginSteps.register(phone, "secret1", "another-phone");
        LoginActivity login = openLogin();
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, "secret1");
        login.findViewById(R.id.btn_login).performClick();

        CheckPhoneActivity check = AppBoot.follow(login);
        assertEquals(phone, ((TextView) check.findViewById(R.id.tv_phone)).getText().toString());
        assertFalse(SharedManager.getInstance().getValue("key_is_login", false));
        Button getCode = check.findViewById(R.id.btn_getCode);
        getCode.performClick();
        // the countdown runs once the code is sent
        AppBoot.waitFor(() -> !getCode.isEnabled());
        type(check, R.id.et_phone, AppBoot.server().smsCode(phone));
        check.findViewById(R.id.rl_check_code).performClick();

        Activity main = AppBoot.follow(check);
        assertTrue(main instanceof AppBottomBarViewPagerActivity);
        assertTrue(SharedManager.getInstance().getValue("key_is_login", false));
        assertTrue(LoginSteps.account(phone).get("phoneids").toString().contains(phoneId()));
    }

    @Test
    public void emptyPhoneIsToldAndNotSent() {
        LoginActivity login = openLogin();
        type(login, R.id.et_password, "secret1");
        login.findViewById(R.id.btn_login).performClick();
        AppBoot.idle();

        assertEquals(login.getString(R.string.text_toast_null_user_name), lastToast());
        assertNull(AppBoot.follow());
        assertEquals("", SharedManager.getInstance().getValue("key_token_value", ""));
    }

    @Test
    public void wrongPasswordIsTold() throws Exception {
        String phone = AppBoot.newPhone();
        LoginSteps.register(phone, "secret1", phoneId());
        LoginActivity login = openLogin();
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, "secret2");
        login.findViewById(R.id.btn_login).performClick();

        AppBoot.waitFor(() -> lastToast().equals("Wrong password"));
        assertNull(AppBoot.follow());
        assertFalse(SharedManager.getInstance().getValue("key_is_login", false));
    }
}
