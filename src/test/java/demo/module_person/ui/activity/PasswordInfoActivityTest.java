/*
 * Opens the password-detail screen for a password seeded on a fresh StandInLock, with the bundle
 * the password list would pass, and checks what the screen reads back from the lock: one test
 * covers a password with start and end dates, the other a weekly password with hours.
 */
package demo.module_person.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.zhen.unso.testing.AppBoot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Locale;

import demo.module_main.ui.activity.MainPersonSteps;
import demo.module_person.R;
import library.signal.interceptor.AddUserPwdInterceptor;
import lock.StandInLock;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PasswordInfoActivityTest {

    private StandInLock lock;

    @Before
    public void setUp() {
        StandInLock.reset();
        lock = StandInLock.get();
    }

    /** The screen a password row opens (as the password list opens it), the lock in range being the current lock. */
    private static PasswordInfoActivity open(int id) {
        Bundle bundle = new Bundle();
        bundle.putString(PasswordInfoActivity.PASSWORD_NAME, "Guest");
        // The id travels as two lowercase hex digits: 5 becomes "05", 26 becomes "1a".
        bundle.putString(PasswordInfoActivity.PASSWORD_ID, String.format("%02x", id));
        return MainPersonSteps.openWithLock("/module_person/PasswordInfoActivity", bundle);
    }

    private static String text(PasswordInfoActivity info, int id) {
        return ((TextView) info.findViewById(id)).getText().toString();
    }

    @Test
    public void stagePasswordReadFromTheLock() throws Exception {
        // Locale.US keeps the parsing of these fixed dates independent of the default locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        int id = lock.seedPhasedPassword("135790", format.parse("2030-03-04 08:30"), format.parse("2030-05-06 18:45"));
        PasswordInfoActivity info = open(id);

        AppBoot.waitFor(() -> "135790".equals(text(info, R.id.mPassword)));
        // The name line joins the bundle name with the id in decimal, so id 26 sent as "1a" shows
        // "Guest 26".
        assertEquals("Guest " + id, text(info, R.id.mPasswordName));
        assertEquals(info.getString(R.string.stage_password), text(info, R.id.mPasswordType));
        assertEquals("2030-03-04 08:30", text(info, R.id.mEffectiveTimeText));
        assertEquals("2030-05-06 18:45", text(info, R.id.mFailureTimeText));
        // The cycle-type row stays hidden for a dated password and is shown for the weekly one
        // below.
        assertEquals(View.GONE, info.findViewById(R.id.mCycleType).getVisibility());
    }

    @Test
    public void cyclePasswordReadFromTheLock() {
        // The day mask 0x04 is expected to show as Tuesday, and the hours 8 and 18 as "8时" and
        // "18时".
        int id = lock.seedPeriodicPassword("864200", 0x04, 8, 18);
        PasswordInfoActivity info = open(id);

        AppBoot.waitFor(() -> "864200".equals(text(info, R.id.mPassword)));
        assertEquals(info.getString(R.string.cycle_password), text(info, R.id.mPasswordType));
        assertEquals(AddUserPwdInterceptor.WeekEum.TUE.getDayMsg(), text(info, R.id.mCycleTypeText));
        assertEquals("8时", text(info, R.id.mEffectiveTimeText));
        assertEquals("18时", text(info, R.id.mFailureTimeText));
        assertEquals(View.VISIBLE, info.findViewById(R.id.mCycleType).getVisibility());
    }
}
