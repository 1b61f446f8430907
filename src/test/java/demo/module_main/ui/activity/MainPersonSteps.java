package demo.module_main.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import androidx.test.platform.app.InstrumentationRegistry;

import com.example.zhen.unso.testing.AppBoot;

import org.robolectric.RuntimeEnvironment;


import demo.module_main.R;
import library.common.util.TitleBar;
import library.router.Router;
import library.signal.bean.CurrentMacBean;
import lock.StandInLock;

import static org.robolectric.Shadows.shadowOf;

public final class MainPersonSteps {

    private MainPersonSteps() {
    }

    /** Logged in; a row of the main screen (person tab) tapped; the screen it opens. */
    public static <T extends Activity> T tap(int rowId) {
        Activity main = AppBoot.loggedIn();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        main.findViewById(rowId).performClick();
        return AppBoot.follow(main);
    }

    /** Logged in, the stand-in lock made the current lock, then the screen of {@code path} opened from the main screen. */
    public static <T extends Activity> T openWithLock(String path, Bundle bundle) {
        Activity main = AppBoot.loggedIn();
        String noLock = main.getString(R.string.none_device);
        Fragment home = ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.contentContainer)).getAdapter()).getItem(0);
        AppBoot.waitFor(() -> noLock.contentEquals(((TitleBar) home.getView().findViewById(R.id.mTitleBar)).titleText.getText()));
        new CurrentMacBean().setCurrentBleMac(StandInLock.get().mac());
        Router.getInstance().startActivity(main, path, bundle);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        return AppBoot.follow(main);
    }

}
