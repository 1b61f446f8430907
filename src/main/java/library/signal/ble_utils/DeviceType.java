package library.signal.ble_utils;

import android.bluetooth.BluetoothDevice;

/**
 * Tells Bluetooth LE devices from classic ones by the type the system reports.
 */
public class DeviceType {

    /**
     * False only for a device the system knows to be classic-only; LE, dual-mode and devices
     * whose type is not known yet pass.
     */
    public static boolean isBLEDevice(BluetoothDevice device) {
        return device == null || device.getType() != BluetoothDevice.DEVICE_TYPE_CLASSIC;
    }
}
