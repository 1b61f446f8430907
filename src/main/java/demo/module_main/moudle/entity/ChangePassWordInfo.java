/*
 * Response entity for a password change. It adds nothing to ErrorDataInfo and carries only
 * inherited fields.
 */
package demo.module_main.moudle.entity;

import library.net.retrofit.entity.ErrorDataInfo;

public class ChangePassWordInfo extends ErrorDataInfo {

}
