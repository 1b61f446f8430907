package demo.module_splash.v.activity;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.zhen.unso.testing.AppBoot;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;


import demo.module_splash.R;
import library.base.mvp.v.fragment.BaseFragment;
import library.common.share.SharedManager;
import library.common.util.TitleBar;
import lock.StandInLock;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

final class MainSteps {

    private MainSteps() {
    }

    static AppBottomBarViewPagerActivity loggedIn() {
        StandInLock.reset();
        return AppBoot.loggedIn();
    }

    /** The page of the main screen at {@code position}: 0 home, 1 devices, 2 person. */
    @SuppressWarnings("unchecked")
    static <T extends BaseFragment> T page(AppBottomBarViewPagerActivity main, int position) {
        ViewPager pager = main.findViewById(R.id.contentContainer);
        return (T) ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
    }

    /** A lock of the logged-in user on the stand-in server, as device/addDevice makes it; returns its did. */
    static String addLock(String name, String mac) throws IOException {
        // the lists the main screen asked for on opening come back first, so none of them is older than this lock
        long settled = System.currentTimeMillis() + 500;
        AppBoot.waitFor(() -> System.currentTimeMillis() > settled);
        JsonObject body = new JsonObject();
        body.addProperty("dbluetooch", name);
        body.addProperty("dmac", mac);
        body.addProperty("dauth", "0011223344556677");
        body.addProperty("dsn", "SN" + name);
        String url = AppBoot.server().baseUrl() + "device/addDevice?token="
                + SharedManager.getInstance().getValue("key_token_value", "")
                + "&mid=" + SharedManager.getInstance().getValue("key_mid_value", "");
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject answer = new JsonParser().parse(response.body().string()).getAsJsonObject();
            return answer.getAsJsonObject("data").get("did").getAsString();
        }
    }

    /** Pulls the device tab's list down: the locks come from the server, the current one reaches the home tab. */
    static void refreshLocks(AppBottomBarViewPagerActivity main) {
        ModuleDeviceFragment devices = page(main, 1);
        ((SmartRefreshLayout) devices.getView().findViewById(R.id.mPullToRefreshLayout)).autoRefresh();
        AppBoot.idle();
    }

    static String title(AppBottomBarViewPagerActivity main) {
        ModuleMainFragment home = page(main, 0);
        return ((TitleBar) home.getView().findViewById(R.id.mTitleBar)).titleText.getText().toString();
    }

    /** The class name of the next screen the app started (requests for permissions are passed over); null if none. */
    static String nextScreen() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) {
                return next.getComponent().getClassName();
            }
        }
        return null;
    }

    /** The view of the dialog (CommonDialogUtils) that {@code activity} shows; null if none. */
    static View dialog(FragmentActivity activity) {
        AppBoot.idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("BaseDialogFragment");
        return dialog == null ? null : dialog.getView();
    }
}
