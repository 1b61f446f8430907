package demo.module_device.ui.activity;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.zhen.unso.testing.AppBoot;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import demo.module_device.R;
import library.common.util.TitleBar;
import lock.StandInLock;

import static demo.module_device.ui.activity.DeviceSteps.binds;
import static demo.module_device.ui.activity.DeviceSteps.confirm;
import static demo.module_device.ui.activity.DeviceSteps.input;
import static demo.module_device.ui.activity.DeviceSteps.loggedInWithLock;
import static demo.module_device.ui.activity.DeviceSteps.open;
import static demo.module_device.ui.activity.DeviceSteps.tap;
import static demo.module_device.ui.activity.DeviceSteps.uploadedRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The three users lists (passwords, cards, fingerprints) do the same jobs for one user type each:
 * read the lock's users and upload them, rename, delete one, clear all.
 */
abstract class UsersListTest {

    /**
     * Route opened from the main screen in setup.
     */
    abstract String path();

    /**
     * Lock user type passed to StandInLock.users when the tests count the lock's users.
     */
    abstract int lockType();

    /**
     * Bind type used with binds() to select this screen's rows on the server.
     */
    abstract String bindType();

    /** Adds one user of this type to the lock, as someone did at the lock itself. */
    abstract void seedUser(StandInLock lock);

    /**
     * The opened list screen, set in setup and read by every test and subclass.
     */
    FragmentActivity screen;

    @Rule
    public final TestRule lock = DeviceSteps.freshLock();

    @Before
    public void openWithTwoUsersInTheLock() {
        Activity main = loggedInWithLock();
        // Seeded twice before the screen opens, which is why the later waits expect counts of two.
        seedUser(StandInLock.get());
        seedUser(StandInLock.get());
        screen = open(main, path());
    }

    RecyclerView list() {
        // Runs pending work first, so the child views read next reflect the latest adapter data.
        AppBoot.idle();
        return screen.findViewById(R.id.mRecyclerView);
    }

    /** The ids the list shows ("ID:n"). */
    List<String> shownIds() {
        List<String> ids = new ArrayList<>();
        RecyclerView list = list();
        for (int i = 0; i < list.getChildCount(); i++) {
            ids.add(((TextView) list.getChildAt(i).findViewById(R.id.mId)).getText().toString());
        }
        return ids;
    }

    List<StandInLock.User> lockUsers() {
        return StandInLock.get().users(lockType());
    }

    /** Pulls the list: the lock's users are read, stored and uploaded. */
    void readAndUpload() {
        SmartRefreshLayout pull = screen.findViewById(R.id.mPullToRefreshLayout);
        pull.autoRefresh();
        // Waits for all three together: two bind rows on the server, two visible rows and two
        // uploaded rows.
        AppBoot.waitFor(() -> binds(bindType()).size() == 2 && list().getChildCount() == 2
                && uploadedRows(screen) == 2);
    }


    @Test
    public void readsTheLockAndUploads() {
        readAndUpload();
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> bind : binds(bindType())) {
            ids.add((String) bind.get("value"));
        }
        for (StandInLock.User user : lockUsers()) {
            assertTrue(ids.contains(user.hexId()));
            // The server keeps the hex id while the list shows the plain one as "ID:" plus
            // user.id.
            assertTrue(shownIds().contains("ID:" + user.id));
        }
    }

    @Test
    public void renamesAnUploadedUser() {
        readAndUpload();
        // Only the first row is renamed; its shown id is used below to find its bind row.
        View row = list().getChildAt(0);
        tap(row.findViewById(R.id.rename));
        input(screen, "Back door");

        AppBoot.waitFor(() -> "Back door".equals(((TextView) list().getChildAt(0).findViewById(R.id.mName)).getText().toString()));
        String id = ((TextView) list().getChildAt(0).findViewById(R.id.mId)).getText().toString();
        for (Map<String, Object> bind : binds(bindType())) {
            // Turns the stored hex value back into the shown form: a value of "1a" becomes
            // "ID:26".
            if (id.equals("ID:" + Integer.parseInt((String) bind.get("value"), 16))) {
                assertEquals("Back door", bind.get("name"));
            }
        }
    }

    @Test
    public void aReloadKeepsTheSearchFilter() {
        readAndUpload();
        tap(list().getChildAt(0).findViewById(R.id.rename));
        input(screen, "Back door");
        AppBoot.waitFor(() -> "Back door".equals(((TextView) list().getChildAt(0).findViewById(R.id.mName)).getText().toString()));
        ((EditText) screen.findViewById(screen instanceof PasswordListActivity ? R.id.mSearch : R.id.mFpSearch)).setText("Back");
        // After filtering by "Back", only the renamed row remains; the password screen's search
        // field has a different id from the card and fingerprint screens.
        assertEquals(1, list().getChildCount());

        // the rename's success reloads the list from the database
        tap(list().getChildAt(0).findViewById(R.id.rename));
        input(screen, "Back gate");
        AppBoot.waitFor(() -> "Back gate".equals(((TextView) list().getChildAt(0).findViewById(R.id.mName)).getText().toString()));
        // The reload after the second rename must keep the "Back" filter, leaving one row rather
        // than two.
        assertEquals(1, list().getChildCount());
    }

    @Test
    public void deletesOneUserFromTheServerAndTheLock() {
        readAndUpload();
        // Remembers the second row's id, since the first row is the one deleted.
        String kept = shownIds().get(1);
        tap(list().getChildAt(0).findViewById(R.id.delete));
        confirm(screen);

        AppBoot.waitFor(() -> lockUsers().size() == 1 && binds(bindType()).size() == 1 && shownIds().size() == 1);
        // The lock's one remaining user and the list's only row must both be the kept one.
        assertEquals(kept, "ID:" + lockUsers().get(0).id);
        assertEquals(kept, shownIds().get(0));
    }

    @Test
    public void clearsAllUsersOfTheLockAndTheServer() {
        readAndUpload();
        // The title bar's right image opens a menu dialog whose clear option starts the clear-all.
        tap(((TitleBar) screen.findViewById(R.id.mTitleBar)).rightImage);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.clearPsd));
        // Confirms the prompt; all three stores must then be empty.
        confirm(screen);

        AppBoot.waitFor(() -> lockUsers().isEmpty() && binds(bindType()).isEmpty() && list().getChildCount() == 0);
    }
}
