/*
 * Builds a payload-free BeanToBle_Package with identifier "01" and packet code "21" from one
 * static factory.
 */
package library.signal.in_struct;

import library.signal.parser.BeanToBle_Package;

/**
 * 蓝牙开锁
 */

public class BleLockOpenRequest {
    public static BeanToBle_Package Builde() {
        return  new BeanToBle_Package.Builder()
                .setIndentifier("01")
                .setPacket_code("21")
                .build();
    }
}
