package demo.module_splash.v.activity;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.zhen.unso.testing.AppBoot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import demo.module_splash.R;
import library.common.share.SharedManager;
import library.signal.bean.CurrentMacBean;
import lock.StandInLock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ModuleDeviceFragmentTest {
    /**
     * A MAC the StandInLock does not have, so a scan for this lock finds nothing.
     */
    private static final String ABSENT_MAC = "C8:FD:19:4A:30:99";

    @Test
    public void listFromServerAndTapMakesLockCurrent() throws Exception {
        AppBottomBarViewPagerActivity main = MainSteps.loggedIn();
        // Adding order sets row order here: Back door is row 0 and Front door row 1.
        MainSteps.addLock("Back door", ABSENT_MAC);
        MainSteps.addLock("Front door", StandInLock.get().mac());
        main.findViewById(R.id.tab_2).performClick();
        RecyclerView list = rows(main);
        MainSteps.refreshLocks(main);
        AppBoot.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // the first lock became current; its scan ends without finding it
        assertEquals(ABSENT_MAC, new CurrentMacBean().getCurrentBleMac());
        // Advancing the main looper's clock by 11 seconds runs the scan's delayed work, so the
        // failed scan is over before another lock is chosen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));

        row(list, 1).findViewById(R.id.rowFG).performClick();

        String mac = StandInLock.get().mac();
        assertEquals(mac, new CurrentMacBean().getCurrentBleMac());
        // Once connected, the lock's device code is stored under key_devicecode followed by its
        // MAC.
        AppBoot.waitFor(() -> StandInLock.DEVICE_CODE.equals(SharedManager.getInstance().getValue("key_devicecode" + mac, "")));
        // Choosing a lock switches to the home tab at item 0 and puts its name in the title bar.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.contentContainer)).getCurrentItem());
        assertEquals("Front door", MainSteps.title(main));
        assertTrue(row(list, 1).findViewById(R.id.mCheckImg).isSelected());
    }

    @Test
    public void renameAndDeleteFromTheRowOptions() throws Exception {
        AppBottomBarViewPagerActivity main = MainSteps.loggedIn();
        StandInLock.get().seedAdmin("123456", true);
        String did = MainSteps.addLock("Front door", StandInLock.get().mac());
        main.findViewById(R.id.tab_2).performClick();
        RecyclerView list = rows(main);
        MainSteps.refreshLocks(main);
        AppBoot.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // the current lock is connected and its code read first
        String mac = StandInLock.get().mac();
        AppBoot.waitFor(() -> StandInLock.DEVICE_CODE.equals(SharedManager.getInstance().getValue("key_devicecode" + mac, "")));

        row(list, 0).findViewById(R.id.rename).performClick();
        View dialog = MainSteps.dialog(main);
        ((EditText) dialog.findViewById(R.id.ed_password)).setText("Garage");
        dialog.findViewById(R.id.confirm).performClick();
        // A rename must reach the home title, the server row and the list row.
        AppBoot.waitFor(() -> "Garage".equals(MainSteps.title(main)));
        assertEquals("Garage", device(did).get("dname"));
        assertEquals("Garage", ((TextView) row(list, 0).findViewById(R.id.mTextView)).getText().toString());

        row(list, 0).findViewById(R.id.delete).performClick();
        MainSteps.dialog(main).findViewById(R.id.confirm).performClick();
        // Deleting removes the server row, empties the list, unbinds the lock and shows the
        // delete_success toast.
        AppBoot.waitFor(() -> device(did) == null);
        AppBoot.waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertFalse(StandInLock.get().isBound());
        assertTrue(ShadowToast.showedToast(main.getString(R.string.delete_success)));
    }

    private static RecyclerView rows(AppBottomBarViewPagerActivity main) {
        return MainSteps.page(main, 1).getView().findViewById(R.id.mRecyclerView);
    }

    private static View row(RecyclerView list, int position) {
        // Idling first lets the RecyclerView bind the holder for the position, which is null for a
        // row not yet laid out.
        AppBoot.idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns null when no row has the did, which the deletion wait above relies on.
     */
    private static Map<String, Object> device(String did) {
        for (Map<String, Object> row : AppBoot.server().table("devices")) {
            if (did.equals(row.get("did"))) {
                return row;
            }
        }
        return null;
    }
}
