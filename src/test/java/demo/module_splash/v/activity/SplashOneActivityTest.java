/*
 * Robolectric tests of the splash screen's routing. A plain start ends on login, and a start with
 * the login flag set starts the main activity. On a first start the guide pager is shown, and the
 * guide ends only when its last page is tapped, which goes on to login and clears the first-start
 * flag.
 */
package demo.module_splash.v.activity;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.example.zhen.unso.testing.AppBoot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import demo.module_login.v.LoginActivity;
import demo.module_splash.R;
import library.common.share.SharedManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashOneActivityTest {

    @Test
    public void startGoesToLogin() {
        // follow is given the splash instance; the activity it returns must be LoginActivity.
        Activity login = AppBoot.follow(AppBoot.startAgain());
        assertTrue(login instanceof LoginActivity);
    }

    @Test
    public void loggedInStartGoesToMain() {
        // The login flag is set before the splash starts, because the splash reads it to choose
        // where to go.
        SharedManager.getInstance().setValue("key_is_login", true);
        SplashOneActivity splash = AppBoot.startAgain();
        // The splash finishes after it has started main, so the next started activity is read only
        // once it is finishing.
        AppBoot.waitFor(splash::isFinishing);
        assertEquals(AppBottomBarViewPagerActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstStartShowsGuideUntilItsLastPageIsTapped() throws Exception {
        SplashOneActivity splash = AppBoot.startApp();
        ViewPager guide = splash.findViewById(R.id.guide_viewpager);
        assertEquals(View.VISIBLE, guide.getVisibility());
        // The guide has three pages, so index 2 is the last one.
        assertEquals(3, guide.getAdapter().getCount());

        // the delay alone does not end the guide
        Thread.sleep(2100);
        AppBoot.idle();
        // The splash must still be running after the 2100 ms wait.
        assertFalse(splash.isFinishing());

        guide.setCurrentItem(2);
        // Moving to page 2 must check the third radio button.
        assertEquals(R.id.mRadioButton3, ((RadioGroup) splash.findViewById(R.id.mRadioGroup)).getCheckedRadioButtonId());
        View lastPage = null;
        // The last page is expected to be the only child with a click listener, and the loop keeps
        // the last child found that has one.
        for (int i = 0; i < guide.getChildCount(); i++) {
            if (guide.getChildAt(i).hasOnClickListeners()) {
                lastPage = guide.getChildAt(i);
            }
        }
        lastPage.performClick();

        assertTrue(AppBoot.follow(splash) instanceof LoginActivity);
        // Tapping through the guide writes the first-start flag as false.
        assertFalse(SharedManager.getInstance().getValue("key_is_first_start_app", true));
    }
}
