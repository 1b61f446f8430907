/*
 * Builds a payload-free BeanToBle_Package with identifier "01" and packet code "54" from one
 * static factory.
 */
package library.signal.in_struct;

import library.signal.parser.BeanToBle_Package;

/**
 * 电池电量信息
 */

public class GetBatInfoRequest {
    public static BeanToBle_Package Builde() {
        return  new BeanToBle_Package.Builder()
                .setIndentifier("01")
                .setPacket_code("54")
                .build();
    }
}
