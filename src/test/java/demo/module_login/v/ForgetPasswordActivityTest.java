/*
 * Tests the forgot-password flow. An account is registered with password "secret1", the login
 * screen's forgot link opens the reset screen, and a code is requested for the phone. With the
 * server's SMS code, the new password "secret2" logs in to the main screen. With a wrong code, a
 * toast appears, no screen opens and the stored password stays "secret1".
 */
package demo.module_login.v;

import android.app.Activity;

import com.example.zhen.unso.testing.AppBoot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import demo.module_login.R;
import demo.module_splash.v.activity.AppBottomBarViewPagerActivity;

import static demo.module_login.v.LoginSteps.lastToast;
import static demo.module_login.v.LoginSteps.openLogin;
import static demo.module_login.v.LoginSteps.phoneId;
import static demo.module_login.v.LoginSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {

    /** An account with password "secret1"; the forgot-password screen with its phone typed and a code asked for. */
    private ForgetPasswordActivity openForget(String phone) {
        AppBoot.register(phone, "secret1", phoneId());
        LoginActivity login = openLogin();
        login.findViewById(R.id.tv_forget_password).performClick();
        ForgetPasswordActivity forget = AppBoot.follow(login);
        type(forget, R.id.et_phone, phone);
        forget.findViewById(R.id.tv_get_verification).performClick();
        // Waits for the toast announcing the code was sent to this phone before the tests read the
        // code from the server.
        AppBoot.waitFor(() -> lastToast().startsWith("验证码已发送至 " + phone));
        return forget;
    }

    @Test
    public void resetThenLoginWithNewPassword() {
        String phone = AppBoot.newPhone();
        ForgetPasswordActivity forget = openForget(phone);
        type(forget, R.id.et_verification_code, AppBoot.server().smsCode(phone));
        type(forget, R.id.et_password, "secret2");
        forget.findViewById(R.id.rl_register_or_forget_password).performClick();

        LoginActivity login = AppBoot.follow(forget);
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, "secret2");
        login.findViewById(R.id.btn_login).performClick();
        // Logging in with the new password must reach the main screen, which shows the reset
        // stored it.
        Activity main = AppBoot.follow(login);
        assertTrue(main instanceof AppBottomBarViewPagerActivity);
    }

    @Test
    public void wrongCodeIsToldAndPasswordKept() {
        String phone = AppBoot.newPhone();
        ForgetPasswordActivity forget = openForget(phone);
        String code = AppBoot.server().smsCode(phone);
        // Picks a code sure to differ from the real one: "111111" when the real code is "000000",
        // otherwise "000000".
        type(forget, R.id.et_verification_code, code.equals("000000") ? "111111" : "000000");
        type(forget, R.id.et_password, "secret2");
        forget.findViewById(R.id.rl_register_or_forget_password).performClick();

        AppBoot.waitFor(() -> lastToast().equals("验证码错误"));
        // No new screen was started after the refused reset.
        assertNull(AppBoot.follow());
        assertEquals("secret1", AppBoot.account(phone).get("mpassword"));
    }
}
