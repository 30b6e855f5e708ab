/*
 * Checks two utilities under Robolectric. Fen amounts are formatted as yuan text. Passwords become
 * a SHA-256 hex digest, which is then AES-encrypted and Base64-encoded for sending.
 */
package com.hikvision.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the money and password screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    @Test
    public void fenAreShownAsYuanWithTwoDecimals() {
        // 1250 fen divided by 100 gives 12.50 yuan, kept to two decimal places.
        assertEquals("12.50", AmountUtils.fen2yuan(1250));
    }

    @Test
    public void passwordsAreHashedThenEncryptedForTheServer() throws Exception {
        String hash = EncryptionUtil.sha256Encrypt("abc");
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", hash);
        Cipher cipher = Cipher.getInstance(EncryptionUtil.AES_TRANSFORMATION);
        // The decrypting cipher uses the same transformation and the UTF-8 bytes of the same key,
        // so a round trip proves that the encryption settings match.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(
                EncryptionUtil.AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        String sent = EncryptionUtil.aesEncrypt(hash);
        // Only the standard Base64 alphabet with trailing padding may appear, because the standard
        // decoder below has to read it.
        assertTrue(sent.matches("[A-Za-z0-9+/]+=*"));
        assertEquals(hash, new String(cipher.doFinal(Base64.getDecoder().decode(sent)),
                StandardCharsets.UTF_8));
    }
}
