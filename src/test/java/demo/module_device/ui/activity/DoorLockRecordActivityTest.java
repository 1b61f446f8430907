package demo.module_device.ui.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.zhen.unso.testing.AppBoot;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import demo.module_device.R;
import library.common.share.SharedManager;
import lock.StandInLock;

import static demo.module_device.ui.activity.DeviceSteps.loggedInWithLock;
import static demo.module_device.ui.activity.DeviceSteps.open;
import static demo.module_device.ui.activity.DeviceSteps.tap;
import static demo.module_device.ui.activity.DeviceSteps.uploadedRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DoorLockRecordActivityTest {

    @Rule
    public final TestRule lock = DeviceSteps.freshLock();

    private DoorLockRecordActivity screen;

    @Before
    public void openWithThreeOpeningsInTheLock() {
        Activity main = loggedInWithLock();
        long hour = 3_600_000L;
        // Drops the milliseconds by integer division then multiplication: 1,700,000,123,456
        // becomes 1,700,000,123,000.
        long now = System.currentTimeMillis() / 1000 * 1000;
        // Three openings an hour apart that differ in their second and third arguments; the first
        // test expects three distinct open types from them.
        StandInLock.get().seedUnlockRecord(new Date(now - 3 * hour), 1, 1, 0, 0);
        StandInLock.get().seedUnlockRecord(new Date(now - 2 * hour), 2, 1, 0, 0);
        StandInLock.get().seedUnlockRecord(new Date(now - hour), 0, 0, 0, 0);
        screen = open(main, "/module_device/DoorLockRecordActivity");
        ((SmartRefreshLayout) screen.findViewById(R.id.mPullToRefreshLayout)).autoRefresh();
        // All three counts must reach three together; the server table alone could be full before
        // the list is drawn.
        AppBoot.waitFor(() -> records().size() == 3 && rows().size() == 3 && uploadedRows(screen) == 3);
    }

    private List<Map<String, Object>> records() {
        // Only records whose did matches the stored current device id are kept; rows for other
        // devices in the shared table are skipped.
        String did = SharedManager.getInstance().getValue("key_current_did_value", "");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : AppBoot.server().table("records")) {
            if (did.equals(row.get("did"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The opening mode each row shows. */
    private List<String> rows() {
        // Lets pending work finish first so the RecyclerView children reflect the latest data;
        // only the attached child views are read.
        AppBoot.idle();
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        List<String> modes = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            modes.add(((TextView) list.getChildAt(i).findViewById(R.id.mOpenType)).getText().toString());
        }
        return modes;
    }


    @Test
    public void theLocksOpeningsAreShownAndUploaded() {
        List<String> types = new ArrayList<>();
        for (Map<String, Object> record : records()) {
            types.add((String) record.get("dopentype"));
        }
        assertEquals(3, types.size());
        // Each of the three seeded openings must appear with its own open type, with no duplicate.
        assertTrue(types.contains("00") && types.contains("01") && types.contains("02"));
        assertTrue(rows().contains(screen.getString(R.string.open_lock_fingerprint)));
    }

    @Test
    public void filteringByFingerprintLeavesItsOpening() {
        tap(screen.findViewById(R.id.mLockSMode));
        // The mode choices sit in the most recent dialog, the one opened by tapping the mode
        // selector.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.openFingerprint));

        List<String> shown = rows();
        assertEquals(1, shown.size());
        assertEquals(screen.getString(R.string.open_lock_fingerprint), shown.get(0));
    }
}
