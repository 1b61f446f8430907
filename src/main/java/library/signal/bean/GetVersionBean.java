/*
 * Holds six version strings from the device: hardware, ware, BLE and voice versions, product info
 * and a reserved field. All are set once by the constructor and read through getters prefixed
 * getGet, and toString prints each value quoted under its getGet name.
 */
package library.signal.bean;

/**
 * <p>描述：获取版本信息</p>
 */
public class GetVersionBean {
    private String hwVer;
    private String wareVer;
    private String bleVer;
    private String voiceVer;
    private String productInfoStr;
    private String reserv;

    /**
     * Arguments are stored by position, so callers must pass hardware, ware, BLE, voice, product
     * info and reserved in that order; swapping two strings still compiles but mislabels them.
     */
    public GetVersionBean(String getHwVer, String getWareVer, String getBleVer, String getVoiceVer, String getProductInfoStr, String getReserv) {
        this.hwVer = getHwVer;
        this.wareVer = getWareVer;
        this.bleVer = getBleVer;
        this.voiceVer = getVoiceVer;
        this.productInfoStr = getProductInfoStr;
        this.reserv = getReserv;
    }

    public String getGetHwVer() {
        return hwVer;
    }

    public String getGetWareVer() {
        return wareVer;
    }

    public String getGetBleVer() {
        return bleVer;
    }

    public String getGetVoiceVer() {
        return voiceVer;
    }

    public String getGetProductInfoStr() {
        return productInfoStr;
    }

    public String getGetReserv() {
        return reserv;
    }

    @Override
    public String toString() {
        return "GetVersionBean{" +
                "getHwVer='" + hwVer + '\'' +
                ", getWareVer='" + wareVer + '\'' +
                ", getBleVer='" + bleVer + '\'' +
                ", getVoiceVer='" + voiceVer + '\'' +
                ", getProductInfoStr='" + productInfoStr + '\'' +
                ", getReserv='" + reserv + '\'' +
                '}';
    }
}
