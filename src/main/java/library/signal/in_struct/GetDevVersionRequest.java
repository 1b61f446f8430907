/*
 * Builds a payload-free BeanToBle_Package with identifier "01" and packet code "53" from one
 * static factory.
 */
package library.signal.in_struct;

import library.signal.parser.BeanToBle_Package;

/**
 * 获取版本号
 */

public class GetDevVersionRequest {
    public static BeanToBle_Package Builde() {
        return  new BeanToBle_Package.Builder()
                .setIndentifier("01")
                .setPacket_code("53")
                .build();
    }
}
