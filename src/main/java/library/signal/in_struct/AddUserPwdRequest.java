/*
 * Encodes three kinds of user password into requests with identifier "01" and packet code "32".
 * Each public builder joins three parts: a type code from PwdType, the password converted by
 * str2HexStr and passed through add0 with width 26, and a trailing schedule field. BuildePeriodic
 * derives its schedule from the week string and the start and end hours. BuildePhased calls
 * formatDateToHex for both dates, and formatDateToHex relies on changeYear to swap the two year
 * bytes. No log line here prints the password text; those lines print a mask instead.
 */
package library.signal.in_struct;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import library.common.util.LogUtils;
import library.signal.parser.BeanToBle_Package;
import library.signal.utils.StringChangeTool;

/**
 * 添加用戶密碼
 */

public class AddUserPwdRequest {
    /**
     * Type codes become the first two characters of the packet data; msg is a label and is not
     * part of any packet built here.
     */
    public enum PwdType {
        //可根据需要自行添加
        CC_PWD_TYPE_USER_NORMAL("01", "永久密码"),
        CC_PWD_TYPE_USER_PERIODIC("03", "周期密码"),
        CC_PWD_TYPE_USER_PHASED("04", "阶段密码"),
        ;

        private String type;
        private String msg;

        private PwdType(String type, String msg) {
            this.type = type;
            this.msg = msg;
        }

        public String getType() {
            return type;
        }

        public String getMsg() {
            return msg;
        }
    }


    /**
     * 添加永久密码<PWD_SEQ>功能
     */
    public static BeanToBle_Package BuildeNormal(String libPwdData) {
        LogUtils.i("BaseAsyncTaskToDoImpl 用戶密碼（永久密码）");
        String pwdType = PwdType.CC_PWD_TYPE_USER_NORMAL.getType();
        String pwd = StringChangeTool.str2HexStr(libPwdData);
        pwd = StringChangeTool.add0(pwd, 26);
        String periodic = "000000";
        String phased = "000000000000000000000000";

        LogUtils.i("BaseAsyncTaskToDoImpl 用戶密碼（永久密码）" + " pwdType.getType() :" + pwdType + "\n pwd : " + "******" + "\n periodic : " + periodic + "\n phased : " + phased);

        // A permanent entry has no schedule, so 32 zero characters follow the password; the phased
        // builder's tail is also 32 characters when bu0 yields two characters per field.
        String data = pwdType + pwd + "00000000000000000000000000000000";
        return new BeanToBle_Package.Builder()
                .setIndentifier("01")
                .setPacket_code("32")
                .setPacket_data(data)
                .build();
    }

    /**
     * 添加周期密码<PWD_SEQ>功能
     */
    public static BeanToBle_Package BuildePeriodic(String weekBinStr/*星期二进制*/, Date StartTime,/*开始日期*/Date EndTime/*结束日期*/, String libPwdData) {
        // The week string is inserted as given, so the caller must supply it already in its wire
        // form.
        LogUtils.i("BaseAsyncTaskToDoImpl 用戶密碼（周期密码）");
        String pwdType = PwdType.CC_PWD_TYPE_USER_PERIODIC.getType();
        String pwd = StringChangeTool.str2HexStr(libPwdData);
        pwd = StringChangeTool.add0(pwd, 26);
        // Only the hour of each Date is used; the date, minutes and seconds are dropped.
        SimpleDateFormat format = new SimpleDateFormat("HH");
        String strt = format.format(StartTime);
        // Example: an 18:30 end time formats as "18", parses to 18 and becomes hex "12"; a 09:00
        // start gives "9", which is passed to bu0 with width 2.
        String stop = format.format(EndTime);
        //佔三個字節分別爲：星期 起始小時 結束小時
        String periodic = weekBinStr + StringChangeTool.bu0(Integer.toHexString(Integer.parseInt(strt)), 2) + StringChangeTool.bu0(Integer.toHexString(Integer.parseInt(stop)), 2);

        String phased = "000000000000000000000000";

        LogUtils.i("BaseAsyncTaskToDoImpl 用戶密碼（周期密码）" + " pwdType.getType() :" + pwdType + "\n pwd : " + "******" + "\n periodic : " + periodic + "\n phased : " + phased);

        // Layout: type code, password, the week-plus-hours field, then 26 zero characters.
        String data = pwdType + pwd + periodic + "00000000000000000000000000";
        return new BeanToBle_Package.Builder()
                .setIndentifier("01")
                .setPacket_code("32")
                .setPacket_data(data)
                .build();
    }

    /**
     * 添加阶段性密码<PWD_SEQ>功能
     */
    public static BeanToBle_Package BuildePhased(Date StartTime,/*开始日期*/Date EndTime/*结束日期*/, String libPwdData) {

        LogUtils.i("BaseAsyncTaskToDoImpl 用戶密碼（阶段性密码）");
        String pwdType = PwdType.CC_PWD_TYPE_USER_PHASED.getType();
        String pwd = StringChangeTool.str2HexStr(libPwdData);
        pwd = StringChangeTool.add0(pwd, 26);
        String periodic = "000000";
        // Start and end are encoded back to back, each as a swapped year followed by month, day,
        // hour and minute.
        String phased = formatDateToHex(StartTime) + formatDateToHex(EndTime);

        LogUtils.i("BaseAsyncTaskToDoImpl 用戶密碼（阶段性密码）" + " pwdType.getType() :" + pwdType + "\n pwd : " + "******" + "\n periodic : " + periodic + "\n phased : " + phased);

        // Eight zero characters sit between the password and the two encoded dates.
        String data = pwdType + pwd + "00000000" + phased;
        return new BeanToBle_Package.Builder()
                .setIndentifier("01")
                .setPacket_code("32")
                .setPacket_data(data)
                .build();
    }

    /**
     * Encodes one Date as the year from formatYearToHex, byte-swapped, followed by month, day,
     * hour and minute in hex, each passed through bu0 with width 2.
     */
    private static String formatDateToHex(Date StartTime) {
        //前2個字節為年，高低位互換
        String changeYearToHex = StringChangeTool.formatYearToHex(new SimpleDateFormat("yyyy").format(StartTime), 4);
        LogUtils.i("BaseAsyncTaskToDoImpl StartData hexYear : " + changeYearToHex);
        // Needs at least four characters from formatYearToHex, or substring throws; if it returns
        // "07E8", changeYear turns the halves into "E807".
        String yearSubStart = changeYearToHex.substring(0, 2);
        String yearSubStop = changeYearToHex.substring(2, 4);
        String endYear = changeYear(yearSubStart, yearSubStop);
        LogUtils.i("BaseAsyncTaskToDoImpl StartData endYear : " + endYear);
        //後4個字節為月 日 小時 分鐘
        SimpleDateFormat format = new SimpleDateFormat("MM-dd-HH-mm");
        // Example: 31 December at 23:59 formats as "12-31-23-59", and the loop turns the parts
        // into hex "c", "1f", "17" and "3b" before bu0.
        String strTime = format.format(StartTime);
        String sub[] = strTime.split("-");
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(endYear);
        for (int x = 0; x < sub.length; x++) {
            int integer = Integer.parseInt(sub[x]);
            String unpaddedHex = Integer.toHexString(integer);
            String hex = StringChangeTool.bu0(unpaddedHex, 2);
            stringBuffer.append(hex);
        }

        String time = stringBuffer.toString();

        LogUtils.i("BaseAsyncTaskToDoImpl StartData time : " + time);
        return time;
    }

    /**
     * Returns s2 followed by s1; the list swap only does the reordering. A null or empty argument
     * yields "0000", because TextUtils.isEmpty treats null as empty.
     */
    public static String changeYear(String s1, String s2) {
        if (TextUtils.isEmpty(s1)) {
            return "0000";
        }
        if (TextUtils.isEmpty(s2)) {
            return "0000";
        }
        List<String> list = new ArrayList<>();
        list.add(s1);
        list.add(s2);
        Collections.swap(list, 0, 1);
        return list.get(0) + list.get(1);
    }
}
