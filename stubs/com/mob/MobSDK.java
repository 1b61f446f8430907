// Stand-in for the share service's SDK entry (com.mob.MobSDK): init keeps the application context.
package com.mob;

import android.content.Context;

public final class MobSDK {

    private static Context context;

    private MobSDK() {
    }

    public static void init(Context context) {
        MobSDK.context = context.getApplicationContext();
    }
}
