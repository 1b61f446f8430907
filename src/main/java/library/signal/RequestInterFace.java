package library.signal;

/**
 * <p>描述：用户层的需求，获取本地机器码，本地密钥，数据长度校验</p>
 */
public interface RequestInterFace {
    /**
     * 机器码(用于校验)
     */
    String getManagerCode();

    /**
     * 未来的SK码(用于绑定用户)
     */
    String getSecretkey();

    /**
     * 收的包的长度
     */
    String getPacketLength(String receiveStr);

}
