/*
 * Turns money text into uppercase Chinese numerals for voice output. moneyFormat only normalises
 * text to two decimals. convert parses the text with BigDecimal, drops the sign and splits the
 * plain string at the dot. It reads the integer part through convertInteger with place and section
 * units, reads each fractional digit after 点, and appends 元. Both methods return an empty string
 * for null or unparseable text.
 */
package com.obtaren.taxiapp.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额转中文大写（用于语音播报），如 "12.50" -> "壹拾贰点伍元"
 */
public class MoneyToChineseUtil {

    private static final String[] DIGITS = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
    private static final String[] UNITS = {"", "拾", "佰", "仟"};

    /**
     * 格式化金额为两位小数，如 "12.5" -> "12.50"；不是合法金额时返回 ""
     */
    public static String moneyFormat(String money) {
        if (money == null) {
            return "";
        }
        try {
            // abs drops a minus sign and HALF_UP rounds away any third decimal, e.g. "-3.456"
            // becomes "3.46".
            return new BigDecimal(money.trim()).abs().setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * 金额转中文大写：整数部分带单位，小数部分在"点"后逐位读出，以"元"结尾；不是合法金额时返回 ""
     */
    public static String convert(String money) {
        BigDecimal value;
        try {
            // Catching RuntimeException covers a null money, where trim throws
            // NullPointerException, as well as NumberFormatException.
            value = new BigDecimal(money.trim()).abs();
        } catch (RuntimeException e) {
            return "";
        }
        // stripTrailingZeros removes zero decimals, so "12.50" reads 壹拾贰点伍 and "12.00" gets no 点.
        // toPlainString avoids exponent forms such as 1E+2, which stripping produces for 100.
        String plain = value.stripTrailingZeros().toPlainString();
        int dot = plain.indexOf('.');
        String integer = dot < 0 ? plain : plain.substring(0, dot);
        String decimal = dot < 0 ? "" : plain.substring(dot + 1);

        StringBuilder sb = new StringBuilder(convertInteger(integer));
        if (decimal.length() > 0) {
            sb.append("点");
            for (int i = 0; i < decimal.length(); i++) {
                // Every fractional character is a digit from 0 to 9 because the text comes from
                // toPlainString of a non-negative value, so the index stays in range.
                sb.append(DIGITS[decimal.charAt(i) - '0']);
            }
        }
        sb.append("元");
        return sb.toString();
    }

    /**
     * 整数部分：每四位一节，节单位 万、亿、万（亿）
     */
    private static String convertInteger(String integer) {
        // An all-zero integer part, such as "0" from "0.5", reads 零 alone.
        if (integer.replace("0", "").length() == 0) {
            return DIGITS[0];
        }
        StringBuilder sb = new StringBuilder();
        int len = integer.length();
        boolean zero = false;
        boolean sectionHasDigit = false;
        boolean yiHasDigit = false;
        for (int i = 0; i < len; i++) {
            // pos is this digit's power of ten, and pos % 4 picks 拾, 佰 or 仟 within a four-digit
            // section.
            int pos = len - 1 - i;
            int d = integer.charAt(i) - '0';
            if (d == 0) {
                // A zero only owes a 零 once something has been written, so leading zeros vanish
                // and a run of zeros gives a single 零: "1005" reads 壹仟零伍.
                zero = sb.length() > 0;
            } else {
                if (zero) {
                    sb.append(DIGITS[0]);
                    zero = false;
                }
                sb.append(DIGITS[d]).append(UNITS[pos % 4]);
                sectionHasDigit = true;
                if (pos >= 8) {
                    yiHasDigit = true;
                }
            }
            // At each section boundary (pos 4, 8, 12, …) a position divisible by 8 gets 亿 if a
            // digit at pos 8 or above was seen since the last 亿; any other boundary gets 万 if its
            // section had a digit. For example, "120000" gives 壹拾 and 贰, then 万 at pos 4,
            // producing 壹拾贰万.
            if (pos > 0 && pos % 4 == 0) {
                if (pos % 8 == 0) {
                    // 亿节：高位有数字即加"亿"
                    if (yiHasDigit) {
                        sb.append("亿");
                        yiHasDigit = false;
                    }
                } else if (sectionHasDigit) {
                    sb.append("万");
                }
                sectionHasDigit = false;
            }
        }
        return sb.toString();
    }
}
