package demo.module_device.ui.activity;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lock.StandInLock;

@RunWith(RobolectricTestRunner.class)
public class DoorCardListActivityTest extends UsersListTest {

    @Override
    String path() {
        return "/module_device/DoorCardListActivity";
    }

    @Override
    int lockType() {
        return StandInLock.TYPE_CARD;
    }

    @Override
    String bindType() {
        // Picks which server bind rows count as this screen's cards.
        return "2";
    }

    @Override
    void seedUser(StandInLock lock) {
        lock.seedCard();
    }
}
