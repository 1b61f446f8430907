/*
 * List item for a scanned Bluetooth device. It keeps the platform BluetoothDevice, the name and
 * address passed in, and one byte of the scan record as text. toHexString turns the whole record
 * into lowercase two-character hex pairs, and the constructor slices one pair out of that text.
 */
package demo.module_device.moudle.bean;

import android.bluetooth.BluetoothDevice;

import library.signal.base.MultipleItem;

public class MyBleDevice extends MultipleItem {

    public BluetoothDevice bluetoothDevice;
    public String mScanRecord = "ff" ;// 默认 ff
    public String mDeviceName ;
    public String mDeviceMac ;

    public MyBleDevice(BluetoothDevice device, byte[] scanRecord, String deviceName, String deviceMac) {
        this.bluetoothDevice = device;
        // keep byte 13 of the scan record as a two-digit hex string
         if (scanRecord.length>=28){
             // Records shorter than 28 bytes keep the default "ff". Otherwise characters 26 and 27
             // of the hex text form the stored pair.
             mScanRecord = toHexString(scanRecord).substring(26,28);
         }
        this.mDeviceName = deviceName;
        this.mDeviceMac = deviceMac;
    }

    public BluetoothDevice getDevice() {
        return bluetoothDevice;
    }

    @Override
    public String toString() {
        return "MyBleDevice{" +
                ", mDeviceName=" + mDeviceName +
                ", mDeviceMac='" + mDeviceMac + '\'' +
                '}';
    }

    public String toHexString(byte[] byteArray) {

        // A null or empty array throws, but the constructor only calls this with at least 28
        // bytes.
        if (byteArray == null || byteArray.length < 1)
            throw new IllegalArgumentException("this byteArray must not be null or empty");

        final StringBuilder hexString = new StringBuilder();
        for (int i = 0; i < byteArray.length; i++) {
            // Values below 0x10 get a leading zero so every byte takes two characters: 10 becomes
            // "0a" and -1 becomes "ff".
            if ((byteArray[i] & 0xff) < 0x10)//0~F前面补零
                hexString.append("0");
            hexString.append(Integer.toHexString(0xFF & byteArray[i]));
        }
        return hexString.toString().toLowerCase();
    }

    @Override
    public int getItemType() {
        // Every instance reports item type 1.
        return 1;
    }
}
