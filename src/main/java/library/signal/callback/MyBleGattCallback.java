/*
 * FastBle connection callback that only logs the start of a connection, and accepts connect
 * failure, success and disconnection without acting on them.
 */
package library.signal.callback;

import android.bluetooth.BluetoothGatt;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import library.common.util.LogUtils;

public class MyBleGattCallback extends BleGattCallback {
    @Override
    public void onStartConnect() {
        LogUtils.i("BaseAsyncTaskToDoImpl 开始连接 onStartConnect ");

    }

    /**
     * This hook and the two after it do nothing here, so any response to the connection outcome
     * has to come from a subclass that overrides them.
     */
    @Override
    public void onConnectFail(BleDevice device, BleException exception) {

    }

    @Override
    public void onConnectSuccess(BleDevice device, BluetoothGatt gatt, int status) {

    }

    @Override
    public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {

    }
}
