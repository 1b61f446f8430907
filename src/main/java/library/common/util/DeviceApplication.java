/*
 * Obtains the running Application object through reflection on android.app.ActivityThread, with no
 * Context needed. Calling get creates the single instance, whose constructor fills the static
 * application field; getApplication only returns that field.
 */
package library.common.util;

import android.annotation.SuppressLint;
import android.app.Application;

import java.lang.reflect.Method;

public class DeviceApplication {
    private static Application application;
    private static volatile DeviceApplication instance;

    @SuppressLint("PrivateApi")
    private DeviceApplication() {
        try {
            Class activityThread = Class.forName("android.app.ActivityThread");
            if (activityThread == null) {
                return;
            }
            Method currentActivityThreadMethod = activityThread.getMethod("currentActivityThread");
            if (currentActivityThreadMethod == null) {
                return;
            }
            currentActivityThreadMethod.setAccessible(true);
            // currentActivityThread is static, so it is invoked with a null receiver; any
            // reflection failure is caught below and leaves application null.
            Object currentActivityThread = currentActivityThreadMethod.invoke(null);
            Method getApplicationMethod = currentActivityThread.getClass().getMethod("getApplication");
            if (getApplicationMethod == null) {
                return;
            }
            application = (Application) getApplicationMethod.invoke(currentActivityThread);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static DeviceApplication get() {
        // Double-checked locking on the volatile field makes the constructor, and so the
        // reflection, run only once.
        if (instance == null) {
            synchronized (DeviceApplication.class) {
                if (instance == null) {
                    instance = new DeviceApplication();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null unless get() has already run and its reflection succeeded.
     */
    public static Application getApplication() {
        return application;
    }
}
