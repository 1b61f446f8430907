package com.example.zhen.unso;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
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

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command of the README (not part of the test run): boots the app as a device does and
 * walks from the launcher through the screens it starts, saving a screenshot of each under
 * target/screens/ and printing the texts shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private int shot;

    @Test
    public void start() throws IOException {
        Activity splash = AppBoot.startApp();
        show("splash", splash);
        ViewPager guide = (ViewPager) splash.findViewById(R.id.guide_viewpager);
        guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
        AppBoot.idle();
        show("guide", splash);
        guide.getChildAt(guide.getChildCount() - 1).performClick();
        Activity login = AppBoot.follow(splash);
        show("login", login);
        login.findViewById(demo.module_login.R.id.tv_register).performClick();
        Activity register = AppBoot.follow(login);
        show("register", register);
        register.finish();
        login.findViewById(demo.module_login.R.id.tv_forget_password).performClick();
        Activity forgot = AppBoot.follow(login);
        show("forgot-password", forgot);
        forgot.finish();
        Activity main = AppBoot.logIn(login);
        show("home", main);
        main.findViewById(R.id.tab_2).performClick();
        show("locks", main);
        main.findViewById(R.id.tab_3).performClick();
        show("me", main);
    }

    private void show(String name, Activity activity) throws IOException {
        // lets page scrolls and animations end
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + file + ")" + texts);
    }

    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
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
