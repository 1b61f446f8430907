package demo.module_person.moudle.entity;

import library.net.retrofit.entity.ErrorDataInfo;

/**
 * @Description: 震动返回实体类
 */
public class VibrateInfo extends ErrorDataInfo {
}
