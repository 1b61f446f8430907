/*
 * Tests the personal-info screen opened from a row of the logged-in main screen. A 16-character
 * nickname is cut to its first 12, which then show on screen, on the server account and in shared
 * preferences. A password change through the dialog logs the user out to the login screen, where
 * the new password logs in. A five-character new password is refused with a toast and leaves the
 * server's password and the screen unchanged.
 */
package demo.module_main.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.example.zhen.unso.testing.AppBoot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import demo.module_main.R;
import demo.module_splash.v.activity.AppBottomBarViewPagerActivity;
import library.common.share.SharedManager;

import static com.example.zhen.unso.testing.AppBoot.account;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {

    /**
     * Opens the modify-password dialog, fills the old and new fields and confirms; idling first
     * ensures the dialog exists before getLatestDialog reads it.
     */
    private static void changePassword(PersonalInfoActivity info, String oldPassword, String newPassword) {
        info.findViewById(R.id.rl_modify_password).performClick();
        AppBoot.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.old_password)).setText(oldPassword);
        ((EditText) dialog.findViewById(R.id.new_password)).setText(newPassword);
        dialog.findViewById(R.id.confirm).performClick();
    }

    @Test
    public void nicknameOfAtMost12CharsReachesServerAndShows() {
        PersonalInfoActivity info = MainPersonSteps.tap(R.id.ll_info);
        String phone = SharedManager.getInstance().getValue("key_user_mphone", "");
        assertEquals(phone, ((TextView) info.findViewById(R.id.tv_phone)).getText().toString());

        info.findViewById(R.id.rl_nick_name).performClick();
        AppBoot.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_password)).setText("Doorkeeper123456");
        // The nickname typed into the field named ed_password has 16 characters; the expected
        // value keeps only the first 12, "Doorkeeper12".
        dialog.findViewById(R.id.confirm).performClick();

        TextView nickName = info.findViewById(R.id.tv_nick_name);
        AppBoot.waitFor(() -> "Doorkeeper12".equals(nickName.getText().toString()));
        assertEquals("Doorkeeper12", account(phone).get("mnickname"));
        assertEquals("Doorkeeper12", SharedManager.getInstance().getValue("key_user_mnickname", ""));
    }

    @Test
    public void passwordChangeThenLoginWithNewOne() {
        PersonalInfoActivity info = MainPersonSteps.tap(R.id.ll_info);
        String phone = SharedManager.getInstance().getValue("key_user_mphone", "");

        changePassword(info, AppBoot.PASSWORD, "newpass1");

        Activity login = AppBoot.follow(info);
        assertEquals("LoginActivity", login.getClass().getSimpleName());
        // The default is true here, so the assertion passes only if the flag was written as false.
        assertFalse(SharedManager.getInstance().getValue("key_is_login", true));
        assertEquals("newpass1", account(phone).get("mpassword"));

        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText("newpass1");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(AppBoot.follow(login) instanceof AppBottomBarViewPagerActivity);
    }

    @Test
    public void tooShortNewPasswordIsRefusedAndNotSent() {
        PersonalInfoActivity info = MainPersonSteps.tap(R.id.ll_info);
        String phone = SharedManager.getInstance().getValue("key_user_mphone", "");

        changePassword(info, AppBoot.PASSWORD, "abc12");
        AppBoot.idle();

        assertEquals(info.getString(R.string.input_new_password_error), ShadowToast.getTextOfLatestToast());
        // The server still holds AppBoot.PASSWORD, so the refused change left the account as it
        // was.
        assertEquals(AppBoot.PASSWORD, account(phone).get("mpassword"));
        // No new screen was started after the refusal.
        assertNull(AppBoot.follow());
    }
}
