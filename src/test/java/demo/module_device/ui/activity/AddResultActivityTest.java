/*
 * Checks renaming from the result screen after a card is enrolled. A new name typed into the
 * rename dialog must change the result text and become the name of the server's card bind.
 */
package demo.module_device.ui.activity;

import android.widget.TextView;

import com.example.zhen.unso.testing.AppBoot;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import demo.module_device.R;
import lock.StandInLock;

import static demo.module_device.ui.activity.DeviceSteps.binds;
import static demo.module_device.ui.activity.DeviceSteps.input;
import static demo.module_device.ui.activity.DeviceSteps.loggedInWithLock;
import static demo.module_device.ui.activity.DeviceSteps.open;
import static demo.module_device.ui.activity.DeviceSteps.tap;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AddResultActivityTest {

    @Rule
    public final TestRule lock = DeviceSteps.freshLock();

    @Test
    public void renamingTheNewCardReachesTheServerAndTheScreen() {
        // Enrols a card by opening the card screen and following straight to its result screen.
        AddResultActivity result = AppBoot.follow(open(loggedInWithLock(), "/module_device/AddCardActivity"));
        TextView name = result.findViewById(R.id.tv_name);

        tap(result.findViewById(R.id.tv_rename));
        input(result, "Front door");

        // The expected text is written out in full, so it must match the default resources'
        // wording.
        String shown = "Card Front door added";
        // The label changes some time after the dialog is confirmed, so the test waits for it
        // before reading the server.
        AppBoot.waitFor(() -> shown.equals(name.getText().toString()));
        // The first card bind of the current lock must carry the new name.
        assertEquals("Front door", binds("2").get(0).get("name"));
    }
}
