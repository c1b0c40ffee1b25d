/*
 * Validates form input against two precompiled patterns: a mobile number must be 11 digits with a
 * leading 1 and a second digit from 3 to 9, and a password must be 6 to 13 non-whitespace
 * characters; null fails both checks.
 */
package com.obtaren.taxiapp.util;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class MatchUtil {

    /** 大陆手机号：1 开头的 11 位数字 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** 密码：6-13 位，不含空白 */
    private static final Pattern PASSWORD = Pattern.compile("^\\S{6,13}$");

    /**
     * 是否为手机号
     */
    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * 是否为合法密码
     */
    public static boolean isPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }
}
