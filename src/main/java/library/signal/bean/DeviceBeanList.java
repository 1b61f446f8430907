/*
 * Wraps a single fastble BleDevice found by a scan. Despite the name it holds one device, set by
 * the constructor or the setter, and toString prints it under the label DeviceBean.
 */
package library.signal.bean;

import com.clj.fastble.data.BleDevice;

/**
 * <p>
 * <p>描述：ble搜索到的保存设备数据</p>
 */

public class DeviceBeanList {
    private BleDevice bleDevice;

    public DeviceBeanList() {
    }

    public DeviceBeanList(BleDevice bleDevice) {
        this.bleDevice = bleDevice;
    }

    public BleDevice getBleDevice() {
        return bleDevice;
    }

    public void setBleDevice(BleDevice bleDevice) {
        this.bleDevice = bleDevice;
    }

    @Override
    public String toString() {
        return "DeviceBean{" +
                "bleDevice=" + bleDevice +
                '}';
    }
}
