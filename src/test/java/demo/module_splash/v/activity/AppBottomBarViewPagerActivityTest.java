package demo.module_splash.v.activity;

import android.support.v4.view.ViewPager;

import com.example.zhen.unso.testing.AppBoot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import demo.module_splash.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppBottomBarViewPagerActivityTest {

    @Test
    public void tabsShowTheirPagesAndBackTwiceLeaves() {
        AppBottomBarViewPagerActivity main = AppBoot.loggedIn();
        ViewPager pager = main.findViewById(R.id.contentContainer);
        assertTrue(MainSteps.page(main, 0) instanceof ModuleMainFragment);
        assertTrue(MainSteps.page(main, 1) instanceof ModuleDeviceFragment);
        assertTrue(MainSteps.page(main, 2) instanceof ModulePersonFragment);

        main.findViewById(R.id.tab_3).performClick();
        AppBoot.idle();
        assertEquals(2, pager.getCurrentItem());
        main.findViewById(R.id.tab_2).performClick();
        AppBoot.idle();
        assertEquals(1, pager.getCurrentItem());

        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(main.getString(R.string.click_again_and_exit), ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
