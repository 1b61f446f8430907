/*
 * Robolectric test of SharedManager's per-account storage. Saving a user's info switches the store
 * to that phone. Per-account values such as the current lock name and the token are kept
 * separately for each phone, while the first-start flag survives a switch.
 */
package library.common.share;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.example.zhen.unso.testing.AppBoot;

import demo.module_login.m.entity.UserInfo;
import demo.module_login.m.entity.UserInfoSaveBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class SharedManagerTest {

    /**
     * saveUserInfo is the call the test uses to make a phone the current account; the token is
     * saved along with the phone.
     */
    private static void logIn(String phone, String token) {
        UserInfo info = new UserInfo();
        info.mphone = phone;
        info.token = token;
        new UserInfoSaveBean().saveUserInfo(info);
    }

    @Test
    public void valuesArePerLoggedInPhone() {
        String first = AppBoot.newPhone();
        String second = AppBoot.newPhone();
        // The first-start flag is set before any login and is still read as false after switching
        // accounts.
        SharedManager.getInstance().setValue(SharedManager.KEY_IS_FIRST_START_APP, false);
        logIn(first, "tokenA");
        SharedManager.getInstance().setValue(SharedManager.KEY_CURRENT_NAME, "Front door");

        logIn(second, "tokenB");
        // The name stored under the first phone is not visible under the second phone.
        assertEquals("", SharedManager.getInstance().getValue(SharedManager.KEY_CURRENT_NAME, ""));
        assertEquals("tokenB", SharedManager.getInstance().getValue(SharedManager.KEY_TOKEN_VALUE, ""));
        assertFalse(SharedManager.getInstance().getValue(SharedManager.KEY_IS_FIRST_START_APP, true));

        logIn(first, "tokenA2");
        // Logging back in with the first phone brings its name back, while the token takes the
        // newly saved value.
        assertEquals("Front door", SharedManager.getInstance().getValue(SharedManager.KEY_CURRENT_NAME, ""));
        assertEquals("tokenA2", SharedManager.getInstance().getValue(SharedManager.KEY_TOKEN_VALUE, ""));
    }
}
