/*
 * FastBle signal-strength callback that only logs the rssi value on success and the exception
 * description on failure. Neither result is used further.
 */
package library.signal.callback;

import com.clj.fastble.callback.BleRssiCallback;
import com.clj.fastble.exception.BleException;

import library.common.util.LogUtils;

public class MyBleRssiCallback extends BleRssiCallback {
    @Override
    public void onRssiFailure(BleException exception) {
        LogUtils.i("BaseAsyncTaskToDoImpl 获取设备信号失败 onRssiFailure  失败原因 : " + exception.getDescription());
    }

    @Override
    public void onRssiSuccess(int rssi) {
        LogUtils.i("BaseAsyncTaskToDoImpl 获取设备信号成功 onRssiSuccess rssi ： " + rssi);

    }
}
