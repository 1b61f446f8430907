package demo.module_person.ui.activity;

import android.app.Activity;
import android.widget.EditText;

import com.example.zhen.unso.testing.AppBoot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import demo.module_main.ui.activity.MainPersonSteps;
import demo.module_person.R;
import demo.module_splash.v.activity.AppBottomBarViewPagerActivity;
import library.common.share.SharedManager;

import static com.example.zhen.unso.testing.AppBoot.account;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChangePhoneActivityTest {

    /** Logged in, personal info opened from the person tab, then its phone row. */
    private static ChangePhoneActivity open() {
        Activity info = MainPersonSteps.tap(R.id.ll_info);
        info.findViewById(R.id.rl_phone).performClick();
        return AppBoot.follow(info);
    }

    /** Types the new phone and asks for its code; returns the code the server sent. */
    private static String requestCode(ChangePhoneActivity change, String newPhone) {
        ((EditText) change.findViewById(R.id.et_phone)).setText(newPhone);
        change.findViewById(R.id.tv_get_verification).performClick();
        // Waiting for the toast that names the number makes sure the request reached the server
        // before its code is read back.
        AppBoot.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("验证码已发送至 " + newPhone));
        return AppBoot.server().smsCode(newPhone);
    }

    @Test
    public void changedPhoneLogsInAgain() {
        ChangePhoneActivity change = open();
        // A fresh number, so no account holds it before the change.
        String newPhone = AppBoot.newPhone();
        ((EditText) change.findViewById(R.id.et_verification_code)).setText(requestCode(change, newPhone));

        change.findViewById(R.id.btn_confirm).performClick();

        Activity login = AppBoot.follow(change);
        assertEquals("LoginActivity", login.getClass().getSimpleName());
        // The account is now found under the new number, and logging in with it and the shared
        // password reaches the main screen and stores the new phone.
        assertNotNull(account(newPhone));
        ((EditText) login.findViewById(R.id.et_phone)).setText(newPhone);
        ((EditText) login.findViewById(R.id.et_password)).setText(AppBoot.PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(AppBoot.follow(login) instanceof AppBottomBarViewPagerActivity);
        assertEquals(newPhone, SharedManager.getInstance().getValue("key_user_mphone", ""));
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        ChangePhoneActivity change = open();
        String phone = SharedManager.getInstance().getValue("key_user_mphone", "");
        String newPhone = AppBoot.newPhone();
        String code = requestCode(change, newPhone);
        ((EditText) change.findViewById(R.id.et_verification_code)).setText(code.equals("111111") ? "222222" : "111111");

        change.findViewById(R.id.btn_confirm).performClick();

        AppBoot.waitFor(() -> "验证码错误".contentEquals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // A refused code keeps the old account, creates none for the new number, and starts no
        // further screen.
        assertNotNull(account(phone));
        assertNull(account(newPhone));
        assertNull(AppBoot.follow());
    }
}
