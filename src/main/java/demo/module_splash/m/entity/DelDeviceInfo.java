/*
 * Response type for deleting a device. It declares nothing beyond what it inherits from
 * ErrorDataInfo.
 */
package demo.module_splash.m.entity;

import library.net.retrofit.entity.ErrorDataInfo;

public class DelDeviceInfo extends ErrorDataInfo {
}
