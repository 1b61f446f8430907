// Stand-in for the share service's SDK entry (com.mob.MobSDK). The stand-in shares through Android's own share
// chooser (see onekeyshare.OnekeyShare) and needs no app key; init only keeps the application context.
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
