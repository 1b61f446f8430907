/*
 * Computes the frame checksum used by BeanToBle_Package: it reads the input as hex byte pairs,
 * sums them and renders the sum as exactly four hex digits.
 */
package library.signal.parser;

import library.common.util.LogUtils;

/**
 * 功能描述：针对设备与蓝牙之间的常用数据处理返回 String
 * >> 数据包计算 计算校验码
 */
public class DevicePacketUtils {
    //calCheckCode 计算校验码
    public static String calCheckCode(String combineStr) {
        LogUtils.e("UnsoTool 计算校验码", String.valueOf(combineStr.length()));
        // A literal "null", as left by concatenating a null field, makes the result "" without
        // summing.
        if (!combineStr.contains("null")) {
            Integer len = combineStr.length() / 2;
            Integer sum = 0;
            String bytes = "";
            for (int i = 0; i < len; i++) {
                // A non-hex pair makes Integer.valueOf throw NumberFormatException, and a trailing
                // odd character is skipped.
                sum += Integer.valueOf(combineStr.substring(2 * i, 2 * (i + 1)), 16);
            }
            bytes = Integer.toHexString(sum);
            // Short sums are left-padded and long ones keep only their last four digits, which is
            // the sum modulo 0x10000. Example: "a5c3" gives 0xA5 + 0xC3 = 360 = 0x168, returned as
            // "0168".
            if (bytes.length() == 1) {
                bytes = "000" + bytes;
            } else if (bytes.length() == 2) {
                bytes = "00" + bytes;
            } else if (bytes.length() == 3) {
                bytes = "0" + bytes;
            } else if (bytes.length() > 4) {
                bytes = bytes.substring(bytes.length() - 4);
            }
            return bytes;
        } else {
            return "";
        }
    }
}
