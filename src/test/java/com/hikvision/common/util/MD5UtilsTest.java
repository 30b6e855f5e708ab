package com.hikvision.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The MD5 text that the SMS request's sign and the CustomPayload header's ns carry. */
public class MD5UtilsTest {

    @Test
    public void digestIsLowercaseHexOfUtf8Bytes() {
        // sendVerifyCode signs phone + random number with the full 32 characters
        assertEquals(32, MD5Utils.getMD5("13800000000" + "42").length());
        // leading zero bytes stay in the text
        assertEquals("0cc175b9c0f1b6a831c399e269772661", MD5Utils.getMD5("a"));
        // The 16-character form is the middle of the full digest, characters 8 to 23.
        assertEquals("c0f1b6a831c399e2", MD5Utils.get16BitMD5("a"));
    }
}
