/*
 * Tests registration from the login screen. The helper opens the register screen, requests a code,
 * waits for the sent toast and types the server's SMS code. A six-character password then
 * registers and reaches the main screen with "secret1" stored. The code button counts down while
 * disabled. A five-character password is refused with a toast, no next screen and no account.
 */
package demo.module_login.v;

import android.app.Activity;
import android.widget.Button;

import com.example.zhen.unso.testing.AppBoot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import demo.module_login.R;
import demo.module_splash.v.activity.AppBottomBarViewPagerActivity;
import library.common.share.SharedManager;

import static demo.module_login.v.LoginSteps.lastToast;
import static demo.module_login.v.LoginSteps.openLogin;
import static demo.module_login.v.LoginSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {

    /**
     * Leaves the register screen with the phone and a valid code filled in, so each test only sets
     * the password.
     */
    private RegistActivity openRegist(String phone) {
        LoginActivity login = openLogin();
        login.findViewById(R.id.tv_register).performClick();
        RegistActivity regist = AppBoot.follow(login);
        type(regist, R.id.et_phone, phone);
        regist.findViewById(R.id.tv_get_verification).performClick();
        AppBoot.waitFor(() -> lastToast().startsWith("验证码已发送至 " + phone));
        type(regist, R.id.et_verification_code, AppBoot.server().smsCode(phone));
        return regist;
    }

    @Test
    public void registerGoesToMain() {
        String phone = AppBoot.newPhone();
        RegistActivity regist = openRegist(phone);
        type(regist, R.id.et_password, "secret1");
        regist.findViewById(R.id.rl_register_or_forget_password).performClick();

        Activity main = AppBoot.follow(regist);
        assertTrue(main instanceof AppBottomBarViewPagerActivity);
        assertTrue(SharedManager.getInstance().getValue("key_is_login", false));
        assertEquals("secret1", AppBoot.account(phone).get("mpassword"));
    }

    @Test
    public void getCodeCountsDown() {
        RegistActivity regist = openRegist(AppBoot.newPhone());
        Button getCode = regist.findViewById(R.id.tv_get_verification);

        // Waits for the countdown text to show 59 seconds; the button must be disabled while
        // counting.
        AppBoot.waitFor(() -> "(59)s后重新获取".contentEquals(getCode.getText()));
        assertFalse(getCode.isEnabled());
    }

    @Test
    public void shortPasswordIsToldAndNotSent() {
        String phone = AppBoot.newPhone();
        RegistActivity regist = openRegist(phone);
        type(regist, R.id.et_password, "12345");
        regist.findViewById(R.id.rl_register_or_forget_password).performClick();
        AppBoot.idle();

        assertEquals(regist.getString(R.string.text_toast_user_password_input_error), lastToast());
        assertNull(AppBoot.follow());
        // No account exists for the phone after the refusal.
        assertNull(AppBoot.account(phone));
    }
}
