/*
 * Goes from the main-module settings screen to the version screen and checks that each version and
 * identity field shown there comes from a freshly reset StandInLock, and that the firmware version
 * is also kept in SharedManager.
 */
package demo.module_main.ui.activity;

import android.widget.TextView;

import com.example.zhen.unso.testing.AppBoot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import demo.module_main.R;
import library.common.share.SharedManager;
import lock.StandInLock;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class VersionActivityTest {

    @Before
    public void setUp() {
        StandInLock.reset();
    }

    @Test
    public void versionsShownFromTheLock() {
        SettingForMainActivity settings = SettingForMainActivityTest.open();
        TextView language = settings.findViewById(R.id.mLanguageText);
        // A filled language text shows the settings screen has finished reading the lock, so the
        // version row is tapped only after that.
        AppBoot.waitFor(() -> language.length() > 0);
        settings.findViewById(R.id.mVersion).performClick();
        VersionActivity version = AppBoot.follow(settings);

        TextView hardware = version.findViewById(R.id.getHwVerStr);
        AppBoot.waitFor(() -> "V1.00".contentEquals(hardware.getText()));
        assertEquals("0102030405060708", ((TextView) version.findViewById(R.id.mDeviceCode)).getText().toString());
        assertEquals(StandInLock.MODEL, ((TextView) version.findViewById(R.id.mDeviceMode)).getText().toString());
        assertEquals("V1.02", ((TextView) version.findViewById(R.id.getWareVerStr)).getText().toString());
        assertEquals("V2.00", ((TextView) version.findViewById(R.id.getBleVerStr)).getText().toString());
        // Besides the text view, the firmware string is persisted under key_wareverstr.
        assertEquals("V1.02", SharedManager.getInstance().getValue("key_wareverstr", ""));
    }
}
