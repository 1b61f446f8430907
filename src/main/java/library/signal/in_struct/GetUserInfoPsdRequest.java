/*
 * Sends the caller's dataDec0 string, unchanged, as packet data with identifier "01" and packet
 * code "39"; no conversion happens here.
 */
package library.signal.in_struct;

import library.signal.parser.BeanToBle_Package;

/**
 * 获取用户密码基本信息
 */

public class GetUserInfoPsdRequest {
    public static BeanToBle_Package Builde(String dataDec0) {
        return  new BeanToBle_Package.Builder()
                .setIndentifier("01")
                .setPacket_code("39")
                .setPacket_data(dataDec0)
                .build();
    }
}
