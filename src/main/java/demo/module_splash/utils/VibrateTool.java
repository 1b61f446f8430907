package demo.module_splash.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.util.Log;

/**
 * 振动提醒工具类
 */

public class VibrateTool {

    /**
     * 手机震动
     *
     * @param context      上下文对象
     * @param milliseconds 震动时间，毫秒
     */
    public static void vibrate(Activity context, long milliseconds) {
        Log.e("VibrateTool", "振动");
        if (context == null) {
            return;
        }
        // Needs the VIBRATE permission.
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vib.vibrate(milliseconds);

    }

    /**
     * 手机震动
     *
     * @param context  上下文对象
     * @param pattern  pattern[0]long 表示震动的时间, 奇数位long 表示不震动的时间, pattern[2],pattern[4] 依次类推
     * @param isRepeat int 类型, 如果等于-1表示只振动一次, 等于0 表示循环振动
     */
    public static void vibrate(Activity context, long[] pattern, int isRepeat) {
        Log.e("VibrateTool", "振动");
        if (context == null) {
            return;
        }
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // isRepeat is the index in pattern to repeat from. -1 plays once, and 0 loops from the
        // start until cancelled.
        vib.vibrate(pattern, isRepeat);
    }

    /**
     * 取消振动
     */
    public static void virateCancle(Activity activity) {
        if (activity == null) {
            return;
        }
        Vibrator vib = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Also stops a looping pattern started with isRepeat 0.
        vib.cancel();

    }
}
