package com.example.zhen.unso.testing;

import android.os.Build;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * RxJava 1 (used by RxBinding's RxView.clicks on the check-phone and forgot-password screens)
 * reads the Android API level from android.os.Build$VERSION through the JVM's system class loader.
 * Under Robolectric that loader holds the plain android-all classes, whose static set-up calls
 * native code and fails, so RxJava 1's schedulers cannot start. This answers the level from the
 * Robolectric sandbox, as a device would.
 */
@Implements(className = "rx.internal.util.PlatformDependent", isInAndroidSdk = false)
public class ShadowRxPlatformDependent {

    @Implementation
    protected static int resolveAndroidApiVersion() {
        return Build.VERSION.SDK_INT;
    }
}
