package demo.module_device.ui.activity;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lock.StandInLock;

@RunWith(RobolectricTestRunner.class)
public class FingerprintListActivityTest extends UsersListTest {

    @Override
    String path() {
        return "/module_device/FingerprintListActivity";
    }

    @Override
    int lockType() {
        return StandInLock.TYPE_FINGERPRINT;
    }

    @Override
    String bindType() {
        // Picks which server bind rows count as this screen's fingerprints.
        return "3";
    }

    @Override
    void seedUser(StandInLock lock) {
        lock.seedFingerprint();
    }
}
