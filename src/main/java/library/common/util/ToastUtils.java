/*
 * Shows a toast from any thread by posting it to the main looper when called from elsewhere.
 */
package library.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast, 任意线程都可调用(切到主线程显示)
 */
public class ToastUtils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void showToast(final Context context, final String text, final int duration) {
        // On the main thread the toast is shown at once; otherwise the post shows it later, so the
        // call returns before the toast appears.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, duration).show();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, duration).show();
                }
            });
        }
    }
}
