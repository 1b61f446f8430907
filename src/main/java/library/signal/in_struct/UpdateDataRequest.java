/*
 * Sends the caller's data string, unchanged, as packet data with identifier "01" and packet code
 * "83"; no length check happens here.
 */
package library.signal.in_struct;

import library.signal.parser.BeanToBle_Package;

/**
 * 升级文章
 */

public class UpdateDataRequest {
    public static BeanToBle_Package Builde(String data) {
        return  new BeanToBle_Package.Builder()
                .setIndentifier("01")
                .setPacket_code("83")
                .setPacket_data(data)
                .build();
    }
}
