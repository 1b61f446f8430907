/*
 * Holds two separate AES schemes plus hex helpers. encryptAES copies key and data into the static
 * 16-byte keyBlock and dataBlock, encrypts with AES/CFB128/PKCS7Padding under the static iv, and
 * returns 32 hex characters. Because the blocks are static, every caller shares them, and SHAUtil
 * replaces them after each use. encrypt and decrypt instead derive a 16-byte key from the seed and
 * run AES/CBC/PKCS5Padding. They pass ciphertext between them as uppercase hex through bytesToHex
 * and hexToBytes.
 */
package library.signal.utils;

import android.annotation.SuppressLint;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {
    static byte[] iv = new byte[]{0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15};

    public static byte[] keyBlock =new byte[]{0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
    public static byte[] dataBlock =new byte[]{0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};

    /*
     AES/CFB128/PKCS7Padding 加密，返回前16个字节的十六进制字符串
     */
    public static String encryptAES(byte[] data, byte[] key) throws InvalidKeyException,
            NoSuchAlgorithmException,
            NoSuchPaddingException,
            UnsupportedEncodingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {

        // Clears leftovers from an earlier, longer key. Key bytes land from index 0 and the rest
        // stay zero. Precondition: key.length is at most keyBlock.length (16), since every key
        // byte is copied.
        Arrays.fill(keyBlock, (byte) 0);
        for(int i=0;i<key.length;i++){
            keyBlock[i]=key[i];
        }

        SecretKeySpec secretKeySpec2 = new SecretKeySpec(keyBlock, "AES");
        // Data is cut or zero-filled to exactly 16 bytes. Five bytes of data fill indexes 0-4 and
        // indexes 5-15 stay zero, while a 20-byte array loses its last 4 bytes.
        int lengthNum =Math.min(data.length, dataBlock.length);
        Arrays.fill(dataBlock, (byte) 0);
        for(int i=0;i<lengthNum;i++){
            dataBlock[i] = data[i];
        }

        IvParameterSpec IvParameterSpec = new IvParameterSpec(iv);
        Cipher cipheriv =Cipher.getInstance("AES/CFB128/PKCS7Padding");
        cipheriv.init(Cipher.ENCRYPT_MODE, secretKeySpec2,IvParameterSpec);
        byte[] encryptedBytes = cipheriv.doFinal(dataBlock);
        Log.e("AESUtil",bytesToHex(encryptedBytes));

        // bytesToHex gives two characters per byte, so the first 32 characters cover the
        // ciphertext of the 16 bytes of dataBlock. Any further output bytes are dropped.
        String dataFinel = bytesToHex(encryptedBytes).substring(0, 32);//截取16个字节
        Log.e("encrypted","encryptedBytes[i]:"+dataFinel);
        return dataFinel;
    }



    //加密
    public static String encrypt(String seed, String plainText) throws Exception {
        byte[] rawKey = AESUtil.generateSeededKey(seed.getBytes());
        byte[] encryptBytes = encryptBytes(rawKey, plainText.getBytes());
        return bytesToHex(encryptBytes);
    }

    //解密
    public static String decrypt(String seed, String encrypted) throws Exception {
        byte[] rawKey = AESUtil.generateSeededKey(seed.getBytes());
        byte[] encryptBytes = AESUtil.hexToBytes(encrypted);
        byte[] decryptBytes = decryptBytes( rawKey, encryptBytes);
        return new String(decryptBytes);
    }

    //生成加密秘钥
    @SuppressLint("TrulyRandom")
    private static byte[] generateSeededKey(byte[] seed) throws Exception{
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        // SHA-256 yields 32 bytes, and keeping the first 16 gives an AES-128 key. The same seed
        // always gives the same key, which decrypt relies on.
        byte[] raw = Arrays.copyOf(md.digest(seed), 16);
        return raw;
    }

    // 加密字节数据
    private static byte[] encryptBytes(byte[] key, byte[] clear) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // decryptBytes builds the same IV, a fresh array of the cipher's block size, so ciphertext
        // from here decrypts only with that IV.
        cipher.init(Cipher.ENCRYPT_MODE,skeySpec,new IvParameterSpec(new byte[cipher.getBlockSize()]));
        byte[] encrypted = cipher.doFinal(clear);
        return encrypted;
    }

    // 解密字节数组
    private static byte[] decryptBytes(byte[] key, byte[] encrypted) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE,skeySpec,
                new IvParameterSpec(new byte[cipher.getBlockSize()]));
        byte[] decrypted = cipher.doFinal(encrypted);
        return decrypted;
    }

    public static byte[] dataToByte(String date1){

        // Parses two hex digits per byte. An odd final character is ignored and a non-hex pair
        // throws NumberFormatException; for example, "0AFF" gives {0x0A, -1}.
        byte[] dataKey = new byte[date1.length()/2];
        for(int i=0;i<dataKey.length;i++){
            dataKey[i] = 0x00;
        }

        for (int i = 0; i < (date1.length()/2); i++) {
            dataKey[i] =  (byte)Integer.parseInt(date1.substring(i * 2, i * 2 + 2),16);
        }
        return dataKey;
    }

    private static byte[] hexToBytes(String hex) {
        int size = hex.length() / 2;
        byte[] ret = new byte[size];
        for (int i = 0; i<size; i++) {
            // byteValue keeps the low 8 bits, so "FF" parsed as 255 becomes -1.
            ret[i] = Integer.valueOf(hex.substring(i * 2, i * 2 + 2),16).byteValue();
        }
        return ret;
    }

    private static void appendHexByte(StringBuffer sb, byte b) {
        final String HEX = "0123456789ABCDEF";
        // The mask after the shift drops sign-extended bits, so b = -1 (0xFF) yields "FF" rather
        // than an index out of range.
        sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
    }

    private static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuffer builder = new StringBuffer(2 * bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            appendHexByte(builder, bytes[i]);
        }
        return builder.toString();
    }
}
