package demo.module_person.moudle.entity;

import library.net.retrofit.entity.ErrorDataInfo;

/**
 * @Description: 登出实体类
 */
public class LoginOutInfo extends ErrorDataInfo {
}
