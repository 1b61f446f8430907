/*
 * Maps a status code string returned by a device to a DeviceCode constant. checkDeviceCode scans
 * every DeviceCode value and compares each constant's string code with the input, ignoring case.
 * It returns the matching constant, or FCH when nothing matches. Each constant carries a code, a
 * display message read through getCodeMsg, and a tag message that only toString shows.
 */
package library.signal.exception;

import library.common.util.LogUtils;

public class ErrorDeviceCodeHandler {

    /**
     * 根据字符串获得对应的 DeviceCode
     *
     * @param CodeStr 设备返回的代码字符串
     * @return 匹配的 DeviceCode,没有匹配时返回 FCH
     */
    public DeviceCode checkDeviceCode(String CodeStr) {

        // Fallback result: a null input, or a code that matches no constant, yields FCH.
        DeviceCode deviceCode = DeviceCode.FCH;
        DeviceCode[] codes = DeviceCode.values();
        // The loop has no break, so every constant is checked; if two constants ever shared a
        // code, the later one in declaration order would be returned.
        for (DeviceCode dc : codes) {
            // Only the constant's code is trimmed; the input is uppercased but not trimmed, so
            // "a0" matches OOOver while " A0" falls back to FCH. The match is exact, so "A1" never
            // matches A10. The null check sits inside the loop, so a null input just runs through
            // every constant without matching.
            if (CodeStr != null && dc.getStrCode().trim().toUpperCase().equals(CodeStr.toUpperCase())) {
                LogUtils.e("BaseAsyncTaskToDoImpl 转换成的数据: " + dc.toString());
                deviceCode = dc;
            }
        }

        return deviceCode;
    }

    public enum DeviceCode {

        /**
         * Codes are grouped by their leading letter: A for connection errors, F for fingerprint, P
         * for password and C plus two digits for card enrolment. They are followed by
         * two-character lock status codes such as 00, FF and C0.
         */
        OOOver("A0", "连接超时", "连接超时"), OODis("A1", "设备未连接,请重试", "设备未连接,请重试"), OONull("A2", "设备未连接,请重试", "设备未连接,请重试"), OOSer("A3", "设备服务码失效", "设备服务码失效"), OORead("A4", "设备读取码失效", "设备读取码失效"), OOWrite("A5", "设备写入码失效", "设备写入码失效")
        , OOData("A6", "数据异常", "数据异常")
        , OOConError("A7", "设备连接失败", "设备连接失败")
        , OOCancle("A8", "操作失败", "操作取消")
        , RetryError("A9", "设备连接失败", "设备连接失败")
        , IS_SUPPER_BLE("A10", "当前设备不支持蓝牙!", "当前设备不支持蓝牙!")

        /*指纹操作*/
        , FP_Error_01("F01", "录入失败", "录入失败")
        , FP_Error_02("F02", "指纹传感器异常!", "指纹传感器异常")
        , FP_Error_03("F03", "指纹已存在", "指纹已存在")
        , FP_Error_04("F04", "正在录入", "正在录入")
        , FP_Error_05("F05", "指纹太差", "指纹太差")
        , FP_Error_06("F06", "录入超时,即规定时间无按压", "录入超时,即规定时间无按压")
        , FP_Error_07("F07", "指纹存储空间慢", "指纹存储空间慢")
        /*密码操作*/
        , PSD_Error_01("P01", "录入失败", "录入失败")
        , PSD_Error_02("P02", "密码已存在", "密码已存在")
        , PSD_Error_03("P03", "正在录入", "正在录入")
        , PSD_Error_04("P04", "密码库满", "密码库满")
//        卡片操作
        , CARD_Error_01("C01", "录入失败", "录入失败")
        , CARD_Error_02("C02", "读卡设备异常", "读卡设备异常")
        , CARD_Error_03("C03", "卡片已存在", "卡片已存在")
        , CARD_Error_04("C04", "正在录入", "正在录入")
        , CARD_Error_05("C05", "录入超时", "录入超时")
        , CARD_Error_06("C06", "卡片库满", "卡片库满")
        /**OOH 门锁的其他能力**/
        , OOH("00", "通信正常", "通信正常")
        , FFH("FF", "设备异常", "设备异常准备解析第二级")
        , FCH("FC", "设备异常", "设备异常")
        , FBH("FB", "操作超时", "操作超时")
        , EFH("EF", "操作失败", "管理员代号比对失败")
        , EEH("EE", "操作失败", "密令（通信密令）对比失败")
        , EDH("ED", "操作失败", "密钥（通信加密密钥）对比失败")
        , ECH("EC", "验证失败", "锁本机管理密码比对失败")
        , EBH("EB", "操作失败", "密令原文（通信加密原文）比对失败")
        , DFH("DF", "设备已被绑定", "设备已被绑定")
        , DEH("DE", "设备未被绑定", "设备未被绑定")
        , CFH("CF", "密码存储空间不足", "密码存储空间不足")
        , CEH("CE", "指纹存储空间不足", "指纹存储空间不足")
        , CDH("CD", "卡片存储空间不足", "卡片存储空间不足")
        , CCH("CC", "指纹传感器错误", "指纹传感器错误")
        , CBH("CB", "密码已存在", "密码已存在")
        , CAH("CA", "指纹已存在", "指纹已存在")
        , C9H("C9", "卡片已存在", "卡片已存在")
        , C8H("C8", "未添加密码、卡片", "未添加密码、卡片")
        , C7H("C7", "未添加密码、指纹", "未添加密码、指纹")
        , C6H("C6", "未添加卡片、指纹", "未添加卡片、指纹")
        , C5H("C5", "未添加指纹、密码、卡片", "未添加指纹、密码、卡片")
        , C4H("C4", "密码不存在", "密码不存在")
        , C3H("C3", "指纹不存在", "指纹不存在")
        , C2H("C2", "卡片不存在", "卡片不存在")
        , C1H("C1", "用户不存在", "用户不存在")
        , C0H("C0", "开门日志为空", "开门日志为空")
        , BFH("BF", "密码格式错误", "密码格式错误")
        , BEH("BE", "组合开锁检测错误", "组合开锁检测错误")
        , FEH("FE", "操作失败", "校验失败")
        , FDH("FD", "操作失败", "操作时序错误");


        private String strCode;

        private String codeMsg;
        /**
         * Only toString reads this field, and no getter exposes it.
         */
        private String tagMsg;

        DeviceCode(String strCode, String desc, String ps) {
            this.strCode = strCode;
            this.codeMsg = desc;
            this.tagMsg = ps;
        }

        @Override
        public String toString() {
            return "DeviceCode{" +
                    "strCode='" + strCode + '\'' +
                    ", codeMsg='" + codeMsg + '\'' +
                    ", 给自己看的 TagMsg='" + tagMsg + '\'' +
                    '}';
        }

        public String getStrCode() {
            return strCode;
        }

        public String getCodeMsg() {
            return codeMsg;
        }
    }

}
