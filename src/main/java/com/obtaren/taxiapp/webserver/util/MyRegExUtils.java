/*
 * checkPhoneNum uses the same mobile pattern as MatchUtil but also shows a toast when the number
 * fails. shaEncrypt returns the SHA-256 digest of the UTF-8 bytes as 64 lowercase hex characters.
 */
package com.obtaren.taxiapp.webserver.util;

import android.content.Context;

import com.obtaren.taxiapp.util.ToastUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

/**
 * 手机号校验与密码摘要
 */
public class MyRegExUtils {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean checkPhoneNum(Context context, String phone) {
        if (phone == null || !PHONE.matcher(phone).matches()) {
            ToastUtils.show(context, "请输入正确的手机号");
            return false;
        }
        return true;
    }

    /**密码的 SHA-256 十六进制小写摘要*/
    public static String shaEncrypt(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking gives an int from 0 to 255, so each byte prints as exactly two hex
                // digits, e.g. -1 becomes ff and 10 becomes 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this branch is not expected to run; the
            // checked exception is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
