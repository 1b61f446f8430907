/*
 * Payload type for the registration response; it adds no fields to ErrorDataInfo.
 */
package demo.module_login.m.entity;

import library.net.retrofit.entity.ErrorDataInfo;

public class RegistInfo extends ErrorDataInfo {


}
