package com.hikvision.common.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Password hashing and the encryption of secrets sent to the server.
 */
public class EncryptionUtil {

    /**
     * The AES-128 key shared with the server, which decrypts what aesEncrypt gives.
     */
    public static final String AES_KEY = "CityParkAesKey16";

    /**
     * AES in ECB mode with PKCS#5 padding.
     */
    public static final String AES_TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /**
     * SHA-256 of the text's UTF-8 bytes, as 64 lowercase hex digits.
     */
    public static String sha256Encrypt(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256")
                    .digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Two hex digits per byte, high nibble first, keeping leading zeros, e.g. byte
                // 0x0A gives "0a".
                hex.append(Character.forDigit((b >> 4) & 0xf, 16))
                        .append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            // Every Java platform must provide SHA-256, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The text's UTF-8 bytes encrypted with {@link #AES_KEY}, in standard Base64 without line
     * breaks.
     */
    public static String aesEncrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance(AES_TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE,
                    new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            // PKCS#5 pads to 16-byte blocks, e.g. 5 bytes of text give 16 and 16 bytes give 32.
            byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
