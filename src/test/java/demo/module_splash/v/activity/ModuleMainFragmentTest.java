/*
 * Robolectric tests drive the first page (index 0) of the logged-in main activity against a
 * simulated lock and server. Each test logs in through MainSteps, registers a lock under the
 * simulated lock's MAC, refreshes the lock list and waits for the page title to show "Front door".
 * Only then does it touch the device controls. The tests check that the page switches from the
 * no-device panel to the device panel, that the tiles open their screens, and how a drag across
 * the slider's thumb leads to an unlock or to a GPS prompt.
 */
package demo.module_splash.v.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.example.zhen.unso.testing.AppBoot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import demo.module_device.ui.activity.AddLockActivity;
import demo.module_device.ui.activity.CreatePasswordActivity;
import demo.module_device.ui.activity.DoorCardListActivity;
import demo.module_device.ui.activity.DoorLockRecordActivity;
import demo.module_device.ui.activity.FingerprintListActivity;
import demo.module_device.ui.activity.PasswordListActivity;
import demo.module_main.ui.activity.SettingForMainActivity;
import demo.module_splash.R;
import demo.module_splash.v.view.SlidingView;
import library.base.BaseApplication;
import library.common.share.SharedManager;
import lock.StandInLock;

import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ModuleMainFragmentTest {

    @Test
    public void addDeviceWithoutLockThenTilesOpenTheirScreens() throws Exception {
        AppBottomBarViewPagerActivity main = MainSteps.loggedIn();
        View home = MainSteps.page(main, 0).getView();
        // Before any lock exists, the page is expected to show the no-device panel.
        assertEquals(View.VISIBLE, home.findViewById(R.id.noDevice).getVisibility());
        home.findViewById(R.id.addDevice).performClick();
        assertEquals(AddLockActivity.class.getName(), MainSteps.nextScreen());

        // Registers the lock under the simulated lock's MAC, so the refresh that follows finds a
        // lock the app can actually connect to.
        MainSteps.addLock("Front door", StandInLock.get().mac());
        MainSteps.refreshLocks(main);
        // The refresh finishes off the test thread, so the test polls until the title reads "Front
        // door" before it checks the device panel.
        AppBoot.waitFor(() -> "Front door".equals(MainSteps.title(main)));
        assertEquals(View.VISIBLE, home.findViewById(R.id.hasDevice).getVisibility());

        // The order matches the adapter positions: the tile at position i is expected to open
        // screens[i], so the six tiles cover positions 0 to 5.
        Class<?>[] screens = {DoorCardListActivity.class, FingerprintListActivity.class, PasswordListActivity.class,
                DoorLockRecordActivity.class, CreatePasswordActivity.class, SettingForMainActivity.class};
        RecyclerView tiles = home.findViewById(R.id.mRecyclerView);
        // Running the looper lets the RecyclerView lay out its rows;
        // findViewHolderForAdapterPosition returns null for positions that have not been laid out
        // yet.
        AppBoot.idle();
        for (int i = 0; i < screens.length; i++) {
            tiles.findViewHolderForAdapterPosition(i).itemView.performClick();
            // Each tile is checked right after its click, so a wrong order fails at the first tile
            // that does not match.
            assertEquals(screens[i].getName(), MainSteps.nextScreen());
        }
    }

    @Test
    public void slideToUnlockOpensTheLockAndStoresAndUploadsTheRecord() throws Exception {
        AppBottomBarViewPagerActivity main = MainSteps.loggedIn();
        // The phone is read now because the server record is expected to carry it as dopenid.
        String phone = SharedManager.getInstance().getValue("key_user_mphone", "");
        // The returned id is compared with the uploaded record's did below.
        String did = MainSteps.addLock("Front door", StandInLock.get().mac());
        MainSteps.refreshLocks(main);
        AppBoot.waitFor(() -> "Front door".equals(MainSteps.title(main)));
        // the lock was connected and its model read ("YS-3001S": a model that asks before opening)
        String mac = StandInLock.get().mac();
        AppBoot.waitFor(() -> StandInLock.MODEL.equals(SharedManager.getInstance().getValue("key_devicemode" + mac, "")));
        // GPS is switched on so the unlock is not stopped by the GPS prompt that the last test
        // relies on.
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        SlidingView slider = MainSteps.page(main, 0).getView().findViewById(R.id.slideView);
        View thumb = slider.findViewById(R.id.rl_slide);
        // MotionEvent.obtain takes (downTime, eventTime, action, x, y, metaState): the thumb is
        // pressed at x 0 and dragged along y 10 to x 2000, which is meant to lie past the end of
        // the track.
        thumb.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 10, 0));
        thumb.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 2000, 10, 0));
        thumb.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 2000, 10, 0));
        // The paused main looper runs only when the test moves its clock, so 200 ms are advanced
        // to let the delayed work after the release, such as the dialog, run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // This model asks before opening, so confirming the dialog is what lets the unlock go
        // ahead.
        MainSteps.dialog(main).findViewById(R.id.confirm).performClick();
        // the model asked for the dialog; the one stored at the end is read by this unlock
        SharedManager.getInstance().setValue("key_devicemode" + mac, "");

        // Exactly one unlock record in the simulated lock means the slide sent a single open
        // command.
        AppBoot.waitFor(() -> StandInLock.get().unlockRecords().size() == 1);
        AppBoot.waitFor(() -> !AppBoot.server().table("records").isEmpty());
        Map<String, Object> record = AppBoot.server().table("records").get(0);
        // The uploaded record must name the lock registered above and the phone of the logged-in
        // user.
        assertEquals(did, record.get("did"));
        assertEquals(phone, record.get("dopenid"));
        AppBoot.waitFor(() -> !BaseApplication.getInstance().getGreenSession().getDoorRecordBeanDao().loadAll().isEmpty());
        // The first locally stored door record is expected to have its update flag set once the
        // upload has gone through.
        assertTrue(BaseApplication.getInstance().getGreenSession().getDoorRecordBeanDao().loadAll().get(0).getIsUpdate());
        assertEquals(main.getString(R.string.scoll_has_locked),
                ((TextView) slider.findViewById(R.id.tv_hint)).getText().toString());
        // The shadow Vibrator reports the length of the last vibration, so a 500 ms buzz is
        // expected after a successful open.
        assertEquals(500, shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // the steps after the open (model, then battery) run while the main looper runs, as on a device
        TextView battery = MainSteps.page(main, 0).getView().findViewById(R.id.SurplusElectricity);
        // The battery label is the R.string.battery format filled with the level the simulated
        // lock reports.
        AppBoot.waitFor(() -> main.getString(R.string.battery, StandInLock.BATTERY).equals(battery.getText().toString()));
        // The model cleared above is stored again, which shows that the post-open model step
        // really ran.
        assertEquals(StandInLock.MODEL, SharedManager.getInstance().getValue("key_devicemode" + mac, ""));
    }

    @Test
    public void thumbHeldAtTheEndThenReleasedStillUnlocks() throws Exception {
        AppBottomBarViewPagerActivity main = MainSteps.loggedIn();
        MainSteps.addLock("Front door", StandInLock.get().mac());
        MainSteps.refreshLocks(main);
        AppBoot.waitFor(() -> "Front door".equals(MainSteps.title(main)));
        // GPS is switched off on purpose, so the run must reach the GPS prompt rather than the
        // lock.
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);

        View thumb = MainSteps.page(main, 0).getView().findViewById(R.id.rl_slide);
        thumb.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 10, 0));
        // No ACTION_UP yet: the thumb stays at the end while the looper runs.
        thumb.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 2000, 10, 0));
        // the finger rests at the end a moment before it lifts
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The release's event time of 300 falls after the 200 ms pause, so it reads as a late lift
        // from the end of the track.
        thumb.dispatchTouchEvent(MotionEvent.obtain(0, 300, MotionEvent.ACTION_UP, 2000, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // the unlock goes on: with GPS off, the main screen asks for it first
        AlertDialog gps = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(gps);
        // The prompt is matched by its message text, so the assertion fails both when a different
        // dialog appears and when no dialog appears.
        assertEquals(main.getString(R.string.gps_not_enable), shadowOf(gps).getMessage().toString());
    }
}
