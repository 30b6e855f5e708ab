package com.hikvision.common.util;

import java.nio.charset.Charset;

/**
 * Pinyin initials of Chinese text, by the GB2312 order of the common (level 1) characters, which
 * are sorted by their reading.
 */
public class Cn2Spell {

    private static final Charset GB2312 = Charset.forName("GB2312");

    /**
     * Section-position codes where each initial's characters begin; the last entry ends the
     * level 1 characters.
     */
    private static final int[] INITIAL_STARTS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594,
            2787, 3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925,
            5249, 5590};
    private static final char[] INITIALS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l',
            'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    /**
     * The lowercase initial of the text's first character, for example "北京" gives "b"; a
     * letter or digit gives itself in lowercase, and an empty text gives "".
     */
    public static String getPinYinFirstLetter(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        char first = text.charAt(0);
        // ASCII is returned lowercased as it is, which covers letters and digits.
        if (first < 0x80) {
            return String.valueOf(Character.toLowerCase(first));
        }
        byte[] bytes = String.valueOf(first).getBytes(GB2312);
        // A character that GB2312 cannot encode comes out as a single replacement byte and is
        // returned unchanged.
        if (bytes.length < 2) {
            return String.valueOf(first);
        }
        // Each byte minus 160 gives the section and the position, e.g. bytes 0xB0 0xA1 give 16 *
        // 100 + 1 = 1601.
        int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
        for (int i = 0; i < INITIALS.length; i++) {
            // INITIAL_STARTS has one more entry than INITIALS, so i + 1 stays in range; codes
            // outside every range return the character itself.
            if (code >= INITIAL_STARTS[i] && code < INITIAL_STARTS[i + 1]) {
                return String.valueOf(INITIALS[i]);
            }
        }
        return String.valueOf(first);
    }
}
