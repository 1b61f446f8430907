/*
 * Builds a payload-free BeanToBle_Package with identifier "01" and packet code "01" from one
 * static factory.
 */
package library.signal.in_struct;

import library.signal.parser.BeanToBle_Package;

/**
 * 握手
 */

public class HandShakeRequest {
    public static BeanToBle_Package Builde() {
        return  new BeanToBle_Package.Builder()
                .setIndentifier("01")
                .setPacket_code("01")
                .build();
    }
}
