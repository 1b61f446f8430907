/*
 * Gives the device an identifier: ANDROID_ID when present, otherwise a random code kept in
 * SharedUtils so that later calls return the same value.
 */
package library.common.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceUtils {

    /**
     * 手机唯一标识: ANDROID_ID, 取不到时用第一次生成并保存的UUID
     */
    public static String getDeviceCode(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        String deviceCode = SharedUtils.getString("key_device_code", "");
        if (TextUtils.isEmpty(deviceCode)) {
            // A UUID string has 36 characters including four dashes; removing the dashes leaves 32
            // hex characters. This path needs SharedUtils.initInstance to have run.
            deviceCode = UUID.randomUUID().toString().replace("-", "");
            SharedUtils.setString("key_device_code", deviceCode);
        }
        return deviceCode;
    }
}
