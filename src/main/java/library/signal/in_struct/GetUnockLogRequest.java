/*
 * Builds a payload-free BeanToBle_Package with identifier "01" and packet code "72" from one
 * static factory.
 */
package library.signal.in_struct;

import library.signal.parser.BeanToBle_Package;

/**
 * 获取全部日志
 */

public class GetUnockLogRequest {
    public static BeanToBle_Package Builde() {
        return  new BeanToBle_Package.Builder()
                .setIndentifier("01")
                .setPacket_code("72")
                .build();
    }
}
