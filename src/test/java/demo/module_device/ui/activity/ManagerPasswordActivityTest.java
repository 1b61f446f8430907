package demo.module_device.ui.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.TextView;

import com.example.zhen.unso.testing.AppBoot;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import demo.module_device.R;
import lock.StandInLock;

import static demo.module_device.ui.activity.DeviceSteps.ADMIN;
import static demo.module_device.ui.activity.DeviceSteps.input;
import static demo.module_device.ui.activity.DeviceSteps.lastToast;
import static demo.module_device.ui.activity.DeviceSteps.loggedInWithLock;
import static demo.module_device.ui.activity.DeviceSteps.open;
import static demo.module_device.ui.activity.DeviceSteps.sent;
import static demo.module_device.ui.activity.DeviceSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ManagerPasswordActivityTest {

    @Rule
    public final TestRule lock = DeviceSteps.freshLock();

    private ManagerPasswordActivity screen;
    private TextView password;

    @Before
    public void openAndReadTheLock() {
        screen = open(loggedInWithLock(), "/module_device/ManagerPasswordActivity");
        password = screen.findViewById(R.id.passWordData);
        // Waits until the field shows the lock's current admin password, so the read has finished
        // before any tap.
        AppBoot.waitFor(() -> ADMIN.equals(password.getText().toString()));
    }

    @Test
    public void theAdminPasswordIsReadMaskedAndShownOnRequest() {
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        tap(screen.findViewById(R.id.mPassword));
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
    }

    @Test
    public void aNewAdminPasswordReachesTheLockAndTheScreen() {
        tap(screen.findViewById(R.id.mManagerPassword));
        // Types into the input dialog the tap opened; six digits are accepted and must show up
        // both in the lock and in the field.
        input(screen, "246802");

        AppBoot.waitFor(() -> "246802".equals(StandInLock.get().adminPassword())
                && "246802".equals(password.getText().toString()));
    }

    @Test
    public void aTooShortAdminPasswordIsRefusedAndNotSent() {
        tap(screen.findViewById(R.id.mManagerPassword));
        input(screen, "1357");

        assertEquals(screen.getString(R.string.inputpassword), lastToast());
        // sent("31") must be false, and the lock keeps ADMIN, so the four-digit password changed
        // nothing.
        assertFalse(sent("31"));
        assertEquals(ADMIN, StandInLock.get().adminPassword());
    }
}
