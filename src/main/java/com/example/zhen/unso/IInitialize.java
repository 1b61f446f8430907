/*
 * Declares the setup steps for networking, update checks, crash reporting, image picking and the
 * device list.
 */
package com.example.zhen.unso;

public interface IInitialize {

    /**
     * 初始化网络配置
     */
    void initNetworkConfig();

    /**
     * 初始化版本更新XUpdate
     */
    void initXUpdateConfig();

    /**
     * 初始化bugly
     */
    void initBugly();

    /**
     * 初始化图片选择器ImagePicker
     */
    void initImagePicker();

    void initDeviceList();

}
