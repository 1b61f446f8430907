package demo.module_splash.v.activity;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;

import com.example.zhen.unso.testing.AppBoot;
import com.xuexiang.xupdate.service.DownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import demo.module_splash.R;
import library.common.share.SharedManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

    @Test
    public void newerVersionIsOfferedDownloadedAndHandedToInstall() throws Exception {
        // FileProvider keeps the folders of the first test that used it; each test has its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                Robolectric.buildService(DownloadService.class).create().get().onBind(new Intent()));
        AppBoot.server().setLatestVersion(2, "1.1");
        try {
            AppBoot.loggedIn();
            AppBoot.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(shadowOf(offer).getTitle().toString().contains("1.1"));
            offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            Intent[] install = new Intent[1];
            AppBoot.waitFor(() -> {
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                    install[0] = next;
                }
                return install[0] != null;
            });
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            assertTrue(SharedManager.getInstance().getValue("key_versioncode", false));
        } finally {
            AppBoot.server().setLatestVersion(1, "1.0");
        }
    }
}
