package demo.module_person.moudle.entity;

import library.net.retrofit.entity.ErrorDataInfo;

/**
 * @Description: 语音返回实体类
 */
public class VoiceInfo extends ErrorDataInfo {
}
