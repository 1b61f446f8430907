/*
 * Builds a payload-free BeanToBle_Package with identifier "01" and packet code "35" from one
 * static factory.
 */
package library.signal.in_struct;

import library.signal.parser.BeanToBle_Package;

/**
 * 添加卡<PWD_SEQ>功能
 */

public class AddCardRequest {
    public static BeanToBle_Package Builde() {
      return  new BeanToBle_Package.Builder()
                .setIndentifier("01")
                .setPacket_code("35")
                .build();
    }
}
