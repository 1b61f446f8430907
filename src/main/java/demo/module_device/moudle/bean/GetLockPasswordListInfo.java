/*
 * Holds the PasswordBean entries returned by getLockPasswordListFromNet, in errorData.
 */
package demo.module_device.moudle.bean;

import java.util.List;

import library.signal.bean.gendao.PasswordBean;

public class GetLockPasswordListInfo {

    public List<PasswordBean> errorData;



}
