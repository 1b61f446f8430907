/*
 * Opens the add-device result screen with the bundle the add-device flow passes, for a lock the
 * server knows or for an unknown id, and renames the lock through the rename dialog. A known lock
 * is renamed on screen and in the server's devices table; an unknown one shows the failure button,
 * whose tap finishes the screen.
 */
package demo.module_splash.v.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.zhen.unso.testing.AppBoot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import demo.module_splash.R;
import library.router.Router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AddDeviceResultActivityTest {

    @Test
    public void showsTheNewLockAndRenamesIt() throws Exception {
        AddDeviceResultActivity result = open(true);
        assertEquals("Front door", name(result));

        rename(result, "Garage");

        AppBoot.waitFor(() -> "Garage".equals(name(result)));
        assertEquals(View.VISIBLE, result.findViewById(R.id.btnSucc).getVisibility());
        // The server row is looked up by the did the screen was opened with, so the rename is
        // checked where it is stored.
        String did = result.getIntent().getStringExtra("ResultDevice_Bean_Did");
        Map<String, Object> device = AppBoot.server().table("devices").stream()
                .filter(row -> did.equals(row.get("did"))).findFirst().get();
        assertEquals("Garage", device.get("dname"));
    }

    @Test
    public void renameTheServerRefusesShowsTheFailure() throws Exception {
        AddDeviceResultActivity result = open(false);

        rename(result, "Garage");

        // A refused rename swaps the success button for the failure one.
        AppBoot.waitFor(() -> result.findViewById(R.id.btnFaild).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, result.findViewById(R.id.btnSucc).getVisibility());
        result.findViewById(R.id.btnFaild).performClick();
        AppBoot.idle();   // ButterKnife takes clicks again once the looper has run
        assertTrue(result.isFinishing());
    }

    /** Logged in, the result screen opened as the add-device screen opens it, for a lock the server knows or not. */
    private static AddDeviceResultActivity open(boolean known) throws Exception {
        AppBottomBarViewPagerActivity main = MainSteps.loggedIn();
        Bundle bundle = new Bundle();
        // The lock is added in both cases; in the unknown case the screen just gets a did the
        // server has no row for.
        String did = MainSteps.addLock("Front door", "C8:FD:19:4A:30:01");
        bundle.putString("ResultDevice_Bean_Did", known ? did : "no-such-did");
        bundle.putString("ResultDevice_Bean_Name", "Front door");
        Router.getInstance().startActivity(main, "/module_splash/AddDeviceResultActivity", bundle);
        return AppBoot.follow(main);
    }

    private static void rename(AddDeviceResultActivity result, String name) {
        result.findViewById(R.id.tv_rename).performClick();
        // The rename dialog is the fragment tagged BaseDialogFragment; the new name goes into its
        // ed_password field.
        View dialog = MainSteps.dialog(result);
        ((EditText) dialog.findViewById(R.id.ed_password)).setText(name);
        dialog.findViewById(R.id.confirm).performClick();
    }

    private static String name(AddDeviceResultActivity result) {
        return ((TextView) result.findViewById(R.id.tv_name)).getText().toString();
    }
}
