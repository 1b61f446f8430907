/*
 * FastBle write callback that logs each packet sent. Once the final packet of a possibly split
 * write succeeds, it calls the myWriteSuccess hook, which does nothing unless overridden. Write
 * failures are only logged.
 */
package library.signal.callback;

import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.exception.BleException;

import library.common.util.LogUtils;
import library.signal.utils.StringChangeTool;

public class MyBleWriteCallback extends BleWriteCallback {
    @Override
    public void onWriteSuccess(int current, int total, byte[] justWrite) {
        LogUtils.e(" BaseAsyncTaskToDoImpl 写入蓝牙数据 成功 当前发送的数据包数 current ： " + current + " 此时的总数据包数据 total : " + total + " 刚刚发送的成功数据包 justWrite : " + StringChangeTool.parseByte2HexStr(justWrite));

        // 如果当前包和总包相同的时候表示发送完成了
        if (current == total) {

            // current equals total only on the last packet, for example packet 3 of 3, so the hook
            // fires once per complete write rather than once per packet.
            myWriteSuccess();
        }

    }

    @Override
    public void onWriteFailure(BleException exception) {

        LogUtils.e("BaseAsyncTaskToDoImpl 写入失败   失败原因 : " + exception.toString());

    }

    public void myWriteSuccess() {

    }
}
