/*
 * Checks the one-time code screen. With password 123456, UTC as the default zone and the clock at
 * a known instant, the screen it opens must show a fixed eight-digit code. A five-digit password
 * instead gives the input_password toast and opens no screen. The default zone is saved when each
 * test instance is created and restored after each test, because the first test changes it.
 */
package demo.module_device.ui.activity;

import android.app.Activity;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.TextView;

import com.example.zhen.unso.testing.AppBoot;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.TimeZone;

import demo.module_device.R;

import static demo.module_device.ui.activity.DeviceSteps.lastToast;
import static demo.module_device.ui.activity.DeviceSteps.loggedIn;
import static demo.module_device.ui.activity.DeviceSteps.open;
import static demo.module_device.ui.activity.DeviceSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The screen reads the clock itself: its package is instrumented so that Robolectric's clock is the one it reads. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "demo.module_device.ui.activity")
public class CreatePasswordActivityTest {

    /**
     * Captured when the instance is built, before any test method changes the default.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private CreatePasswordActivity openAt(String password) {
        CreatePasswordActivity screen = open(loggedIn(), "/module_device/CreatePasswordActivity");
        ((EditText) screen.findViewById(R.id.mPassword)).setText(password);
        return screen;
    }

    @Test
    public void theCodeForAKnownMinuteAndPassword() {
        CreatePasswordActivity screen = openAt("123456");
        // Zone and clock are set after the screen opens but before the tap, so the code is made
        // from them at tap time.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // 2024-05-06 07:08:30 UTC
        SystemClock.setCurrentTimeMillis(1714979310000L);
        tap(screen.findViewById(R.id.mButton));

        // The code view's id comes from the person module's R, because the screen that shows it
        // belongs to that module.
        Activity share = AppBoot.follow(screen);
        assertEquals("78300721", ((TextView) share.findViewById(demo.module_person.R.id.tv_otp)).getText().toString());
    }

    @Test
    public void aTooShortPasswordMakesNoCode() {
        CreatePasswordActivity screen = openAt("12345");
        tap(screen.findViewById(R.id.mButton));

        assertEquals(screen.getString(R.string.input_password), lastToast());
        // A null here means the tap started no new screen.
        assertNull(AppBoot.follow());
    }
}
