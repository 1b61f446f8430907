package com.example.zhen.unso.testing;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.example.zhen.unso.service.InitializeService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import android.widget.EditText;

import com.google.gson.JsonObject;

import butterknife.internal.DebouncingOnClickListener;

import demo.module_splash.v.activity.AppBottomBarViewPagerActivity;
import demo.module_splash.v.activity.SplashOneActivity;
import library.base.mvp.presenter.PresenterManager;
import library.common.share.SharedManager;
import library.common.util.DeviceApplication;
import library.common.util.DeviceUtils;
import library.net.retrofit.contract.Contract;
import library.signal.queue.DeviceProcessQueue;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import server.LockAppServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app the way its host does; screens started by a screen are built from the intent it started. */
public final class AppBoot {
    private static LockAppServer server;
    private static Application initialized;
    /** Screens built since the app last started: a new start ends them, as a new process would. */
    private static final List<ActivityController<?>> screens = new ArrayList<>();
    private static final AtomicLong PHONES = new AtomicLong(System.nanoTime() % 10_000_000L);

    private AppBoot() {
    }

    public static synchronized LockAppServer server() {
        if (server == null) {
            server = LockAppServer.start(0);
            System.setProperty("unso.baseUrl", server.baseUrl());
        }
        Contract.BaseUrl = server.baseUrl();
        return server;
    }

    public static void runInitializeService() {
        Application app = RuntimeEnvironment.getApplication();
        if (initialized == app) {
            return;
        }
        initialized = app;
        Intent intent = shadowOf(app).getNextStartedService();
        if (intent == null) {
            throw new AssertionError("MyApplication started no InitializeService");
        }
        // Bugly's crash handler would end the whole test JVM on a background exception: keep the host's.
        Thread.UncaughtExceptionHandler host = Thread.getDefaultUncaughtExceptionHandler();
        Robolectric.buildIntentService(InitializeService.class, intent).create().handleIntent();
        Thread.setDefaultUncaughtExceptionHandler(host);
    }

    /** Server up, Bluetooth on, InitializeService run, the launcher screen shown. */
    public static SplashOneActivity startApp() {
        endEarlierScreens();
        server();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        runInitializeService();
        return show(SplashOneActivity.class, null);
    }

    private static <T extends Activity> T show(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent);
        screens.add(screen);
        return screen.setup().get();
    }

    /**
     * What a new process has: no screens of an earlier start (they listen to the app), ButterKnife's debounce
     * flag on, no FileProvider folders, presenters (they keep a database) or DeviceApplication of an earlier test.
     */
    private static void endEarlierScreens() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(DeviceApplication.class, "instance", null);
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        ReflectionHelpers.<Map<?, ?>>getField(PresenterManager.getInstance(), "presenters").clear();
        for (ActivityController<?> screen : screens) {
            try {
                screen.get().finish();
                screen.pause().stop().destroy();
            } catch (RuntimeException alreadyEnded) {
                // finished by the app or by the earlier test
            }
        }
        screens.clear();
        // nor runs an earlier start's lock chain or its callbacks to screens that are gone
        DeviceProcessQueue.getInstance().cleanQueue();
        try {
            idle();
        } catch (RuntimeException forEndedScreen) {
            // a callback of the earlier start, which a new process would not get
        }
    }

    /** Like {@link #startApp()} for a user whose first start (the guide) is over. */
    public static SplashOneActivity startAgain() {
        SharedManager.getInstance().setValue("key_is_first_start_app", false);
        return startApp();
    }

    /** Builds and shows the activity that the app started last; null if it started none. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return null;
        }
        try {
            Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
            return show(type, next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits (10 s at most) for a screen to start another one, then builds that one. */
    public static <T extends Activity> T follow(Activity from) {
        final Object[] next = new Object[1];
        waitFor(() -> (next[0] = follow()) != null);
        @SuppressWarnings("unchecked") T activity = (T) next[0];
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper and the background (Rx, OkHttp, lock) work run until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static final String PASSWORD = "abc123";

    /** A new account logged in through the login screen of a started app; returns the main screen. */
    public static AppBottomBarViewPagerActivity loggedIn() {
        return logIn(follow(startAgain()));
    }

    /** On the login screen: a new account logs in; returns the main screen. */
    public static AppBottomBarViewPagerActivity logIn(Activity login) {
        String phone = newPhone();
        register(phone, PASSWORD, DeviceUtils.getDeviceCode(RuntimeEnvironment.getApplication()));
        ((EditText) login.findViewById(demo.module_login.R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(demo.module_login.R.id.et_password)).setText(PASSWORD);
        login.findViewById(demo.module_login.R.id.btn_login).performClick();
        return follow(login);
    }

    public static void register(String phone, String password, String phoneid) {
        JsonObject sms = new JsonObject();
        sms.addProperty("mphone", phone);
        post("user/sendCode", sms);
        JsonObject body = new JsonObject();
        body.addProperty("mphone", phone);
        body.addProperty("mpassword", password);
        body.addProperty("mcode", server().smsCode(phone));
        body.addProperty("phoneid", phoneid);
        post("user/register", body);
    }

    private static void post(String path, JsonObject json) {
        Request request = new Request.Builder()
                .url(server().baseUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json.toString()))
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            String answer = response.body().string();
            if (!answer.contains("\"isSuccess\":1")) {
                throw new AssertionError(path + ": " + answer);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    public static Map<String, Object> account(String phone) {
        for (Map<String, Object> row : server().table("accounts")) {
            if (phone.equals(row.get("mphone"))) {
                return row;
            }
        }
        return null;
    }

    public static String newPhone() {
        return String.format("139%08d", PHONES.incrementAndGet() % 100_000_000L);
    }
}
