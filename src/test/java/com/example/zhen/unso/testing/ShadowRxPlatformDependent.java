package com.example.zhen.unso.testing;

import android.os.Build;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * RxJava 1 (RxBinding's RxView.clicks) reads the API level through the system class loader, whose plain
 * android-all classes fail under Robolectric; this answers the level from the sandbox, as a device would.
 */
@Implements(className = "rx.internal.util.PlatformDependent", isInAndroidSdk = false)
public class ShadowRxPlatformDependent {

    @Implementation
    protected static int resolveAndroidApiVersion() {
        return Build.VERSION.SDK_INT;
    }
}
