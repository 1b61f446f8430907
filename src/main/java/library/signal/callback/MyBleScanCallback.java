/*
 * Abstract FastBle scan callback that logs when a scan starts or fails to start and when it
 * finishes, and ignores each individual scan hit. Because it is abstract, it is used only through
 * a subclass. It also provides toHexString, which turns a byte array into lowercase two-digit hex.
 */
package library.signal.callback;

import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;

import java.util.List;

import library.common.util.LogUtils;

public abstract class MyBleScanCallback extends BleScanCallback {
    @Override
    public void onScanStarted(boolean success) {
        if (success) {
            LogUtils.i("BaseAsyncTaskToDoImpl 蓝牙 开始扫描 Success ");

        } else {
            LogUtils.i("BaseAsyncTaskToDoImpl 蓝牙 扫描失败 Error");
        }
    }

    @Override
    public void onScanning(BleDevice result) {

    }

    /**
     * Convert a byte array to a hex string.
     *
     * @param byteArray byteArray
     * @return hexString
     */
    public String toHexString(byte[] byteArray) {
        // Null or empty input throws IllegalArgumentException instead of returning an empty
        // string.
        if (byteArray == null || byteArray.length < 1) {
            throw new IllegalArgumentException("this byteArray must not be null or empty");
        }

        StringBuilder hexString = new StringBuilder();
        for (int i = 0; i < byteArray.length; i++) {
            // Masking with 0xff maps a signed byte into 0..255. Values below 0x10 get a leading
            // zero so every byte yields two characters: byte 0x0A becomes "0a", and -1 becomes
            // "ff".
            if ((byteArray[i] & 0xff) < 0x10) {//0~F前面补零
                hexString.append("0");
            }
            hexString.append(Integer.toHexString(0xFF & byteArray[i]));
        }
        // Integer.toHexString already emits lowercase digits, so toLowerCase leaves the result
        // unchanged.
        return hexString.toString().toLowerCase();
    }

    @Override
    public void onScanFinished(List<BleDevice> scanResultList) {
        LogUtils.i("BaseAsyncTaskToDoImpl 蓝牙 onScanFinished 扫描完毕 ! ");

        LogUtils.i("device onScanFinished 蓝牙 扫描完毕 ! ");

    }


}
