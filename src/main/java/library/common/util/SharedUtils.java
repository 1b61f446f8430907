/*
 * Static wrapper over one SharedPreferences file. initInstance picks the file by name, and each
 * getter or setter then reads or writes one key in it. Every method uses the shared field, so any
 * call before initInstance throws a NullPointerException.
 */
package library.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * 应用的SharedPreferences, 在Application中initInstance后使用
 */
public class SharedUtils {
    private static SharedPreferences sharedPreferences;

    public static void initInstance(Context context, String name) {
        // Calling it again switches every later call to the newly named file.
        sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return sharedPreferences.getLong(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    public static Set<String> getStringSet(String key, Set<String> defValue) {
        return sharedPreferences.getStringSet(key, defValue);
    }

    public static void setString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the new value.
        sharedPreferences.edit().putString(key, value).apply();
    }

    public static void setInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public static void setLong(String key, long value) {
        sharedPreferences.edit().putLong(key, value).apply();
    }

    public static void setBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public static void setStringSet(String key, Set<String> value) {
        sharedPreferences.edit().putStringSet(key, value).apply();
    }
}
