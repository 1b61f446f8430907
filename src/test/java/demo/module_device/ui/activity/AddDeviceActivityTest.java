package demo.module_device.ui.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.support.v7.widget.RecyclerView;

import com.example.zhen.unso.testing.AppBoot;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import demo.module_device.R;
import demo.module_splash.v.activity.AddDeviceResultActivity;
import lock.StandInLock;

import static demo.module_device.ui.activity.DeviceSteps.input;
import static demo.module_device.ui.activity.DeviceSteps.open;
import static demo.module_device.ui.activity.DeviceSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddDeviceActivityTest {

    @Rule
    public final TestRule lock = DeviceSteps.freshLock();

    @Test
    public void addsTheLockToTheResultScreenWithTheServerHoldingIt() {
        // loggedIn returns only once the main screen shows that there is no current lock, so the
        // search starts from an empty state.
        Activity main = DeviceSteps.loggedIn();
        StandInLock lock = StandInLock.get();
        // Robolectric's BluetoothDevice has no name of its own: give it the one the lock advertises
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(lock.mac())).setName(StandInLock.NAME);

        AddLockActivity steps = open(main, "/module_device/AddLockActivity");
        tap(steps.findViewById(R.id.tv_next));
        AddDeviceActivity search = AppBoot.follow(steps);
        RecyclerView found = search.findViewById(R.id.mRecyclerView);
        // The scan result reaches the list after the screen opens, so the test waits for exactly
        // one row before tapping it.
        AppBoot.waitFor(() -> found.getChildCount() == 1);
        tap(found.getChildAt(0));
        // a lock without admin asks for one
        input(search, "135790");

        AddDeviceResultActivity result = AppBoot.follow(search);
        Map<String, Object> device = null;
        // Every row is scanned and the last one with the lock's mac is kept; if none matches,
        // device stays null and assertNotNull fails.
        for (Map<String, Object> row : AppBoot.server().table("devices")) {
            if (lock.mac().equals(row.get("dmac"))) {
                device = row;
            }
        }
        assertNotNull(device);
        // The result screen gets the new device's did as the string extra "ResultDevice_Bean_Did".
        assertEquals(device.get("did"), result.getIntent().getExtras().getString("ResultDevice_Bean_Did"));
        assertEquals(lock.dauth(), device.get("dauth"));
        assertTrue(lock.isBound());
        assertEquals("135790", lock.adminPassword());
    }
}
