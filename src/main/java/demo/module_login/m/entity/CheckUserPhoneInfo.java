/*
 * Payload type for the phone-and-code check response; it declares nothing beyond what
 * ErrorDataInfo provides.
 */
package demo.module_login.m.entity;

import library.net.retrofit.entity.ErrorDataInfo;

public class CheckUserPhoneInfo extends ErrorDataInfo {

}
