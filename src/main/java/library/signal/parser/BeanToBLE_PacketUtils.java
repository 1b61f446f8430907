/*
 * Turns a BeanToBle_Package into the bytes sent over BLE: pack logs the package, takes its full
 * hex frame from getPackDataStr and decodes it with hexStringToBytes, two characters per byte.
 */
package library.signal.parser;

import library.common.util.LogUtils;

/**
 * 功能描述：转化BeanToBle_Package 为16进制的格式
 */

public class BeanToBLE_PacketUtils<T extends BeanToBle_Package> {

    public byte[] pack(T beanToBle_package) {
        LogUtils.i("BaseAsyncTaskToDoImpl 发送给BLE的数据包 ：" + beanToBle_package.toString());
        String packDataStr = beanToBle_package.getPackDataStr();
        byte[] data = hexStringToBytes(packDataStr);
        return data;
    }

    /**
     * Returns null for null or empty input, and ignores an odd trailing character because the
     * length is halved. Example: "a5" is upper-cased, 'A' gives 10 and '5' gives 5, so 10<<4|5 =
     * 0xA5.
     */
    public byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toUpperCase();
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    private byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }
}
