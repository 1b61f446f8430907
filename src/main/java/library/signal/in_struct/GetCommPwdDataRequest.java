/*
 * Builds a payload-free package with identifier "01" and packet code "02"; unlike the other
 * builders here, it also sets the manager code and secret key fields explicitly.
 */
package library.signal.in_struct;

import library.signal.parser.BeanToBle_Package;

/**
 * 获取检验码随机数
 */

public class GetCommPwdDataRequest {
    public static BeanToBle_Package Builde() {
        return  new BeanToBle_Package.Builder()
                .setIndentifier("01")
                .setPacket_code("02")
                .setManagerCode("0000000000000000")
                .setSecretKey("00000000")
                .build();
    }
}
