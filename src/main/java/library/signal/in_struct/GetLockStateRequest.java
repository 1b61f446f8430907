/*
 * Builds a payload-free BeanToBle_Package with identifier "01" and packet code "57" from one
 * static factory.
 */
package library.signal.in_struct;

import library.signal.parser.BeanToBle_Package;

/**
 * 获取智能门锁锁状态
 */

public class GetLockStateRequest {
    public static BeanToBle_Package Builde() {
        return  new BeanToBle_Package.Builder()
                .setIndentifier("01")
                .setPacket_code("57")
                .build();
    }
}
