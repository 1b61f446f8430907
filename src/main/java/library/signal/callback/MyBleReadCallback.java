/*
 * FastBle read callback that only logs: successful reads as a hex string of the returned bytes,
 * and failures by their exception description. Neither outcome is passed on.
 */
package library.signal.callback;

import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.exception.BleException;

import library.common.util.LogUtils;
import library.signal.utils.StringChangeTool;

public class MyBleReadCallback extends BleReadCallback {
    @Override
    public void onReadSuccess(byte[] data) {
        LogUtils.i("BaseAsyncTaskToDoImpl 读取成功 onReadSuccess : " + StringChangeTool.bytesToHexString(data));
    }

    @Override
    public void onReadFailure(BleException exception) {
        LogUtils.i("BaseAsyncTaskToDoImpl 读取失败   失败原因 : " + exception.getDescription());
    }
}
