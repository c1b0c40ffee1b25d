/*
 * Keeps device-level settings in the private "app_setting" preferences file. These are the last
 * location and bearing, several string values that read as "0" until set, the agreement flag and
 * an ad name. Each accessor opens the file through getSP and writes with apply, which updates
 * memory at once and saves to disk in the background.
 */
package com.obtaren.taxiapp.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.obtaren.taxiapp.webserver.result.GpsLatLng;

/**
 * 与账号无关的本地设置
 */
public class SharedPreferencesUtils {

    private static final String KEY_LAST_LAT = "key_last_lat";
    private static final String KEY_LAST_LNG = "key_last_lng";
    private static final String KEY_LAST_BEARING = "key_last_bearing";
    private static final String KEY_BACK_TOTAL_TIME = "key_back_total_time";
    private static final String KEY_BACK_FIRST_TIME = "key_back_first_time";
    private static final String KEY_NOTICE_TIMES = "key_notice_times";
    private static final String KEY_NOTICE_FIRST_TIME = "key_notice_first_time";
    private static final String KEY_AGREE_LIST = "key_agree_list";
    private static final String KEY_AD_NAME = "key_ad_name";

    /**
     * Every accessor goes through here, so all keys share one file, which MODE_PRIVATE limits to
     * this app.
     */
    private static SharedPreferences getSP(Context context) {
        return context.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
    }

    /**最后一次定位，没有时为 0,0*/
    public static GpsLatLng getLastLatlng(Context context) {
        SharedPreferences sp = getSP(context);
        // Latitude and longitude are stored as the raw bits of the double in a long, because
        // SharedPreferences has no double type and a float would lose precision. A missing key
        // reads 0, which decodes to 0.0. The timestamp is the time of reading, not of saving.
        return new GpsLatLng(Double.longBitsToDouble(sp.getLong(KEY_LAST_LAT, 0)),
                Double.longBitsToDouble(sp.getLong(KEY_LAST_LNG, 0)),
                sp.getFloat(KEY_LAST_BEARING, 0), System.currentTimeMillis());
    }

    public static void saveLastLoc(Context context, double lat, double lng, float bearing) {
        // Encoding with doubleToLongBits must match the longBitsToDouble decoding in
        // getLastLatlng; storing the value any other way would read back as a different number.
        getSP(context).edit().putLong(KEY_LAST_LAT, Double.doubleToLongBits(lat))
                .putLong(KEY_LAST_LNG, Double.doubleToLongBits(lng))
                .putFloat(KEY_LAST_BEARING, bearing).apply();
    }

    public static String getBackTotalTime(Context context) {
        return getSP(context).getString(KEY_BACK_TOTAL_TIME, "0");
    }

    public static String getBackFirstTime(Context context) {
        return getSP(context).getString(KEY_BACK_FIRST_TIME, "0");
    }

    public static String getNoticeTimes(Context context) {
        return getSP(context).getString(KEY_NOTICE_TIMES, "0");
    }

    public static void setNoticeTimes(Context context, String times) {
        getSP(context).edit().putString(KEY_NOTICE_TIMES, times).apply();
    }

    public static String getNoticeFirstTime(Context context) {
        return getSP(context).getString(KEY_NOTICE_FIRST_TIME, "0");
    }

    public static void setNoticeFirstTime(Context context, String time) {
        getSP(context).edit().putString(KEY_NOTICE_FIRST_TIME, time).apply();
    }

    /**是否已同意用户协议和隐私政策*/
    public static boolean isAgreeList(Context context) {
        // This stays false until agreeList runs, and nothing here sets it back.
        return getSP(context).getBoolean(KEY_AGREE_LIST, false);
    }

    public static void agreeList(Context context) {
        getSP(context).edit().putBoolean(KEY_AGREE_LIST, true).apply();
    }

    public static void saveAdName(Context context, String name) {
        getSP(context).edit().putString(KEY_AD_NAME, name).apply();
    }
}
