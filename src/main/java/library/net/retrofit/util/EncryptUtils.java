/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, and carries the
 * ciphertext as lowercase hex. The key and the IV are both built from the bytes of a fixed prefix
 * plus Contract.keyEnd, so a value encrypted here decrypts only with the same keyEnd.
 */
package library.net.retrofit.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import library.net.retrofit.contract.Contract;

/**
 * Des加解密工具
 *
 */
public class EncryptUtils {
    public static String KEY = "@#$" + Contract.keyEnd;
    /**
     * Copied from KEY when the class initialises, so later assignments to the public KEY field do
     * not change the key used by encrypt and decrypt.
     */
    private static final String secretKey = KEY;

    public static String decrypt(String str) throws Exception {
        byte[] src = hexToBytes(str);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        // DESKeySpec takes the first 8 bytes as the key and throws InvalidKeyException when fewer
        // than 8 are supplied.
        DESKeySpec desKeySpec = new DESKeySpec(secretKey.getBytes("UTF-8"));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey key = keyFactory.generateSecret(desKeySpec);
        IvParameterSpec iv = new IvParameterSpec(secretKey.getBytes("UTF-8"));
        cipher.init(Cipher.DECRYPT_MODE, key, iv);
        byte[] retByte = cipher.doFinal(src);
        return new String(retByte, "UTF-8");
    }

    public static String encrypt(String str) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        DESKeySpec desKeySpec = new DESKeySpec(secretKey.getBytes("UTF-8"));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey key = keyFactory.generateSecret(desKeySpec);
        IvParameterSpec iv = new IvParameterSpec(secretKey.getBytes("UTF-8"));
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        byte[] cryptograph = cipher.doFinal(str.getBytes("UTF-8"));
        return bytesToHex(cryptograph);
    }

    private static byte[] hexToBytes(String str) {
        // Expects an even-length hex string: an odd trailing character is dropped by the integer
        // division, and a non-hex pair throws NumberFormatException. For example, "0a1f" becomes
        // the bytes {10, 31}.
        byte[] buff = new byte[str.length() / 2];
        for (int i = 0; i < buff.length; i++) {
            buff[i] = (byte) Integer.parseInt(str.substring(i * 2, i * 2 + 2),
                    16);
        }
        return buff;
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        //把数组每一字节换成16进制连成字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];
            // Java bytes are signed, so -1 is shifted to 255. Values below 16 get a leading zero
            // so every byte prints as two digits, as in 10 becoming "0a".
            if (digital < 0) {
                digital += 256;
            }
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        return md5str.toString();//最终string
    }
}
