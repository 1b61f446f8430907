/*
 * Walks the fingerprint enrolment flow end to end. From the add-fingerprint steps screen, Next
 * leads to the enrolment screen, which is followed on to a result screen. The test then checks the
 * last progress image and stage text left on the enrolment screen. It checks that the lock holds
 * exactly one fingerprint and that one bind row of type "3" carries its hex id. It also checks
 * that the result screen names the new fingerprint's plain id.
 */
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
import static demo.module_device.ui.activity.DeviceSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GetFingerprintActivityTest {

    @Rule
    public final TestRule lock = DeviceSteps.freshLock();

    @Test
    public void theStageFollowsTheLockToAnUploadedFingerprint() {
        AddFingerprintActivity steps = open(loggedInWithLock(), "/module_device/AddFingerprintActivity");
        tap(steps.findViewById(R.id.btnNext));
        GetFingerprintActivity enrol = AppBoot.follow(steps);

        // The enrolment screen is followed to the next screen it starts; the checks below read
        // both screens.
        AddResultActivity result = AppBoot.follow(enrol);
        // the last progress frame left the full stage on the enrolment screen
        assertEquals(R.drawable.img_fingerpring_10,
                shadowOf(enrol.mFingerImg.getDrawable()).getCreatedFromResId());
        assertEquals(enrol.getString(R.string.stage_remain, 10), enrol.mFingerProgress.getText().toString());
        List<StandInLock.User> fingerprints = StandInLock.get().users(StandInLock.TYPE_FINGERPRINT);
        assertEquals(1, fingerprints.size());
        List<Map<String, Object>> binds = binds("3");
        assertEquals(1, binds.size());
        // The bind row stores the lock id in hex form, while the result text below uses the plain
        // id.
        assertEquals(fingerprints.get(0).hexId(), binds.get(0).get("value"));
        assertEquals(result.getString(R.string.add_result_fingerprint) + fingerprints.get(0).id + result.getString(R.string.add_success),
                ((TextView) result.findViewById(R.id.tv_name)).getText().toString());
    }
}
