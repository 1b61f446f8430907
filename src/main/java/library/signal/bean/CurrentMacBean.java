/*
 * Reads and writes the current BLE MAC under the key key_current_mac in SharedManager, passing an
 * empty string as the default when reading.
 */
package library.signal.bean;

import library.common.share.SharedManager;

/**
 * <p>描述：当前设备 mac，保存在 SharedManager 中</p>
 */
public class CurrentMacBean {

    public String getCurrentBleMac() {

        return SharedManager.getInstance().getValue("key_current_mac", "");
    }

    public void setCurrentBleMac(String currentBleMac) {
        SharedManager.getInstance().setValue("key_current_mac", currentBleMac);

    }

}
