package demo.module_login.v;

import android.widget.Button;

import com.example.zhen.unso.testing.AppBoot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import demo.module_login.R;

import static demo.module_login.v.LoginSteps.lastToast;
import static demo.module_login.v.LoginSteps.openLogin;
import static demo.module_login.v.LoginSteps.phoneId;
import static demo.module_login.v.LoginSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRxPlatformDependent.class)
public class CheckPhoneActivityTest {

    @Test
    public void emptyCodeIsToldAndCountdownKept() throws Exception {
        String phone = AppBoot.newPhone();
        LoginSteps.register(phone, "secret1", "another-phone");
        LoginActivity login = openLogin();
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, "secret1");
        login.findViewById(R.id.btn_login).performClick();
        CheckPhoneActivity check = AppBoot.follow(login);
        Button getCode = check.findViewById(R.id.btn_getCode);
        getCode.performClick();
        AppBoot.waitFor(() -> !getCode.isEnabled());

        check.findViewById(R.id.rl_check_code).performClick();
        AppBoot.idle();

        assertEquals(check.getString(R.string.text_toast_null_code), lastToast());
        assertFalse(getCode.isEnabled());
        assertNull(AppBoot.follow());
        assertFalse(LoginSteps.account(phone).get("phoneids").toString().contains(phoneId()));
    }
}
