/*
 * Pairs a package index string with its bytes; getUpdateData turns the bytes into a hex string on
 * each call, using StringChangeTool.
 */
package library.common.util.entity;

import library.signal.utils.StringChangeTool;

/**
 * 固件的一包数据(128字节), index为高低位交换后的16进制包序号
 */
public class UpdateBean {
    private String index;
    private byte[] data;

    public UpdateBean(String index, byte[] data) {
        this.index = index;
        this.data = data;
    }

    public String getIndex() {
        return index;
    }

    /**
     * 数据的16进制字符串
     */
    public String getUpdateData() {
        return StringChangeTool.parseByte2HexStr(data);
    }
}
