/*
 * Builds a payload-free BeanToBle_Package with identifier "01" and packet code "55" from one
 * static factory.
 */
package library.signal.in_struct;

import library.signal.parser.BeanToBle_Package;

/**
 * 获取设备配置信息
 */

public class GetDevConfigInfoRequest {
    public static BeanToBle_Package Builde() {
        return  new BeanToBle_Package.Builder()
                .setIndentifier("01")
                .setPacket_code("55")
                .build();
    }
}
