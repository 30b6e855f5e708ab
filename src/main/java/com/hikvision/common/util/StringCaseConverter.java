package com.hikvision.common.util;

/**
 * Character width conversions.
 */
public class StringCaseConverter {

    /**
     * Full-width letters, digits, punctuation and spaces to their half-width (DBC) forms, for
     * example "ＡＢ１，" gives "AB1,"; Chinese characters are kept.
     */
    public static String toDBC(String input) {
        if (input == null) {
            return null;
        }
        char[] chars = input.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // The ideographic space has no fixed offset to ' ', so it is mapped on its own.
            if (chars[i] == '\u3000') {
                chars[i] = ' ';
            } else if (chars[i] > '\uFF00' && chars[i] < '\uFF5F') {
                // U+FF01 to U+FF5E map down by 0xFEE0; for example, U+FF21 'Ａ' becomes U+0041 'A'.
                chars[i] = (char) (chars[i] - 0xFEE0);
            }
        }
        return new String(chars);
    }
}
