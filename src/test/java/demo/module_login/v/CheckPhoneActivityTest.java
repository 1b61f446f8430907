package demo.module_login.v;

import com.example.zhen.unso.testing.AppBoot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import demo.module_login.R;

import static demo.module_login.v.LoginSteps.lastToast;
import static demo.module_login.v.LoginSteps.phoneId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class CheckPhoneActivityTest {

    @Test
    public void emptyCodeIsToldAndCountdownKept() {
        String phone = AppBoot.newPhone();
        CheckPhoneActivity check = LoginSteps.checkPhoneWithCodeSent(phone);

        check.findViewById(R.id.rl_check_code).performClick();
        AppBoot.idle();

        assertEquals(check.getString(R.string.text_toast_null_code), lastToast());
        assertFalse(check.findViewById(R.id.btn_getCode).isEnabled());
        assertNull(AppBoot.follow());
        assertFalse(AppBoot.account(phone).get("phoneids").toString().contains(phoneId()));
    }
}
