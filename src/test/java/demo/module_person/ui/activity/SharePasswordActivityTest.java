/*
 * Creates a password on the device module's create screen, follows to the share screen it opens,
 * and checks that the one-time password shown there reaches both the share chooser and the
 * clipboard.
 */
package demo.module_person.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.zhen.unso.testing.AppBoot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import demo.module_person.R;
import demo.module_splash.v.activity.AppBottomBarViewPagerActivity;
import library.router.Router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SharePasswordActivityTest {

    @Test
    public void shareTextReachesTheChooserAndCopyTheClipboard() {
        AppBottomBarViewPagerActivity main = AppBoot.loggedIn();
        Router.getInstance().startActivity(main, "/module_device/CreatePasswordActivity");
        android.app.Activity create = AppBoot.follow(main);
        ((EditText) create.findViewById(R.id.mPassword)).setText("246810");
        create.findViewById(R.id.mButton).performClick();
        SharePasswordActivity share = AppBoot.follow(create);
        String otp = ((TextView) share.findViewById(R.id.tv_otp)).getText().toString();
        assertFalse(otp.isEmpty());

        share.findViewById(R.id.mBtnshare).performClick();
        AppBoot.idle();
        // The third entry of the share dialog is the one expected to start a chooser.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);

        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT, whose text must contain the
        // one-time password; the text is also the assertion's failure message.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(otp));

        share.findViewById(R.id.tv_copy_otp).performClick();
        AppBoot.idle();
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button must put exactly the one-time password on the clipboard.
        assertEquals(otp, clipboard.getText().toString());
    }
}
