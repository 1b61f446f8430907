/*
 * Runs the app in Robolectric with native graphics and walks one path through it: splash, guide,
 * login, register, forgotten password, home, adding a lock, then the other tabs. AppBoot starts
 * the app and builds each screen from the intent the previous one started; show lets pending work
 * settle, saves the screen as a numbered PNG under target/screens and prints the visible texts.
 * Each step needs the screen the previous step reached.
 */
package com.example.zhen.unso;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.zhen.unso.testing.AppBoot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import demo.module_splash.R;
import androidx.test.platform.app.InstrumentationRegistry;
import lock.StandInLock;

import static org.robolectric.Shadows.shadowOf;

/** The README's start command: boots the app and walks through its screens, saving and printing each. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Counts saved screens so the files sort in the order shown.
     */
    private int shot;

    @Test
    public void start() throws IOException {
        Activity splash = AppBoot.startApp();
        show("splash", splash);
        ViewPager guide = (ViewPager) splash.findViewById(R.id.guide_viewpager);
        // Jumps straight to the last guide page; false skips the scroll animation.
        guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
        AppBoot.idle();
        show("guide", splash);
        // Taps the pager's last child view to leave the guide; follow then builds whatever screen
        // that tap started.
        guide.getChildAt(guide.getChildCount() - 1).performClick();
        Activity login = AppBoot.follow(splash);
        show("login", login);
        login.findViewById(demo.module_login.R.id.tv_register).performClick();
        Activity register = AppBoot.follow(login);
        show("register", register);
        // Closing register, and later forgot-password, leaves login as the screen the next taps go
        // to.
        register.finish();
        login.findViewById(demo.module_login.R.id.tv_forget_password).performClick();
        Activity forgot = AppBoot.follow(login);
        show("forgot-password", forgot);
        forgot.finish();
        // logIn registers a fresh phone number on the server and signs in through the login form,
        // so each run uses a new account.
        Activity main = AppBoot.logIn(login);
        show("home", main);
        addLock(main);
        show("home-with-lock", main);
        // Tab clicks switch pages inside the same main screen, so no new activity is followed.
        main.findViewById(R.id.tab_2).performClick();
        show("locks", main);
        main.findViewById(R.id.tab_3).performClick();
        show("me", main);
    }

    /** Adds the stand-in lock from the home tab: the add-lock steps, the scan, a tap, its admin password. */
    private void addLock(Activity main) throws IOException {
        // Robolectric's Bluetooth device has no name of its own: the one the lock advertises
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(StandInLock.get().mac()))
                .setName(StandInLock.NAME);
        // addDevice starts the add-lock steps screen, built next by follow.
        main.findViewById(R.id.addDevice).performClick();
        // Android pauses the screen that is left
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        Activity steps = AppBoot.follow(main);
        show("add-lock", steps);
        steps.findViewById(demo.module_device.R.id.tv_next).performClick();
        FragmentActivity search = AppBoot.follow(steps);
        RecyclerView found = search.findViewById(demo.module_device.R.id.mRecyclerView);
        // Waits until the scan lists exactly one device row before tapping it.
        AppBoot.waitFor(() -> found.getChildCount() == 1);
        show("add-device", search);
        found.getChildAt(0).performClick();
        // A one-element array lets the lambda hand back the dialog it finds.
        DialogFragment[] asked = new DialogFragment[1];
        // The dialog counts as ready only once it is attached under its tag and its view has been
        // inflated.
        AppBoot.waitFor(() -> (asked[0] = (DialogFragment) search.getSupportFragmentManager()
                .findFragmentByTag("BaseDialogFragment")) != null && asked[0].getView() != null);
        ((EditText) asked[0].getView().findViewById(demo.module_device.R.id.ed_password)).setText("135790");
        show("admin-password", search);
        asked[0].getView().findViewById(demo.module_device.R.id.confirm).performClick();
        // Confirming the password sends it to the lock, and the app then starts the lock-added
        // screen.
        Activity added = AppBoot.follow(search);
        show("lock-added", added);
        // Ends the add flow on the lock-added screen.
        added.findViewById(R.id.tv_confirm).performClick();
        // back on the main screen, which Android resumes
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
    }

    private void show(String name, Activity activity) throws IOException {
        // lets page scrolls, animations and the server's and lock's answers end
        for (int i = 0; i < 15; i++) {
            // Each of the 15 rounds advances the paused main looper by 100 ms and sleeps 100 ms of
            // real time, about 1.5 s in all, so background threads can also finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            SystemClock.sleep(100);
        }
        View root = activity.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a zero width or height, so a screen not yet laid out still
        // yields a 1x1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Two-digit numbering keeps names sorted: the third screen shown becomes 03-login.png.
        File file = new File(dir, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        // Prints the screen's class, its image file and its visible texts, one per indented line.
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + file + ")" + texts);
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // Skips invisible and gone views together with everything inside them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only TextViews with text add a line; EditTexts and buttons count as TextViews too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n   ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
