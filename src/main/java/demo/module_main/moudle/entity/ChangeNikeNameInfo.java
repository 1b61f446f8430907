/*
 * Response entity for a nickname change. It adds nothing to ErrorDataInfo and carries only
 * inherited fields.
 */
package demo.module_main.moudle.entity;

import library.net.retrofit.entity.ErrorDataInfo;

public class ChangeNikeNameInfo extends ErrorDataInfo {

}
