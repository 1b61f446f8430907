/*
 * Tests login outcomes. A registered phone with the right password reaches the main screen and
 * stores the login flag and phone. An account registered from another phone goes through the
 * check-phone screen until its SMS code is entered, and that adds this device to the account. An
 * empty phone is refused with a toast and no token, and a wrong password gets a toast and no next
 * screen.
 */
package demo.module_login.v;

import android.app.Activity;
import android.widget.TextView;

import com.example.zhen.unso.testing.AppBoot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import demo.module_login.R;
import demo.module_splash.v.activity.AppBottomBarViewPagerActivity;
import library.common.share.SharedManager;

import static demo.module_login.v.LoginSteps.lastToast;
import static demo.module_login.v.LoginSteps.phoneId;
import static demo.module_login.v.LoginSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void loginGoesToMain() {
        String phone = AppBoot.newPhone();
        // Registered with this device's phone id, so the login goes straight to the main screen.
        AppBoot.register(phone, "secret1", phoneId());
        LoginActivity login = LoginSteps.logInAs(phone, "secret1");

        Activity main = AppBoot.follow(login);
        assertTrue(main instanceof AppBottomBarViewPagerActivity);
        assertTrue(SharedManager.getInstance().getValue("key_is_login", false));
        assertEquals(phone, SharedManager.getInstance().getValue("key_user_mphone", ""));
    }

    @Test
    public void unverifiedPhoneGoesThroughCheckPhoneToMain() {
        String phone = AppBoot.newPhone();
        CheckPhoneActivity check = LoginSteps.checkPhoneWithCodeSent(phone);
        assertEquals(phone, ((TextView) check.findViewById(R.id.tv_phone)).getText().toString());
        assertFalse(SharedManager.getInstance().getValue("key_is_login", false));
        // The check screen's code field has the id et_phone.
        type(check, R.id.et_phone, AppBoot.server().smsCode(phone));
        check.findViewById(R.id.rl_check_code).performClick();

        Activity main = AppBoot.follow(check);
        assertTrue(main instanceof AppBottomBarViewPagerActivity);
        assertTrue(SharedManager.getInstance().getValue("key_is_login", false));
        // After the check, the account's phoneids hold this device's id.
        assertTrue(AppBoot.account(phone).get("phoneids").toString().contains(phoneId()));
    }

    @Test
    public void emptyPhoneIsToldAndNotSent() {
        LoginActivity login = LoginSteps.logInAs("", "secret1");
        AppBoot.idle();

        assertEquals(login.getString(R.string.text_toast_null_user_name), lastToast());
        assertNull(AppBoot.follow());
        // The token keeps its empty default, so no login result was stored.
        assertEquals("", SharedManager.getInstance().getValue("key_token_value", ""));
    }

    @Test
    public void wrongPasswordIsTold() {
        String phone = AppBoot.newPhone();
        AppBoot.register(phone, "secret1", phoneId());
        LoginSteps.logInAs(phone, "secret2");

        // Waits for the wrong-password toast "密码错误".
        AppBoot.waitFor(() -> lastToast().equals("密码错误"));
        assertNull(AppBoot.follow());
        assertFalse(SharedManager.getInstance().getValue("key_is_login", false));
    }
}
