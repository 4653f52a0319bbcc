/*
 * Encrypts text with DES in CBC mode with PKCS5 padding, and converts ciphertext to and from
 * uppercase hex. The first eight characters of key serve as both the DES key and the IV, so
 * encrypt and decrypt need keys with the same first eight characters. Both return null on any
 * failure, after printing the stack trace.
 */
package com.brabevel.oopleet.helper;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DESCoder {

    public static String byte2Hex(byte[] inStr) {
        String stmp = "";
        String outStr = "";
        for (int n = 0; n < inStr.length; n++) {
            // Masking with 0xFF turns the signed byte into 0..255, and a single digit gets a
            // leading zero: byte -1 gives FF and byte 10 gives 0A.
            stmp = Integer.toHexString(inStr[n] & 0xFF);
            outStr = outStr + (stmp.length() == 1 ? "0" + stmp : stmp);
        }
        return outStr.toUpperCase();
    }

    public static String decrypt(String value, String key) {

        String decrypt = null;
        byte[] data = null;
        try {
            // A key shorter than eight characters makes substring throw; the catch then leaves
            // decrypt null.
            DESKeySpec dks = new DESKeySpec(key.substring(0, 8).getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(dks);

            // using DES in CBC mode
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec(key.substring(0, 8).getBytes());//初始化向量

            cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);

            // hex2Byte returns null for odd-length, empty or non-hex input, which makes doFinal
            // fail, so the result stays null.
            data = cipher.doFinal(hex2Byte(value));
            decrypt = new String(data);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return decrypt;
    }

    public static String encrypt(String value, String key) {
        String encrypt = null;
        byte[] data = null;
        try {
            DESKeySpec dks = new DESKeySpec(key.substring(0, 8).getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(dks);

            // using DES in CBC mode
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec(key.substring(0, 8).getBytes());//初始化向量

            cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);

            data = cipher.doFinal(value.getBytes());
            encrypt = byte2Hex(data);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return encrypt;
    }

    public static byte[] hex2Byte(String str) {// 十六进制字符串转二进制
        if (str == null)
            return null;
        str = str.trim();
        int len = str.length();
        if (len == 0 || len % 2 == 1)
            return null;
        byte[] b = new byte[len / 2];
        try {
            for (int i = 0; i < str.length(); i += 2) {
                // Each pair of digits becomes one byte, so "0A1F" yields {10, 31}. A non-hex pair
                // throws, and the method then returns null.
                b[i / 2] = (byte) Integer.decode("0x" + str.substring(i, i + 2)).intValue();
            }
            return b;
        } catch (Exception e) {
            return null;
        }
    }
}
