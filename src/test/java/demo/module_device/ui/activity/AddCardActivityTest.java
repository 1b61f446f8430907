package demo.module_device.ui.activity;

import android.widget.TextView;

import com.example.zhen.unso.testing.AppBoot;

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
import static demo.module_device.ui.activity.DeviceSteps.loggedInWithLock;
import static demo.module_device.ui.activity.DeviceSteps.open;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AddCardActivityTest {

    @Rule
    public final TestRule lock = DeviceSteps.freshLock();

    @Test
    public void theLockEnrolsACardThatIsUploadedAndShown() {
        // No tap is needed after opening: the test goes straight to the result screen, which this
        // screen starts once enrolment ends.
        AddCardActivity screen = open(loggedInWithLock(), "/module_device/AddCardActivity");

        AddResultActivity result = AppBoot.follow(screen);
        List<StandInLock.User> cards = StandInLock.get().users(StandInLock.TYPE_CARD);
        assertEquals(1, cards.size());
        // "2" is the card bind type, and only binds of the current lock's did count.
        List<Map<String, Object>> binds = binds("2");
        assertEquals(1, binds.size());
        assertEquals(cards.get(0).hexId(), binds.get(0).get("value"));
        // The shown name is two string resources placed around the card's numeric id.
        assertEquals(result.getString(R.string.add_result_card) + cards.get(0).id + result.getString(R.string.add_success),
                ((TextView) result.findViewById(R.id.tv_name)).getText().toString());
    }
}
