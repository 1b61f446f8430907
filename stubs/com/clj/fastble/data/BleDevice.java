// Stands for FastBle's com.clj.fastble.data.BleDevice: a device with its name and raw scan record.
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;

public class BleDevice {

    private final BluetoothDevice device;
    private final String name;
    private final byte[] scanRecord;

    /**
     * name: the advertised name, or null to ask the system's device.
     */
    public BleDevice(BluetoothDevice device, String name, byte[] scanRecord) {
        this.device = device;
        this.name = name;
        this.scanRecord = scanRecord == null ? new byte[0] : scanRecord;
    }

    public String getName() {
        return name != null ? name : device.getName();
    }

    public String getMac() {
        return device.getAddress();
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    @Override
    public String toString() {
        return "BleDevice{name=" + getName() + ", mac=" + getMac() + "}";
    }
}
