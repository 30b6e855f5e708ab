package com.hikvision.common.util;

/**
 * Text helpers of the common library.
 */
public class StringUtils {

    /**
     * True when the text is not empty and every character is a Chinese character.
     */
    public static boolean isChineseString(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            // Only HAN counts, so digits, Latin letters and punctuation such as '，' make the
            // result false.
            if (Character.UnicodeScript.of(text.codePointAt(i)) != Character.UnicodeScript.HAN) {
                return false;
            }
        }
        return true;
    }

    /**
     * The digits of the text in their order, for example "2020年07月" gives "202007".
     */
    public static String getDigitsFromText(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder digits = new StringBuilder();
        for (char c : text.toCharArray()) {
            // Only ASCII 0 to 9 are kept; full-width digits such as '１' are dropped.
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        return digits.toString();
    }
}
