/*
 * Forwards each call to android.util.Log at the same level, passing the message through
 * String.valueOf so a null msg is logged as the text "null" instead of reaching android.util.Log
 * as null.
 */
package com.obtaren.taxiapp.util;

/**
 * 日志，允许空消息
 */
public class Log {

    public static void v(String tag, String msg) {
        android.util.Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        android.util.Log.e(tag, String.valueOf(msg), tr);
    }
}
