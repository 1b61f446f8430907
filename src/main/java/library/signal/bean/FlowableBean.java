/*
 * Reassembles BLE notifications into whole frames. Each call appends the bytes as lowercase hex
 * text to one buffer, then parses once for every frame header found. Complete frames whose
 * checksum matches go to the callback, and bad frames are discarded. A frame is the header a5c3,
 * one length byte counting the bytes that follow, a body of tag, command, reply and optional data
 * bytes, and a two-byte checksum equal to the sum of the body bytes. Incomplete frames stay
 * buffered until later data completes them.
 */
package library.signal.bean;

import library.common.util.LogUtils;
import library.signal.callback.FlowableCallBack;
import library.signal.utils.StringChangeTool;

import org.apache.commons.lang3.StringUtils;

/**
 * <p>描述：数据粘包 半包 处理</p>
 */
public class FlowableBean {

    /**
     * 最终的缓存容器
     */
    private StringBuilder buffer = new StringBuilder();

    /**
     * The header is matched against lowercase hex text, which is why the incoming bytes are
     * lowercased before they are appended.
     */
    String header = "a5c3";//约定
    /**
     * 数据高位的索引(高位在前)
     */
    private int dataLenIndex = 4;
    /**
     * 数据长度的字节长度为2
     */
    private int dataLenSize = 2;
    /**
     * Tag, command and reply are one byte (2 hex chars) each, so the body needs at least 6 hex
     * chars before the checksum.
     */
    private int tagLength = 2;
    private int cmdLength = 2;
    private int replyLength = 2;
    private int checksumLength = 4;//2个字节（4个十六进制）


    private static FlowableBean instance;

    /**
     * Lazily creates one shared instance. The public constructor still allows separate instances,
     * each with its own buffer.
     */
    public static FlowableBean getInstance() {
        if (instance == null) {
            synchronized (FlowableBean.class) {
                if (instance == null) {
                    instance = new FlowableBean();
                }
            }
        }
        return instance;
    }

    public FlowableBean() {
    }

    public void flowableParse(byte[] data, FlowableCallBack flowableCallBack) {
        //对数据进行解析 缓存
        String hex = StringChangeTool.bytesToHexString(data).toLowerCase();
        buffer.append(hex);//缓存
        // 帧头个数在解析前统计一次
        int headerCount = StringUtils.countMatches(buffer, header);
        // An exception in one pass, such as reading past the end when the length byte has not
        // arrived yet, is printed and the loop goes on, and the buffered text is kept.
        for (int j = 0; j < headerCount; j++) {
            try {
                parseFrame(flowableCallBack);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void parseFrame(FlowableCallBack flowableCallBack) {

        LogUtils.i("被压获取数据 stringBuilder : " + buffer.toString());
        //拿到下一个头文件的位置
        int headIndex = buffer.indexOf(header);
        LogUtils.i("被压获取数据 查找头文件 头文件位置 headIndex : " + headIndex);

        //删除头文件之前的所有字符，仅保留“帧头”开始的字符串
        buffer.delete(0, headIndex);
        LogUtils.i("被压获取数据 删除头文件之前的位置 stringBuilder : " + buffer.toString());

        //拿到数据长度（length 字节）
        String dataLenStr = buffer.substring(dataLenIndex, dataLenIndex + dataLenSize);//len
        // The length is a byte count, doubled to get hex chars. For example, byte 05 means 10 hex
        // chars, so the frame ends at index 6 + 10 = 16.
        int length = Integer.parseInt(dataLenStr, 16) * 2;
        //开始分解数据长度  对应个字符（包标识+指令码+应答码+或许有数据）和校验码
        LogUtils.i("被压获取数据 开始分解数据长度 十六进制表示 DataLenght : " + dataLenStr + " 十进制表示 length：" + length);
        //数据 checkData 开始的位置
        int checkDataStartIndex = dataLenIndex + dataLenSize;
        //数据要校验变量的值
        int checkDataLength = checkDataStartIndex + length;
        //数据总长度
        int bufferLength = buffer.length();

        // The frame is incomplete, so it returns without deleting anything; the header stays at
        // index 0 for a later call to finish.
        if (bufferLength < checkDataLength) {
            LogUtils.i("被压获取数据 需要检测数据 数据长度不够，等待下一包数据 当前长度 : " + buffer.length() + "需要長度 : " + checkDataLength);
            return;
        }


        // A length too short to hold the checksum drops the frame without a callback.
        if (length < checksumLength) {
            buffer.delete(0, checkDataLength);
            return;
        }

        //检测数据 提取要检测的数据部分checkData
        String checkData = buffer.substring(checkDataStartIndex, checkDataLength);
        LogUtils.i("被压获取数据 需要检测数据 checkData : " + checkData);

        //拿到校验和的值
        String checkDataEnd = checkData.substring(checkData.length() - checksumLength, checkData.length());
        int checkDataDec = Integer.parseInt(checkDataEnd, 16);
        LogUtils.i("被压获取数据 最后的校验和 checkDataEnd 十六进制 : " + checkDataEnd + " 十进制： " + checkDataDec);

        //包标识+指令码+应答码+或许有数据
        String bodyDataHex = checkData.substring(0, checkData.length() - checksumLength);
        LogUtils.i("被压获取数据 包标识+指令码+应答码+或许有数据? bodyDataHex : " + bodyDataHex);

        // A body shorter than the tag, command and reply bytes is dropped with no callback.
        if (bodyDataHex.length() < tagLength + cmdLength + replyLength) { //2+2+2
            //包标识+指令码+应答码一起小于6个字符，不进行解析
            if (buffer != null) {
                LogUtils.i("被压获取数据 包标识+指令码+应答码 < 6 : 当前数据删除 " + buffer.substring(0, checkDataLength));
                //删除错误的头文件
                buffer.delete(0, checkDataLength);//
            }
        } else {
            LogUtils.i("被压获取数据 包标识+指令码+应答码 >= 6 : 当前数据 " + bodyDataHex);
            int checkDataStr = 0;
            // Sums the body one byte at a time into a plain int. The header, the length byte and
            // the checksum are not included.
            for (int i = 0; i < bodyDataHex.length() / 2; i++) {

                String checkDataStr03 = bodyDataHex.substring(i * 2, i * 2 + 2);
                int mDec = Integer.parseInt(checkDataStr03, 16);

                checkDataStr += mDec;
                LogUtils.i("被压获取数据 最后的校验和 for count: " + checkDataStr + " mHex : " + mDec + " mDec : " + checkDataStr03);
            }

            LogUtils.i("被压获取数据 最后的校验和 checkDataEnd count: " + checkDataStr + " checkDataDec : " + checkDataDec);
            // Example: a5c3 05 010203 0006 has body bytes 01+02+03 = 6, which matches checksum
            // 0006, so the whole 16-char frame, header and length included, is passed on.
            if (checkDataStr == checkDataDec) {//如果相等则开始通知更新
                //拿出来的数据是完整的一包数据
                LogUtils.i("被压获取数据 最后的校验和 数据是完整的数据 checkDataDec ： " + checkDataDec );
                String frame = buffer.substring(0, checkDataLength);
                //一包数据读取完毕 从0开始  删除这些错误数据 和一包完整的数据
                buffer.delete(0, checkDataLength);//
                if (flowableCallBack != null) {
                    flowableCallBack.getFlowable(frame);//
                }
            } else {
                // A checksum mismatch drops the whole frame, so the next pass starts at the next
                // header.
                buffer.delete(0, checkDataLength);//
            }
        }
        LogUtils.i("被压获取数据 包标识+指令码+应答码 正确或者错误使用完毕 删除后的数据池数据 " + buffer.toString());

    }


    /**
     * 清空数据
     */
    public void clearBuffStr() {
        // Discards all buffered hex, including any half-received frame, so the next parse starts
        // from empty.
        if (buffer != null) {
            buffer.delete(0, buffer.length());
        }
    }
}
