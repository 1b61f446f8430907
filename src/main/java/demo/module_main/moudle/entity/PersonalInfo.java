/*
 * Response entity for the avatar upload. It adds nothing to ErrorDataInfo; the presenter reads its
 * inherited getChangeMessage.
 */
package demo.module_main.moudle.entity;

import library.net.retrofit.entity.ErrorDataInfo;

public class PersonalInfo extends ErrorDataInfo {

}
