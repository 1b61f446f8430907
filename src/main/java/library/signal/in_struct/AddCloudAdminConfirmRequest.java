/*
 * Wraps the caller's ManagePWDData string, unchanged, as packet data in a BeanToBle_Package with
 * identifier "01" and packet code "12".
 */
package library.signal.in_struct;

import library.signal.parser.BeanToBle_Package;

/**
 * 添加云端管理员确定
 */

public class AddCloudAdminConfirmRequest {
    public static BeanToBle_Package Builde(String ManagePWDData) {

        return new BeanToBle_Package.Builder()
                .setIndentifier("01")
                .setPacket_code("12")
                .setPacket_data(ManagePWDData)
                .build();
    }

}
