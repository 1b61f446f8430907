/*
 * Holds two strings from a successful handshake, the device id in devMode and the machine code in
 * devCode. Both are set only by the constructor and are read through getGetDevMode and
 * getGetDevCode.
 */
package library.signal.bean;

/**
 * <p>描述：握手成功后</p>
 */
public class GetDevBean {
    private String devMode;//设备ID
    private String devCode;//机器码

    public GetDevBean(String getDevMode, String getDevCode) {
        this.devMode = getDevMode;
        this.devCode = getDevCode;
    }

    public String getGetDevMode() {
        return devMode;
    }

    public String getGetDevCode() {
        return devCode;
    }

    @Override
    public String toString() {
        return "GetDevBean{" +
                "getDevMode='" + devMode + '\'' +
                ", getDevCode='" + devCode + '\'' +
                '}';
    }
}
