/*
 * Converts money amounts between fen as a string and yuan as a double with BigDecimal, rounding
 * half up to whole fen.
 */
package com.obtaren.taxiapp.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额转换：分 与 元
 */
public class AmountUtils {

    /**
     * 分转元，如 "1234" -> "12.34"；空或不是数字时返回 "0.00"
     */
    public static String changeF2Y(String fen) {
        if (fen == null || fen.trim().length() == 0) {
            return "0.00";
        }
        try {
            // Moving the point two places to the left turns fen into yuan. For example, "5" gives
            // "0.05", "1234.5" gives 12.345, which rounds to "12.35", and "-150" gives "-1.50".
            return new BigDecimal(fen.trim()).movePointLeft(2).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return "0.00";
        }
    }

    /**
     * 元转分，如 12.34 -> 1234
     */
    public static long changeY2F(double yuan) {
        // BigDecimal.valueOf uses the double's shortest decimal form, so 0.1 becomes exactly 10
        // fen. For example, 12.345 becomes 1234.5, which rounds half up to 1235.
        return BigDecimal.valueOf(yuan).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValue();
    }
}
