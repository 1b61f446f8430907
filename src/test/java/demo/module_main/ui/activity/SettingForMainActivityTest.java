/*
 * Reads the lock's config word into the main-module settings screen and writes a toggle back to
 * it, against a StandInLock reset before each test; open() is also used by VersionActivityTest to
 * reach the same screen.
 */
package demo.module_main.ui.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.example.zhen.unso.testing.AppBoot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import demo.module_main.R;
import library.common.share.SharedManager;
import lock.StandInLock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingForMainActivityTest {

    /**
     * Single bits of the lock's config word: bit 8 (256) for double check and bit 10 (1024) for
     * BLE unlock.
     */
    private static final int DOUBLE_CHECK = 1 << 8;
    private static final int BLE_UNLOCK = 1 << 10;

    @Before
    public void setUp() {
        StandInLock.reset();
    }

    static SettingForMainActivity open() {
        return MainPersonSteps.openWithLock("/module_main/SettingForMainActivity", null);
    }

    @Test
    public void settingsReadFromLockAndToggleWrittenToIt() {
        StandInLock lock = StandInLock.get();
        // The BLE toggle is asserted checked below without this line setting BLE_UNLOCK, so the
        // test relies on DEFAULT_CONFIG already carrying that bit.
        lock.setConfig(StandInLock.DEFAULT_CONFIG | DOUBLE_CHECK | 1);
        SettingForMainActivity settings = open();

        ToggleButton doubleCheck = settings.findViewById(R.id.mDoubleCheck);
        TextView language = settings.findViewById(R.id.mLanguageText);
        AppBoot.waitFor(() -> doubleCheck.isChecked() && "English".contentEquals(language.getText()));
        assertTrue(((ToggleButton) settings.findViewById(R.id.mBleOpen)).isChecked());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.mLanguage).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.mLockDirection).getVisibility());

        settings.findViewById(R.id.mBleOpenRelative).performClick();

        // The tap must clear bit 10 on the lock and store false under key_blestatus; the check
        // after it confirms bit 8 survived the same write.
        AppBoot.waitFor(() -> (lock.config() & BLE_UNLOCK) == 0 && !SharedManager.getInstance().getValue("key_blestatus", true));
        assertFalse(((ToggleButton) settings.findViewById(R.id.mBleOpen)).isChecked());
        assertTrue((lock.config() & DOUBLE_CHECK) != 0);
    }
}
