/*
 * Static helpers that convert between text, hex, binary and Unicode escape strings, reorder hex
 * digits, and build time strings and serial-based identifiers. The pairwise hex parsers read two
 * characters per byte and ignore an odd final character. The byte-to-hex formatters differ:
 * byte2HexStr separates uppercase bytes with spaces, parseByte2HexStr is uppercase, and
 * bytesToHexString is lowercase and returns null for empty input. GetStreamNumber and
 * getStringDate() chain together to prefix the device serial to a timestamp.
 */
package library.signal.utils;

import android.text.TextUtils;

import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import library.common.util.LogUtils;

public class StringChangeTool {

    /**
     * 十六转换字符串
     * @param hexByte 十六进制的字节
     * @return Sting 字符串
     */
    public static String hexStr2Str(String hexByte) {
        String str = "0123456789ABCDEF";
        // Spaces are removed and letters upper-cased before lookup, so "4a 42" is read as bytes
        // 0x4A 0x42. new String then decodes with the platform default charset.
        char[] hexV = hexByte.toString().trim().replace(" ", "").toUpperCase(Locale.US).toCharArray();
        byte[] byteArr = new byte[hexV.length / 2];
        int n;
        for (int i = 0; i < byteArr.length; i++) {
            n = str.indexOf(hexV[2 * i]) << 4;
            n |= str.indexOf(hexV[2 * i + 1]);
            byteArr[i] = (byte) (n & 0xff);
        }
        return new String(byteArr);
    }

    /**
     * 字符串转换十六进制
     * @param src 字符串
     * @return String 十六进制
     */
    public static String str2HexStr(String src) {
        char[] HEX_CHAR_TABLE = {
                '0', '1', '2', '3',
                '4', '5', '6', '7',
                '8', '9', 'A', 'B',
                'C', 'D', 'E', 'F'};

        StringBuilder sb = new StringBuilder("");
        byte[] bs = src.getBytes();
        int bit;
        for (int i = 0; i < bs.length; i++) {
            bit = (bs[i] & 0x0f0) >> 4;
            sb.append(HEX_CHAR_TABLE[bit]);
            bit = bs[i] & 0x0f;
            sb.append(HEX_CHAR_TABLE[bit]);
        }

        // 不足26位时末尾补0
        int tt= 26-sb.toString().trim().replace(" ", "").length();
        for (int j = 0; j < tt; j++) {
            sb.append("0");
        }

        return sb.toString().trim();
    }



    /**
     * 字节数组转为以空格分隔的十六进制字符串
     *
     * @param bytearr 字节数组
     * @return 十六进制字符串
     */
    public static String byte2HexStr(byte[] bytearr) {
        StringBuilder sb = new StringBuilder("");
        String sTemp = null;
        for (int n = 0; n < bytearr.length; n++) {
            sTemp = Integer.toHexString(0xFF & bytearr[n]);
            if (sTemp.length() == 1)
                sTemp = "0" + sTemp;
            sb.append(sTemp);
            sb.append(" ");
        }

        // Every byte is followed by a space and trim removes the last one, so {1, -1} gives "01
        // FF".
        return sb.toString().toUpperCase().trim();
    }

    /**
     * 把十六进制表示的字节数组字符串，转换成字节数组
     *
     * @param hexString 十六进制表示的字节数组字符串
     * @return byte[] 字节数组
     */
    public static byte[] hexStr2Bytes(String hexString) {
        int len = (hexString.length() / 2);
        System.out.println(len);
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            // The two one-character substrings together equal the pair at i*2, so "0aff" gives
            // {10, -1}.
            result[i] = (byte) Integer.parseInt(
                    hexString.substring(i * 2, (i * 2) + 1)
                            + hexString.substring((i * 2) + 1, (i * 2) + 2), 16);
        }
        return result;
    }


    public static String strToUnicode(String strText) throws Exception {
        StringBuilder sb = new StringBuilder();
        char c;
        for (int i = 0; i < strText.length(); i++) {
            c = strText.charAt(i);
            String strHex = Integer.toHexString(c);
            if (c > 128) {
                sb.append("\\u" + bu0(strHex, 4));
            } else {
                sb.append("\\u00" + strHex);
            }
        }
        return sb.toString();
    }
    /**
     * 将Unicode转为字符串
     *
     * @param unicode Unicode
     * @return 字符串
     */

    public static String unicodeToString(String unicode) {
        int count= unicode.length()/6;
        StringBuilder stringBuffer=new StringBuilder();
        for(int i=0;i<count;i++){
            String str = unicode.substring(6 * i, 6 * (i + 1));
            String ustr="";
            ustr=str.substring(2,4)+"00";
            char[] cbuf=Character.toChars(Integer.valueOf(ustr, 16)+Integer.valueOf(str.substring(4), 16));
            stringBuffer.append(new String(cbuf));


        }

        return stringBuffer.toString();
    }



    /**
     * 16进制字符串转换为二进制字符串
     * @param strString 16进制字符串
     * @return 二进制字符串
     */
    public static String hexStringToByte(String strString)
    {

        // Leading zeros are not kept; for example, "0A" gives "1010". Input above the int range
        // throws NumberFormatException.
        return Integer.toBinaryString(Integer.parseInt(strString, 16));
    }



    /**
     * 十六进制字符串转换为字节数组，空字符串返回null
     * @param hexStr2Bytes  数据的十六进制字符串
     * @return  字节数组
     */
    public static byte[] parseHexStr2Byte(String hexStr2Bytes) {
        if (hexStr2Bytes.length() < 1) {
            return null;
        }


        byte[] result = new byte[hexStr2Bytes.length() / 2];
        for (int i = 0; i < hexStr2Bytes.length() / 2; i++) {
            int high = Integer.parseInt(hexStr2Bytes.substring(i * 2, i * 2 + 1), 16);
            int low = Integer.parseInt(hexStr2Bytes.substring(i * 2 + 1, i * 2 + 2), 16);
            // Each digit is parsed alone and combined as high*16+low, so "FF" gives 255, stored as
            // -1.
            result[i] = (byte) (high * 16 + low);
        }

        return result;
    }



    /**
     * 字节数组转换为大写十六进制字符串
     *
     * @param b   数据的字节数组
     * @return 数据的字符串
     */
    public static String parseByte2HexStr(byte[] b) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            int temp = b[i] & 0xff;
            String tempHex = Integer.toHexString(temp);
            if (tempHex.length() == 1) {
                tempHex = "0" + tempHex;
            }
            sb.append(tempHex.toUpperCase());
        }
        return sb.toString();
    }


    public static String add0(String value,int len){
        String  padded= value;
        // Appends at most one 0 per pass over len passes, which is enough to reach len. ("AB", 4)
        // gives "AB00", and longer values stay unchanged.
        for (int i = 0; i < len; i++) {
            if (padded.length() < len) {
                padded += "0";
            }
        }
        return padded;
    }

    public static String bu0(String str1,int len){

        // null is treated as empty, so bu0(null, 3) gives "000", while ("7", 3) gives "007".
        if(TextUtils.isEmpty(str1)){
            str1="";
        }
        for (int i = 0; i < len; i++) {
            if (str1.length()<len){
                str1="0"+str1;
            }
        }
        return str1;
    }


    /**
     * 字节数组转换为十六进制的字符串表现形式
     *
     * @param bs 字节数组
     * @return 十六进制字符串，数组为空时返回null
     */
    public static String bytesToHexString(byte[] bs) {
        StringBuilder sb = new StringBuilder("");
        String temp;
        // Unlike the other formatters, null or empty input returns null rather than a string.
        if (bs == null || bs.length <= 0) return null;
        for (int i = 0; i < bs.length; i++) {
            temp = Integer.toHexString(0xFF & bs[i]);
            if (temp.length() < 2) sb.append(0).append(temp);
            else sb.append(temp);
        }
        return sb.toString();
    }


    /**数据高低字节反转
     *
     * @param str
     * @return
     */
    public static String changeHeightToLow(String str){
        String returnStr="";
        String[] arrHexByte = new String[str.length() / 2];
        StringBuffer strBuffer = new StringBuffer();
        int ii=0;
        for (int i = 0; i < str.length();) {
            arrHexByte[ii]= str.substring(i, i + 2);
            i=i + 2;
            ii++;
        }
        for (int i = arrHexByte.length - 1; i >= 0;i--) {
           strBuffer.append(arrHexByte[i]);
        }

        returnStr=strBuffer.toString();
        return returnStr;
    }
    /**
     * Reverses single characters, so "0102" becomes "2010", unlike changeHeightToLow.
     */
    public static String changeHeightToLow1(String str){
        String returnStr="";
        String[] arrHexByte = new String[str.length()];
        StringBuffer strBuffer = new StringBuffer();
        int ii=0;
        for (int i = 0; i < str.length();) {
            arrHexByte[ii]= str.substring(i, i + 1);
            i=i + 1;
            ii++;
        }
        for (int i = arrHexByte.length - 1; i >= 0;i--) {
            strBuffer.append(arrHexByte[i]);
        }

        returnStr=strBuffer.toString();
        return returnStr;
    }



    public static String formatYearToHex(String slotNum, int len) {
        int value = Integer.parseInt(slotNum, 10);
        // Width len is a minimum: ("300", 4) gives "012c", and larger values are not cut.
        return String.format("%0" + len + "x", value);
    }



    //字节高低位转换值
    public static String changeYear(String year,String month){
        if(TextUtils.isEmpty(year)){
            return "0000";
        }
        if(TextUtils.isEmpty(month)){
            return "0000";
        }
        List<String> list = new ArrayList<>();
        list.add(year);
        list.add(month);
        // Swapping puts month first, so ("AB", "CD") returns "CDAB"; an empty part returns "0000".
        Collections.swap(list, 0, 1);

        year=list.get(0);
        month=list.get(1);
        return year+month;
    }
    /**
     * 16进制转换成为10进制
     * param hex 16进制数字
     * return 10进制数字
     */
    public static String hexToDec(String hex) {
        // Example: "1F" gives "31".
        int dec = Integer.parseInt(hex, 16);

        return Integer.toString(dec, 10);
    }

   public static String GetStreamNumber(){
       String stramnum;//流水号
       // The random part runs from 100 to 999, so it is always three digits. A null serial makes
       // the text start with null.
       stramnum=getStringDate() + ((int) (Math.random() * 900) + 100);
        return stramnum;
    }




    public static String getStringDate() {
        Date currentTime = new Date();
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe. It
        // uses the default locale and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String dateString = formatter.format(currentTime);
        dateString= getSerialNumber()+dateString;
        return dateString;
    }
    /** 
     * 将毫秒换成 yyyy-MM-dd HH:mm:ss 格式的日期字符串
     * @param millis 毫秒
     * @return 转换后的字符串 
     */ 
 public static String getStringDate(long millis) { 
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // DateFormat.format(Object) accepts the boxed long as epoch milliseconds.
        String dateString = formatter.format(millis); 
       
        return dateString; 
    }

    //String--> long
    public static long stringToDate(String str) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        long longTime = 0;
        try {
            LogUtils.i("查询排序 str ： "+str);
            date = format.parse(str);
            longTime = date.getTime();  // 时间根据长整型的值存储
            LogUtils.i("查询排序 dateLong1 ： "+longTime);

        } catch (ParseException e) {
            // Unparseable text falls back to the current time instead of failing.
            longTime=new Date().getTime();
            LogUtils.i("查询排序 dateLong2 ： "+longTime);

        }
        return longTime;

    }


    /**
     * 获取设备序列号
     * @return ;
     */
    public static String getSerialNumber() {
        String serial = null;
        try {
            // SystemProperties is not public SDK API, so it is reached by reflection. Any failure
            // leaves serial null.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            serial = (String) get.invoke(c, "ro.serialno");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serial;
    }
}
