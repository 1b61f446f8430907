/*
 * Sends the caller's data string, unchanged, as packet data with identifier "01" and packet code
 * "38", with no conversion here.
 */
package library.signal.in_struct;

import library.signal.parser.BeanToBle_Package;

/**
 * 删除用户
 */

public class UserDelRequest {
    public static BeanToBle_Package Builde(String data) {
        return  new BeanToBle_Package.Builder()
                .setIndentifier("01")
                .setPacket_code("38")
                .setPacket_data(data)
                .build();
    }
}
