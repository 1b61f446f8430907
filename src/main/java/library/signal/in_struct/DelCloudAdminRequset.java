/*
 * Builds a payload-free BeanToBle_Package with identifier "01" and packet code "13" from one
 * static factory.
 */
package library.signal.in_struct;

import library.signal.parser.BeanToBle_Package;

/**
 * 删除蓝牙管理员
 */

public class DelCloudAdminRequset {
    public static BeanToBle_Package Builde() {
        return  new BeanToBle_Package.Builder()
                .setIndentifier("01")
                .setPacket_code("13")
                .build();
    }
}
