/*
 * Logging front end over android.util.Log: every public overload forwards to printLog with a
 * level, an optional tag and an optional Throwable. printLog drops anything below DEBUG or with an
 * empty message. It then reads the calling frame from the stack to prefix the message with method,
 * file and line, and derives the tag from the caller's class name when none is given. Every tag
 * gets a DLC_ prefix.
 */
package library.common.util;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

public class LogUtils {
    /**
     * printLog filters out the VERBOSE level, so none of the v overloads produce output.
     */
    public static void v(@Nullable String tag, String msg, @Nullable Throwable e) {
        printLog(Log.VERBOSE, tag, msg, e);
    }

    public static void v(@Nullable String tag, String msg) {
        printLog(Log.VERBOSE, tag, msg, null);
    }

    /**
     * A literal null as the second argument of a two-argument call is ambiguous between this form
     * and the (tag, msg) form and will not compile; a cast picks one.
     */
    public static void v(String msg, @Nullable Throwable e) {
        printLog(Log.VERBOSE, null, msg, e);
    }

    public static void v(String msg) {
        printLog(Log.VERBOSE, null, msg, null);
    }

    public static void d(@Nullable String tag, String msg, @Nullable Throwable e) {
        printLog(Log.DEBUG, tag, msg, e);
    }

    public static void d(@Nullable String tag, String msg) {
        printLog(Log.DEBUG, tag, msg, null);
    }

    public static void d(String msg, @Nullable Throwable e) {
        printLog(Log.DEBUG, null, msg, e);
    }

    public static void d(String msg) {
        printLog(Log.DEBUG, null, msg, null);
    }

    public static void i(@Nullable String tag, String msg, @Nullable Throwable e) {
        printLog(Log.INFO, tag, msg, e);
    }

    public static void i(@Nullable String tag, String msg) {
        printLog(Log.INFO, tag, msg, null);
    }

    public static void i(String msg, @Nullable Throwable e) {
        printLog(Log.INFO, null, msg, e);
    }

    public static void i(String msg) {
        printLog(Log.INFO, null, msg, null);
    }

    public static void w(@Nullable String tag, String msg, @Nullable Throwable e) {
        printLog(Log.WARN, tag, msg, e);
    }

    public static void w(@Nullable String tag, String msg) {
        printLog(Log.WARN, tag, msg, null);
    }

    public static void w(String msg, @Nullable Throwable e) {
        printLog(Log.WARN, null, msg, e);
    }

    public static void w(String msg) {
        printLog(Log.WARN, null, msg, null);
    }

    public static void e(@Nullable String tag, String msg, @Nullable Throwable e) {
        printLog(Log.ERROR, tag, msg, e);
    }

    public static void e(@Nullable String tag, String msg) {
        printLog(Log.ERROR, tag, msg, null);
    }

    public static void e(String msg, @Nullable Throwable e) {
        printLog(Log.ERROR, null, msg, e);
    }

    public static void e(String msg) {
        printLog(Log.ERROR, null, msg, null);
    }

    private static void printLog(int type, String tagStr, String msg, Throwable tr) {
        if (type < Log.DEBUG) return;
        // A null or empty message is dropped entirely, even when a Throwable is attached.
        if (TextUtils.isEmpty(msg)) return;
        // Frame 4 is correct only while exactly one public overload sits between the real caller
        // and printLog. Calling printLog from elsewhere, or wrapping these methods, reports the
        // wrong frame. A JVM host has one frame less than Android, so a thread's top method may be last.
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        StackTraceElement caller = stackTrace[Math.min(4, stackTrace.length - 1)];
        String fileName = caller.getFileName();
        String methodName = caller.getMethodName();
        int lineNumber = caller.getLineNumber();
        methodName = methodName + "(" + fileName + ":" + lineNumber + ")";
        msg = methodName + msg;
        String tag;
        // A tag of only whitespace counts as absent, so the caller's class decides the tag.
        if (tagStr == null || tagStr.length() == 0 || tagStr.trim().length() == 0) {
            String fullName = caller.getClassName();
            // Keeps the text after the last dot, so an anonymous class inside MainActivity gives
            // DLC_MainActivity$1.
            tag = "DLC_" + fullName.substring(fullName.lastIndexOf('.') + 1);
        } else {
            tag = "DLC_" + tagStr;
        }

        if (tr == null) {
            switch (type) {
                case Log.VERBOSE: {
                    Log.v(tag, msg);
                    break;
                }
                case Log.DEBUG: {
                    Log.d(tag, msg);
                    break;
                }
                case Log.INFO: {
                    Log.i(tag, msg);
                    break;
                }
                case Log.WARN: {
                    Log.w(tag, msg);
                    break;
                }
                case Log.ERROR: {
                    Log.e(tag, msg);
                    break;
                }
            }
        } else {
            // Only this branch passes tr on, so Log appends the Throwable's stack trace after the
            // message.
            switch (type) {
                case Log.VERBOSE: {
                    Log.v(tag, msg, tr);
                    break;
                }
                case Log.DEBUG: {
                    Log.d(tag, msg, tr);
                    break;
                }
                case Log.INFO: {
                    Log.i(tag, msg, tr);
                    break;
                }
                case Log.WARN: {
                    Log.w(tag, msg, tr);
                    break;
                }
                case Log.ERROR: {
                    Log.e(tag, msg, tr);
                    break;
                }
            }
        }


    }


    public static void write(Throwable e) {
    }
}
