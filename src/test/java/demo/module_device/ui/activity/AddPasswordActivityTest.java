package demo.module_device.ui.activity;

import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.zhen.unso.testing.AppBoot;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import demo.module_device.R;
import lock.StandInLock;

import static demo.module_device.ui.activity.DeviceSteps.binds;
import static demo.module_device.ui.activity.DeviceSteps.lastToast;
import static demo.module_device.ui.activity.DeviceSteps.loggedInWithLock;
import static demo.module_device.ui.activity.DeviceSteps.open;
import static demo.module_device.ui.activity.DeviceSteps.pick;
import static demo.module_device.ui.activity.DeviceSteps.sent;
import static demo.module_device.ui.activity.DeviceSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AddPasswordActivityTest {

    /**
     * Set by openScreen before each test; page and confirm both read it.
     */
    private AddPasswordActivity screen;

    @Rule
    public final TestRule lock = DeviceSteps.freshLock();

    @Before
    public void openScreen() {
        screen = open(loggedInWithLock(), "/module_device/AddPasswordActivity");
    }

    /** The page of the pager: 0 permanent, 1 period, 2 weekly. */
    private View page(int index) {
        int[] buttons = {R.id.foreverRadioButton, R.id.stageRadioButton, R.id.cycleRadioButton};
        // Tapping the radio button is what switches the pager, and idle runs the queued switch
        // before the page's view is read.
        tap(screen.findViewById(buttons[index]));
        AppBoot.idle();
        // The adapter's fragment for the index supplies the view holding that page's inputs.
        return ((FragmentPagerAdapter) screen.contentContainer.getAdapter()).getItem(index).getView();
    }

    /** Types the password on the page, confirms, and returns the lock's only password once the result screen shows. */
    private StandInLock.User confirm(View page, String password) {
        ((EditText) page.findViewById(R.id.mPassword)).setText(password);
        tap(page.findViewById(R.id.mConfirm));
        // Follows to the result screen that this screen starts once the lock has taken the
        // password.
        AddResultActivity result = AppBoot.follow(screen);
        List<StandInLock.User> users = StandInLock.get().users(StandInLock.TYPE_PASSWORD);
        assertEquals(1, users.size());
        StandInLock.User user = users.get(0);
        // The lock must hold the password exactly as it was typed.
        assertEquals(password, user.password);
        List<Map<String, Object>> binds = binds("4");
        assertEquals(1, binds.size());
        assertEquals(user.hexId(), binds.get(0).get("value"));
        assertEquals(result.getString(R.string.add_result_password) + user.id + result.getString(R.string.add_success),
                ((TextView) result.findViewById(R.id.tv_name)).getText().toString());
        return user;
    }

    @Test
    public void permanentPassword() {
        assertEquals(StandInLock.PWD_PERMANENT, confirm(page(0), "246810").pwdType);
    }

    @Test
    public void periodPassword() {
        View page = page(1);
        tap(page.findViewById(R.id.mStartTimeLayout));
        // Wheel 0 of the date dialog is set to 2030; the startsWith check below confirms that this
        // wheel sets the year.
        pick(0, 2030);
        tap(page.findViewById(R.id.mEndTimeLayout));
        pick(0, 2031);
        // The texts are read after both picks, so the later asserts check that the lock stores
        // exactly the times the page showed.
        String start = ((TextView) page.findViewById(R.id.mStartTimeText)).getText().toString();
        String end = ((TextView) page.findViewById(R.id.mEndTimeText)).getText().toString();
        assertTrue(start.startsWith("2030-"));

        StandInLock.User user = confirm(page, "13572468");
        assertEquals(StandInLock.PWD_PHASED, user.pwdType);
        assertEquals(start, user.start);
        assertEquals(end, user.end);
    }

    @Test
    public void weeklyPassword() {
        View page = page(2);
        tap(page.findViewById(R.id.mWeekTimeLayout));
        // Wheel value 2 picks the weekday, and the lock is expected to hold it as week 0x04; the
        // hour wheels are then set to 8 and 20.
        pick(0, 2);
        tap(page.findViewById(R.id.mStartTimeLayout));
        pick(0, 8);
        tap(page.findViewById(R.id.mEndTimeLayout));
        pick(0, 20);

        StandInLock.User user = confirm(page, "864200");
        assertEquals(StandInLock.PWD_PERIODIC, user.pwdType);
        assertEquals(0x04, user.week);
        assertEquals(8, user.startHour);
        assertEquals(20, user.endHour);
    }

    @Test
    public void shortPasswordIsRefusedAndNotSent() {
        View page = page(0);
        ((EditText) page.findViewById(R.id.mPassword)).setText("12345");
        tap(page.findViewById(R.id.mConfirm));
        AppBoot.idle();

        assertEquals(screen.getString(R.string.input_password), lastToast());
        // No frame with command "32" reached the lock, so the refusal happened before any lock
        // work.
        assertFalse(sent("32"));
        assertTrue(binds("4").isEmpty());
    }

    @Test
    public void periodEndingBeforeItStartsIsRefusedAndNotSent() {
        View page = page(1);
        tap(page.findViewById(R.id.mEndTimeLayout));
        // The start is left as the page sets it; an end year of 2020 is expected to fall before
        // it.
        pick(0, 2020);
        ((EditText) page.findViewById(R.id.mPassword)).setText("13572468");
        tap(page.findViewById(R.id.mConfirm));
        AppBoot.idle();

        assertEquals(screen.getString(R.string.time_error), lastToast());
        assertFalse(sent("32"));
        // The lock itself is checked here, not only the server's binds.
        assertTrue(StandInLock.get().users(StandInLock.TYPE_PASSWORD).isEmpty());
    }
}
