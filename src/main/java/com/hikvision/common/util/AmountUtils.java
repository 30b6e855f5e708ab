package com.hikvision.common.util;

import java.math.BigDecimal;

/**
 * Money amounts: the server counts in fen, the screens show yuan.
 */
public class AmountUtils {

    /**
     * Fen as yuan with two decimals, for example 1250 gives "12.50" and -5 gives "-0.05".
     */
    public static String fen2yuan(long fen) {
        // Scale 2 makes fen exact hundredths, with no floating-point rounding.
        return BigDecimal.valueOf(fen, 2).toPlainString();
    }
}
