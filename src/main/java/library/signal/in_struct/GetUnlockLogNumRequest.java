/*
 * Builds a payload-free BeanToBle_Package with identifier "01" and packet code "71" from one
 * static factory.
 */
package library.signal.in_struct;

import library.signal.parser.BeanToBle_Package;

/**
 * 获取开锁日志的总条数
 */

public class GetUnlockLogNumRequest {
    public static BeanToBle_Package Builde() {
        return  new BeanToBle_Package.Builder()
                .setIndentifier("01")
                .setPacket_code("71")
                .build();
    }
}
