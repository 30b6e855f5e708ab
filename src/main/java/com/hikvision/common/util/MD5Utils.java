/*
 * Computes MD5 digests as lowercase hex: of a file's bytes read in 1024-byte chunks, of a string's
 * UTF-8 bytes, and a 16-character slice of the string digest.
 */
package com.hikvision.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class MD5Utils {


    public static String getMD5(File file) {

        // Directories and missing paths return null before any stream is opened.
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        BigInteger bi = null;
        if (digest != null) {
            // Signum 1 reads the 16 digest bytes as a non-negative number even when the top bit is
            // set.
            bi = new BigInteger(1, digest.digest());
        }
        if (bi != null) {
            // BigInteger drops leading zero bytes, so %032x pads back to 32 hex digits.
            return String.format("%032x", bi);
        } else {
            return null;
        }

    }


    public static String get16BitMD5(String data) {
        String md5 = getMD5(data);
        // Keeps hex characters 8 to 23, the middle 16 of 32, which are digest bytes 4 to 11; a
        // null from the string hash passes through.
        return md5 == null ? null : md5.substring(8, 24);
    }

    /**
     * MD5 encode a string
     * Returns the MD5 String, or null if MD5 is not supported
     *
     * @param data
     * @return string
     */
    public static String getMD5(final String data) {

        //hex digits
        final char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        // Any exception, including the NullPointerException from null data, becomes a null return.
        try {
            byte[] btInput = data.getBytes(StandardCharsets.UTF_8);
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得密文完成哈希计算,产生16字节的二进制散列值
            byte[] md = mdInst.digest();

            // 把密文转换成十六进制的字符串形式
            // create a char array twice the size of md
            final char hexChars[] = new char[md.length * 2];
            // record the write position in the char array
            int k = 0;
            for (byte byte0 : md) {
                // The byte is sign-extended to int before the shift, so the mask keeps just the
                // high nibble; byte 0xAB (-85) writes 'a' then 'b'.
                hexChars[k++] = hexDigits[byte0 >>> 4 & 0xf];
                hexChars[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(hexChars);
        } catch (Exception e) {
            return null;
        }

    }
}
