/*
 * Builds a package with identifier "01" and packet code "11" whose data is the password converted
 * by StringChangeTool.str2HexStr.
 */
package library.signal.in_struct;

import library.common.util.LogUtils;
import library.signal.base.BaseDialogBean;
import library.signal.parser.BeanToBle_Package;
import library.signal.utils.StringChangeTool;

/**
 * 添加蓝牙管理员
 */

public class AddCloudAdminRequest {
    public static BeanToBle_Package Builde(BaseDialogBean baseDialogBean) {
        // Falls back to "000000" when the bean or its data1 is null; an empty data1 is still used
        // as given.
        String pwd = "000000";
        if (baseDialogBean != null) {
            if (baseDialogBean.data1 != null)
                pwd = baseDialogBean.data1;
        }
        // The password itself is never logged, only a mask.
        LogUtils.i("BaseAsyncTaskToDoImpl 添加蓝牙管理员" + " : 原始密码" + "    " + "******");


        return new BeanToBle_Package.Builder()
                .setIndentifier("01")
                .setPacket_code("11")
                .setPacket_data(StringChangeTool.str2HexStr(pwd))
                .build();
    }
}
