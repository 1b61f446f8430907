/*
 * Holds the firmware image as a list of 128-byte packets, read once from Contract.SDCardFplockPath
 * when getInstance first runs. The private constructor reads the whole file, splits it, and tags
 * each packet with an index string built by StringChangeTool. getUpdateBean looks packets up by
 * that string, while getLength and getFirLength report the packet count in encoded and raw form.
 * Because the singleton never reloads, a firmware file written after first access is not seen.
 */
package library.common.util;

import java.util.ArrayList;
import java.util.List;

import library.common.Contract;
import library.common.util.entity.UpdateBean;
import library.signal.utils.StringChangeTool;

public class FirmwareUpdateBean {

    //数据总包数
    private int packetCount = 0;
    //最后一包的有效数据长度
    private int lastPacketLength = 0;
    /**
     * Packets in file order; left empty when the file is missing or empty.
     */
    private List<UpdateBean> updateBeans = new ArrayList<>();
    /**
     * volatile so the double-checked locking in getInstance cannot hand another thread a partly
     * built instance.
     */
    private static volatile FirmwareUpdateBean instance;

    public static FirmwareUpdateBean getInstance() {
        if (instance == null) {
            synchronized (FirmwareUpdateBean.class) {
                if (instance == null) {
                    instance = new FirmwareUpdateBean();
                }
            }
        }
        return instance;
    }

    private FirmwareUpdateBean() {
        String path = Contract.SDCardFplockPath;

        // A missing file leaves packetCount at 0 and the list empty, so lookups return null and
        // both counts report zero.
        if (!RxFileTool.fileExists(path)) {
            LogUtils.i("Firmware 数据不存在!");
            return;
        }

        byte[] updateData = RxFileTool.readFile2Bytes(path);

        LogUtils.i("Firmware updateData 长度 ： " + updateData.length);
        // Example: 300 bytes gives 300/128 = 2 full packets plus 44 bytes, so packetCount is 3 and
        // lastPacketLength is 44. Exactly 256 bytes gives 2 packets with a full last one.
        if (updateData.length % 128 == 0) {
            packetCount = updateData.length / 128;
            lastPacketLength = 128;
        } else {
            packetCount = updateData.length / 128;
            packetCount++;
            lastPacketLength = updateData.length % 128;
        }

        if (packetCount <= 0) {
            LogUtils.i("Firmware 没有更多数据!");
            return;
        }

        for (int index = 0; index < packetCount; index++) {
            // Each buffer is 128 bytes, so the final short packet keeps zeros after its
            // lastPacketLength real bytes.
            byte[] u = new byte[128];
            int start = index * 128;
            if (index == packetCount - 1) {
                System.arraycopy(updateData, start, u, 0, lastPacketLength);
            } else {
                System.arraycopy(updateData, start, u, 0, 128);
            }

            // The packet index is passed as a decimal string and turned into a 4-character code by
            // these two helpers; that code is the key getUpdateBean matches.
            String fHex1 = StringChangeTool.formatYearToHex(String.valueOf(index), 4);
            String fHex2 = StringChangeTool.changeYear(fHex1.substring(0, 2), fHex1.substring(2, 4));

            updateBeans.add(new UpdateBean(fHex2, u));
        }

    }

    /**
     * Linear scan that compares index exactly against the stored codes and returns null when none
     * match. Only on a match is index split into two 2-character halves, so a matching index must
     * be at least 4 characters.
     */
    public UpdateBean getUpdateBean(String index) {
        for (UpdateBean updateBean : updateBeans) {
            if (index.equals(updateBean.getIndex())) {
                String formatYear=StringChangeTool.changeYear(index.substring(0,2),index.substring(2,4));
                LogUtils.i("固件升级 获取到固件数据 当前包数 index : "+Integer.parseInt(formatYear,16)+"总包数 ： "+packetCount);
                return updateBean;
            }
        }
        return null;
    }

    //返回高低位切换好的 总包数
    public String getLength() {

        LogUtils.i("固件升级 111111111 length :"+packetCount);
        // Pads the count to 4 digits before running the same two-step conversion used for the
        // packet codes.
        String index = StringChangeTool.bu0(String.valueOf(packetCount), 4);
        LogUtils.i("固件升级 111111111 index :"+index);
        String hexIndex = StringChangeTool.formatYearToHex(index, 4);
        LogUtils.i("固件升级 111111111 hexIndex :"+hexIndex);

        String endlenght = StringChangeTool.changeYear(hexIndex.substring(0, 2), hexIndex.substring(2, 4));
        LogUtils.i("固件升级 111111111 endlenght :"+endlenght);

        return endlenght;
    }

    /**
     * Raw packet count, 0 when no firmware was loaded.
     */
    public int getFirLength(){
        return packetCount;
    }
}
