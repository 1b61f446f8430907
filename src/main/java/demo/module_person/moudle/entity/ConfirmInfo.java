package demo.module_person.moudle.entity;

import library.net.retrofit.entity.ErrorDataInfo;

/**
 * @Description: 确认修改手机号码实体类
 */
public class ConfirmInfo extends ErrorDataInfo {
}
