/*
 * Builds a package with identifier "01" and packet code "31" whose data is the password run
 * through str2HexStr and then add0 with width 26, the same encoding AddUserPwdRequest uses.
 */
package library.signal.in_struct;

import library.signal.parser.BeanToBle_Package;
import library.signal.utils.StringChangeTool;

/**
 * 修改蓝牙密码
 */

public class ModifyAdminPwdRequest {
    public static BeanToBle_Package Builde(String libPwdData) {
        String pwd = StringChangeTool.str2HexStr(libPwdData);
        pwd = StringChangeTool.add0(pwd, 26);
        return new BeanToBle_Package.Builder()
                .setIndentifier("01")
                .setPacket_code("31")
                .setPacket_data(pwd)
                .build();
    }
}
