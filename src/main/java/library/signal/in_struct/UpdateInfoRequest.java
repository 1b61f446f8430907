/*
 * Sends the caller's data string, unchanged, as packet data with identifier "01" and packet code
 * "81"; no conversion happens here.
 */
package library.signal.in_struct;

import library.signal.parser.BeanToBle_Package;

/**
 * 升级信息
 */

public class UpdateInfoRequest {
    public static BeanToBle_Package Builde(String data) {
        return  new BeanToBle_Package.Builder()
                .setIndentifier("01")
                .setPacket_code("81")
                .setPacket_data(data)
                .build();
    }
}
