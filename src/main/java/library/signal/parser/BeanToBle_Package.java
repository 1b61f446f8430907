/*
 * Builds the hex-text frame for one BLE command. A Builder collects the identifier, packet code,
 * manager code, secret key and payload, and the constructor falls back to values stored in
 * SharedManager when the manager code or key is empty. getPackDataStr joins the fields, appends a
 * checksum from DevicePacketUtils.calCheckCode, and prefixes the fixed head and a byte length.
 * BeanToBLE_PacketUtils then decodes that text to bytes.
 */
package library.signal.parser;

import android.text.TextUtils;

import library.common.share.SharedManager;
import library.signal.RequestInterFace;

/**
 * getPackDataStr 返回包含包头、长度和校验码的完整数据包
 */
public class BeanToBle_Package implements RequestInterFace {
    /**
     * identifier 标识
     * packet_code 包code 区分这个包 是用来干什么
     * packet_data 包数据区不定
     */
    private String identifier = "";
    private String packetCode = "";
    private String packetData = "";
    public String secretKey = "";

    /**
     * 数据包头
     */
    private String packetHead = "a5c3";
    /**
     * 管理员编码，长度：8字节
     */
    private String managerCode = "";

    /**
     * TextUtils.isEmpty treats null and "" alike, so either one triggers the stored fallback
     * through getManagerCode or getSecretkey.
     */
    private BeanToBle_Package(Builder builder) {
        this.identifier = builder.identifier;
        this.packetCode = builder.packetCode;
        this.packetData = builder.packetData;
        if (!TextUtils.isEmpty(builder.managerCode)) {
            this.managerCode = builder.managerCode;
        } else {
            this.managerCode = getManagerCode();
        }
        if (!TextUtils.isEmpty(builder.secretKey)) {
            this.secretKey = builder.secretKey;
        } else {
            this.secretKey = getSecretkey();
        }
    }
    //把需要发送的字符串打包：包头 + 长度 + 内容 + 校验码
    public String getPackDataStr() {
        // This field order fixes the layout that both the checksum and the length cover, so
        // reordering it changes both.
        String combineStr = identifier +  packetCode + managerCode +secretKey + packetData;
        String checkCode = DevicePacketUtils.calCheckCode(combineStr);
        String checkStr = combineStr + checkCode;
        // The length counts the joined fields plus the 2-byte checksum, but not the head or the
        // length itself. Example: 36 bytes of fields plus 2 give 38, written "26", so the frame is
        // "a5c3" + "26" + fields + checksum.
        String packDataStr = packetHead + getPacketLength(checkStr) + combineStr + checkCode;

        return packDataStr;
    }

    /**
     * Gives the byte count of checkStr plus 16, in hex: 8 hex characters give 4 + 16 = 20, written
     * "14".
     */
    public String getPacketLength1(String checkStr) {
        String length = Integer.toHexString(checkStr.length() / 2 + 16);
        return length;
    }

    @Override
    //手动添加 包头和数据区长度
    public String toString() {
        // The key is masked as "****", and the length shown comes from packetData alone, so it
        // differs from the one getPackDataStr writes.
        return "BeanToBle_Package{" +
                "indentifier='" + identifier + '\'' +
                ", packet_code='" + packetCode + '\'' +
                ", managerCode='" + managerCode + '\'' +
                ", secretKey='" + "****" + '\'' +
                ", packet_data='" + packetData + '\'' +
                ", packetHead='" + packetHead + '\'' +
                ", packetLength='" + getPacketLength(packetData) + '\'' +
                '}';
    }

    @Override
    public String getPacketLength(String packStr) {
        Integer contentLength = packStr.length()/2;
        return Integer.toHexString(contentLength) ;
    }

    @Override
    public String getManagerCode() {
        // Reads the stored manager code under "key_user_managerCode"; its default has 16
        // characters, matching the 8-byte field.
        return SharedManager.getInstance().getValue("key_user_managerCode","0000000000000000");
    }

    @Override
    public String getSecretkey() {
        return SharedManager.getInstance().getValue("key_secretkey","00000000");
    }

    /**
     * Every field starts as "", so an unset manager code or key reaches the constructor empty and
     * is replaced from storage, while an unset identifier, code or data adds nothing to the frame.
     */
    public static class Builder{
        private String identifier = "";
        private String packetCode = "";
        private String managerCode = "";
        private String secretKey = "";
        private String packetData = "";

        public Builder setIndentifier(String identifier) {
            this.identifier = identifier;
            return this;
        }

        public Builder setPacket_code(String packet_code) {
            this.packetCode = packet_code;
            return this;
        }

        public Builder setManagerCode(String managerCode) {
            this.managerCode = managerCode;
            return this;
        }

        public Builder setSecretKey(String secretKey) {
            this.secretKey = secretKey;
            return this;
        }

        public Builder setPacket_data(String packet_data) {
            this.packetData = packet_data;
            return this;
        }

        public BeanToBle_Package build(){
            return new BeanToBle_Package(this);
        }
    }
}
