/*
 * Payload type for the password reset response; ForgetPasswordPresenter shows its inherited change
 * message on success.
 */
package demo.module_login.m.entity;

import library.net.retrofit.entity.ErrorDataInfo;

public class ForgetInfo extends ErrorDataInfo {

}
