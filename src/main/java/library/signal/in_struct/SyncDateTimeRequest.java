/*
 * Sends the caller's data string, unchanged, as packet data with identifier "01" and packet code
 * "51"; callers supply the final encoding.
 */
package library.signal.in_struct;

import library.signal.parser.BeanToBle_Package;

/**
 * 校准时间
 */

public class SyncDateTimeRequest {
    public static BeanToBle_Package Builde(String data) {
        return  new BeanToBle_Package.Builder()
                .setIndentifier("01")
                .setPacket_code("51")
                .setPacket_data(data)
                .build();
    }
}
