package demo.module_device.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.example.zhen.unso.testing.AppBoot;
import com.haozhang.lib.SlantedTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import demo.module_device.R;
import demo.module_device.moudle.bean.GetDeviceInfo;
import demo.module_device.moudle.body.AddDeviceBody;
import demo.module_device.presenter.AddDevicePresenter;
import demo.module_splash.v.activity.ModuleDeviceFragment;
import library.common.share.SharedManager;
import library.router.Router;
import library.signal.bean.CurrentMacBean;
import library.signal.queue.DeviceProcessQueue;
import lock.StandInLock;

final class DeviceSteps {

    static final String ADMIN = "135790";

    private DeviceSteps() {
    }

    /** A fresh stand-in lock for each test; after it, the lock work its screens queued is dropped. */
    static TestRule freshLock() {
        return new ExternalResource() {
            @Override
            protected void before() {
                StandInLock.reset();
            }

            @Override
            protected void after() {
                // what the test's screens left queued for the lock goes, as with the app's process
                DeviceProcessQueue.getInstance().cleanQueue();
                StandInLock.reset();
                AppBoot.idle();
            }
        };
    }

    /** Logged in, once the main screen is done looking for a current lock (it shows none). */
    static Activity loggedIn() {
        Activity main = AppBoot.loggedIn();
        String noLock = main.getString(demo.module_splash.R.string.none_device);
        AppBoot.waitFor(() -> shows(main.getWindow().getDecorView(), noLock));
        return main;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Logged in, the stand-in lock bound to the account (as adding it leaves lock and server) and made the
     * current lock by a pull on the lock list. Returns the main screen.
     */
    static Activity loggedInWithLock() {
        FragmentActivity main = (FragmentActivity) loggedIn();
        StandInLock lock = StandInLock.get();
        String dauth = lock.seedAdmin(ADMIN, true);
        AddDevicePresenter presenter = new AddDevicePresenter();
        GetDeviceInfo[] added = new GetDeviceInfo[1];
        presenter.registActivityMessageListeners(event -> {
            if (event.data instanceof GetDeviceInfo) {
                added[0] = (GetDeviceInfo) event.data;
            }
        });
        presenter.AddDeviceToNet(new AddDeviceBody(StandInLock.NAME, lock.mac(), dauth, "3001"));
        AppBoot.waitFor(() -> added[0] != null);

        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ModuleDeviceFragment) {
                ((SmartRefreshLayout) fragment.getView().findViewById(R.id.mPullToRefreshLayout)).autoRefresh();
            }
        }
        AppBoot.waitFor(() -> lock.mac().equals(new CurrentMacBean().getCurrentBleMac())
                && added[0].getDid().equals(SharedManager.getInstance().getValue("key_current_did_value", "")));
        return main;
    }

    static <T extends Activity> T open(Activity from, String path) {
        Router.getInstance().startActivity(from, path);
        // Android pauses the screen that is left (it then stops listening to the lock's link);
        // Robolectric leaves it resumed unless told
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(from);
        return AppBoot.follow(from);
    }

    /** The view of the dialog the screen shows through CommonDialogUtils, once it shows. */
    static View dialog(FragmentActivity activity) {
        DialogFragment[] shown = new DialogFragment[1];
        AppBoot.waitFor(() -> (shown[0] = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("BaseDialogFragment")) != null && shown[0].getView() != null);
        return shown[0].getView();
    }

    static void input(FragmentActivity activity, String text) {
        View dialog = dialog(activity);
        ((EditText) dialog.findViewById(R.id.ed_password)).setText(text);
        tap(dialog.findViewById(R.id.confirm));
    }

    static void confirm(FragmentActivity activity) {
        tap(dialog(activity).findViewById(R.id.confirm));
    }

    /** The server's binds of the current lock of one bind type ("4" password, "3" fingerprint, "2" card). */
    static List<Map<String, Object>> binds(String bindType) {
        String did = SharedManager.getInstance().getValue("key_current_did_value", "");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : AppBoot.server().table("binds")) {
            if (did.equals(row.get("did")) && bindType.equals(row.get("bindType"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** A tap: the click, then what it queued on the main looper (ButterKnife takes one click per looper turn). */
    static void tap(View view) {
        view.performClick();
        AppBoot.idle();
    }

    /** Whether the lock received a frame of this command (two hex digits, e.g. "32"). */
    static boolean sent(String command) {
        for (String frame : StandInLock.get().frames()) {
            if (frame.substring(8, 10).equalsIgnoreCase(command)) {
                return true;
            }
        }
        return false;
    }

    /** In the picker dialog that shows: turns wheel {@code wheel} (0 = first) to {@code value} and confirms. */
    static void pick(int wheel, int value) {
        AppBoot.idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), wheels);
        wheels.get(wheel).setValue(value);
        tap(picker.findViewById(android.R.id.button1));
    }

    private static void collect(View view, List<NumberPicker> wheels) {
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    /** How many rows of the screen's list wear the "uploaded" badge. */
    static int uploadedRows(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        int uploaded = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            SlantedTextView badge = list.getChildAt(i).findViewById(R.id.mSlantedTextView);
            if (screen.getString(R.string.hasload).equals(badge.getText())) {
                uploaded++;
            }
        }
        return uploaded;
    }

    static String lastToast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? "" : text.toString();
    }
}
