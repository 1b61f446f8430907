package demo.module_person.moudle.entity;

import library.net.retrofit.entity.ErrorDataInfo;

/**
 * Description:发送验证码返回结果bean
 */
public class SendSMSInfo extends ErrorDataInfo {
}
