package library.signal.ble_utils;

import android.bluetooth.BluetoothDevice;

public class DeviceType {

    /**
     * False only for a device the system knows to be classic-only; LE, dual-mode and devices
     * whose type is not known yet pass.
     */
    public static boolean isBLEDevice(BluetoothDevice device) {
        return device == null || device.getType() != BluetoothDevice.DEVICE_TYPE_CLASSIC;
    }
}
