/*
 * Payload for the MQTT flag request, adding one string flag that LoginPresenter compares with "1"
 * when it is non-empty.
 */
package demo.module_login.m.entity;

import library.net.retrofit.entity.ErrorDataInfo;

public class MqttInfo extends ErrorDataInfo {

    private String mqttFlag;

    public String getMqttFlag() {
        return mqttFlag;
    }

    public void setMqttFlag(String mqttFlag) {
        this.mqttFlag = mqttFlag;
    }
}
