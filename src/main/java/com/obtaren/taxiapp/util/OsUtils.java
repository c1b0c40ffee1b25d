/*
 * Compares the device's API level with a given one and is true when it is equal or higher.
 */
package com.obtaren.taxiapp.util;

import android.os.Build;

/**
 * 系统版本判断
 */
public class OsUtils {

    /**
     * 当前系统版本不低于 version
     */
    public static boolean isSdkVersionNoLessThan(int version) {
        return Build.VERSION.SDK_INT >= version;
    }
}
