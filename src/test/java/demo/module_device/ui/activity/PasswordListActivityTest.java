/*
 * Runs the shared users-list tests on the password list screen and adds one for its search box. A
 * search matching nothing empties the list, and clearing the search brings both users back.
 */
package demo.module_device.ui.activity;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import demo.module_device.R;
import lock.StandInLock;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PasswordListActivityTest extends UsersListTest {

    @Override
    String path() {
        return "/module_device/PasswordListActivity";
    }

    @Override
    int lockType() {
        return StandInLock.TYPE_PASSWORD;
    }

    @Override
    String bindType() {
        return "4";
    }

    @Override
    void seedUser(StandInLock lock) {
        // Builds a distinct password per seed from the current count: the first seed gives
        // "103579", the second "113579".
        lock.seedPassword("1" + lock.users(StandInLock.TYPE_PASSWORD).size() + "3579");
    }

    @Test
    public void anEmptySearchShowsEveryUser() {
        readAndUpload();
        EditText search = screen.findViewById(R.id.mSearch);
        search.setText("no such name");
        assertEquals(0, list().getChildCount());

        search.setText("");
        assertEquals(2, list().getChildCount());
    }
}
