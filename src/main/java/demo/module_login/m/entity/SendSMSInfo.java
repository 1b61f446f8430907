/*
 * Payload for the send-code response; the presenters post its inherited change message on success.
 */
package demo.module_login.m.entity;

import library.net.retrofit.entity.ErrorDataInfo;

public class SendSMSInfo extends ErrorDataInfo {


}
