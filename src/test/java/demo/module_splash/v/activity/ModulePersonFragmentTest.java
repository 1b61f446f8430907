/*
 * Robolectric tests for the person page, the page at index 2 that tab_3 brings up in the logged-in
 * main activity. The avatar test plays the system's part by hand. It builds the picker activity
 * from the intent main started for result, writes the camera's photo to the output uri's file,
 * feeds back the camera and crop results, and then hands the picker's result to main. The other
 * tests check that each row opens its screen, the version check's toast, that an invalid token
 * lands on login, and that a firmware update sends every packet of a 300-byte file to a simulated
 * lock.
 */
package demo.module_splash.v.activity;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import com.example.zhen.unso.testing.AppBoot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import demo.module_main.ui.activity.PersonalInfoActivity;
import demo.module_main.ui.activity.ServiceHelpActivity;
import demo.module_person.ui.activity.AboutUsActivity;
import demo.module_person.ui.activity.ConsumerHotlineActivity;
import demo.module_person.ui.activity.SettingForPersonActivity;
import demo.module_splash.R;
import library.common.Contract;
import library.common.share.SharedManager;
import library.common.util.FirmwareUpdateBean;
import library.multiple_pictures_selector.ui.ImageGridActivity;
import lock.StandInLock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ModulePersonFragmentTest {

    @Test
    public void avatarIsPickedCompressedUploadedAndShown() throws Exception {
        AppBottomBarViewPagerActivity main = MainSteps.loggedIn();
        String phone = SharedManager.getInstance().getValue("key_user_mphone", "");
        // Without the camera permission the take-photo choice would not start the picker.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.findViewById(R.id.tab_3).performClick();
        MainSteps.page(main, 2).getView().findViewById(R.id.img_head).performClick();

        // Item 0 of the choice dialog starts the take-photo path, and main starts the picker for a
        // result.
        ListView choices = ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
        shadowOf(choices).performItemClick(0);
        ShadowActivity.IntentForResult take = shadowOf(main).getNextStartedActivityForResult();
        // The picker is built from main's own intent, so it runs with the extras main set.
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, take.intent).setup().get();
        ShadowActivity.IntentForResult camera = shadowOf(grid).getNextStartedActivityForResult();
        // The file is located from the last path segment of the camera's EXTRA_OUTPUT uri inside
        // the app's Pictures folder, where the picker expects the camera app to write.
        File photo = new File(main.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                ((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment());
        // A 1200 x 900 image in one solid colour, saved as a full-quality JPEG, stands for the
        // camera's output.
        Bitmap bitmap = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF336699);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // RESULT_OK with no data intent, as a camera does when it has already written to
        // EXTRA_OUTPUT.
        shadowOf(grid).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // button1 confirms the crop and sets the picker's result.
        grid.findViewById(android.R.id.button1).performClick();
        // The picker's result code and intent go back to main under main's original request.
        shadowOf(main).receiveResult(take.intent, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());

        // The avatar key starts empty, so a non-empty value means the upload finished and its URL
        // was stored.
        AppBoot.waitFor(() -> !"".equals(SharedManager.getInstance().getValue("key_user_mappheadimgurl", "")));
        String url = SharedManager.getInstance().getValue("key_user_mappheadimgurl", "");
        // The server's account for this phone must hold the same URL that the app stored.
        assertEquals(url, AppBoot.account(phone).get("mappheadimgurl"));
        assertTrue(url.startsWith(AppBoot.server().baseUrl() + "img/"));
    }

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        AppBottomBarViewPagerActivity main = MainSteps.loggedIn();
        main.findViewById(R.id.tab_3).performClick();
        View person = MainSteps.page(main, 2).getView();
        // rows[i] is expected to open screens[i]; both arrays have five entries.
        int[] rows = {R.id.ll_info, R.id.service_help, R.id.about_us, R.id.consumer_hotline, R.id.setting_person};
        Class<?>[] screens = {PersonalInfoActivity.class, ServiceHelpActivity.class, AboutUsActivity.class,
                ConsumerHotlineActivity.class, SettingForPersonActivity.class};
        for (int i = 0; i < rows.length; i++) {
            person.findViewById(rows[i]).performClick();
            AppBoot.idle();   // ButterKnife takes the next click once the looper has run
            assertEquals(screens[i].getName(), MainSteps.nextScreen());
        }
    }

    @Test
    public void manualCheckSaysNoNewerVersion() throws Exception {
        AppBottomBarViewPagerActivity main = MainSteps.loggedIn();
        main.findViewById(R.id.tab_3).performClick();
        MainSteps.page(main, 2).getView().findViewById(R.id.check_version).performClick();

        // The exact toast text is polled; showedToast searches every toast shown so far, so an
        // earlier one would also match.
        AppBoot.waitFor(() -> ShadowToast.showedToast("当前已是最新版本"));
    }

    @Test
    public void deadTokenLandsOnLogin() throws Exception {
        AppBottomBarViewPagerActivity main = MainSteps.loggedIn();
        // The stored token is replaced with one the server is not expected to accept, so the next
        // request runs on an invalid token.
        SharedManager.getInstance().setValue("key_token_value", "ended");
        main.findViewById(R.id.tab_3).performClick();
        MainSteps.page(main, 2).getView().findViewById(R.id.check_version).performClick();

        // The activity reached from main is compared by simple name only.
        assertEquals("LoginActivity", AppBoot.follow(main).getClass().getSimpleName());
    }

    @Test
    public void firmwareUpdateSendsEveryPacketToSuccess() throws Exception {
        // The update reads its firmware from this fixed path, so its parent folders are created
        // first.
        File firmware = new File(Contract.SDCardFplockPath);
        firmware.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(firmware)) {
            out.write(new byte[300]);   // three packets of 128 bytes, the last one short
        }
        // the firmware file is read once per process, when the update first asks for it
        Field instance = FirmwareUpdateBean.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the static instance makes the next update read the 300-byte file written above,
        // not a file cached by an earlier test.
        instance.set(null, null);

        AppBottomBarViewPagerActivity main = MainSteps.loggedIn();
        MainSteps.addLock("Front door", StandInLock.get().mac());
        MainSteps.refreshLocks(main);
        String mac = StandInLock.get().mac();
        // Waiting for the device code stored under this MAC ensures the lock was connected and
        // identified before the update starts.
        AppBoot.waitFor(() -> StandInLock.DEVICE_CODE.equals(SharedManager.getInstance().getValue("key_devicecode" + mac, "")));
        main.findViewById(R.id.tab_3).performClick();

        MainSteps.page(main, 2).getView().findViewById(R.id.firmware_update).performClick();

        // 300 bytes split into 128-byte packets give 128 + 128 + 44, so three packets are
        // expected.
        AppBoot.waitFor(() -> StandInLock.get().firmwarePackets().size() == 3);
        // The total the app announces to the lock must agree with the number of packets sent.
        assertEquals(3, StandInLock.get().firmwareTotal());
        // The progress fragment is removed when the update ends, and no dialog may remain
        // afterwards.
        AppBoot.waitFor(() -> main.getFragmentManager().findFragmentByTag("UpdateProgress") == null);
        assertNull(MainSteps.dialog(main));
    }

}
