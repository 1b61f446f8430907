/*
 * Thin wrappers over the support library's permission calls: one checks a single permission, the
 * other requests several at once.
 */
package library.common.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionsTool {
    public static final int ACCESS_COARSE_LOCATION_FLG = 1001;
    public static final int ACCESS_COARSE_LOCATION_FLG_SPLASH = 1002;

    /**
     * Only checks; it never asks the user, despite its name.
     */
    public static boolean getPermission(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void getAllPermission(Activity activity, int requestCode, String... permissions) {
        // The answer arrives later in the activity's onRequestPermissionsResult with the same
        // requestCode.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
