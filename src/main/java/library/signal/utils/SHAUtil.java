/*
 * Derives an 8-hex-character code from data and key. The output of AESUtil.encryptAES is SHA-1
 * hashed, and the byte order of each 4-byte group of the 20-byte digest is reversed. Then 4 bytes
 * are taken at an offset chosen by the fourth digest byte modulo 16. Intermediate results sit in
 * instance fields and hexBuffer is reused, so calls on one instance must not overlap. Each call
 * ends by giving AESUtil fresh key and data block arrays.
 */
package library.signal.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import library.common.util.LogUtils;

public class SHAUtil {

    private String encryptedText="";//加密
    private String hexDigest,selectedSegment,shuffledHex;
    private int indexByte,offset;
    // 十六进制转字节时复用的缓冲区
    private byte[] hexBuffer = new byte[16];

    /**
     * 获取SHA1值
     */
    public String encryptToSHA(byte[] data,byte[] key) {
        MessageDigest messageDigest;
        byte[] byteArray = null;
        try {

            encryptedText=AESUtil.encryptAES(data,key);

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("SHAUtil","BaseAsyncTaskToDoImpl AES加密出错");
            // An AES failure returns null instead of a code, so callers must check for null.
            return null;
        }
        try {
            messageDigest = MessageDigest.getInstance("SHA-1");
            messageDigest.update(hexStringToBytes(encryptedText));
            byteArray = messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        hexDigest = byte2hex(byteArray);
        indexByte=Integer.parseInt(hexDigest.substring(6,8),16);
        // Example: hex characters 6 and 7 reading "a7" give 167 and offset 7, so the segment is
        // characters 14 to 22 of shuffledHex. The largest offset, 15, reaches characters 30 to 38,
        // still within the 40.
        offset=indexByte%16;

        shuffledHex= changeHeightToLow(hexDigest.substring(0, 8));
        shuffledHex = shuffledHex+changeHeightToLow(hexDigest.substring(8, 16));
        shuffledHex = shuffledHex+changeHeightToLow(hexDigest.substring(16, 24));
        shuffledHex = shuffledHex+changeHeightToLow(hexDigest.substring(24, 32));
        shuffledHex = shuffledHex+changeHeightToLow(hexDigest.substring(32, 40));

        selectedSegment =  shuffledHex.substring(offset*2, (offset*2)+8);

        LogUtils.e("SHAUtil",shuffledHex);
        LogUtils.e("SHAUtil",selectedSegment);


        changeHeightToLow(selectedSegment);
        // New arrays replace AESUtil's shared blocks, so the next encryptAES call starts from
        // fresh arrays.
        AESUtil.keyBlock=new byte[]{0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
        AESUtil.dataBlock=new byte[]{0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};

        return selectedSegment;
    }

    /**
     * 十六进制字符串转化成 二进制字节数组
     *
     * @param hexString 十六进制字符串
     * @return byte[]
     */
    private byte[] hexStringToBytes(String hexString) {
        // hexBuffer holds 16 bytes, so input is limited to 32 hex characters, which is the length
        // encryptAES returns.
        for (int i = 0; i < hexString.length() / 2; i++) {
            hexBuffer[i] = (byte) Integer.parseInt(
                    hexString.substring(i * 2, i * 2 + 2), 16);
        }
        return hexBuffer;
    }





    /**
     * 二行制转字符串
     *
     * @param bytes byte[]
     * @return String
     */
    public String byte2hex(byte[] bytes) {
        StringBuilder output = new StringBuilder();
        String temp = "";
        for (int i = 0; i < bytes.length; i++) {
            temp = (Integer.toHexString(bytes[i] & 0xff));
            if (temp.length() == 1) {
                output.append("0").append(temp);
            } else {
                output.append(temp);
            }
        }
        return output.toString();
    }




    //数据高低字节反转
    public  String changeHeightToLow(String str){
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


}
