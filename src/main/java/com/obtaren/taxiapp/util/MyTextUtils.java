/*
 * Provides null-tolerant string checks and masking. Empty means null or length 0, blank also
 * counts text that is only whitespace after trim, and isAllNotEmpty fails on the first empty
 * argument.
 */
package com.obtaren.taxiapp.util;

/**
 * 字符串工具
 */
public class MyTextUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    public static boolean isBlank(CharSequence str) {
        return str == null || str.toString().trim().length() == 0;
    }

    public static boolean isNotBlank(CharSequence str) {
        return !isBlank(str);
    }

    public static boolean isAllNotEmpty(CharSequence... strs) {
        for (CharSequence str : strs) {
            if (isEmpty(str)) {
                return false;
            }
        }
        // With no arguments the loop does not run and the result is true.
        return true;
    }

    /**
     * 脱敏：保留首尾各一段，中间用*代替
     */
    public static String xingstr(String str) {
        if (isEmpty(str)) {
            return "";
        }
        int len = str.length();
        // Masking widths depend on length. A length of 2 or less keeps only the first char, so
        // "ab" becomes "a*" and a single char stays as it is. Lengths 3 to 6 keep len/3 chars at
        // each end, so "abcdef" becomes "ab**ef". Anything longer keeps 3 at each end, so 11 chars
        // become 3 + 5 stars + 3.
        int keep = len <= 2 ? 1 : len <= 6 ? len / 3 : 3;
        int tail = len <= 2 ? 0 : keep;
        StringBuilder sb = new StringBuilder(str.substring(0, keep));
        for (int i = keep; i < len - tail; i++) {
            sb.append('*');
        }
        return sb.append(str.substring(len - tail)).toString();
    }
}
