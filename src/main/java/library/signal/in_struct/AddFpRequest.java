/*
 * Builds a payload-free BeanToBle_Package with identifier "01" and packet code "33" from one
 * static factory.
 */
package library.signal.in_struct;

import library.signal.parser.BeanToBle_Package;

/**
 * 添加指纹 <FP_SEQ>
 */

public class AddFpRequest {
    public static BeanToBle_Package Builde() {
      return  new BeanToBle_Package.Builder()
                .setIndentifier("01")
                .setPacket_code("33")
                .build();
    }
}
