/*
 * Puts the current session and device details into the WebView CookieManager for a page's origin,
 * and clears all WebView cookies. refreshCookie reduces the URL to its root. It then sets one
 * cookie each for the login token, package name, last known latitude and longitude, device type,
 * version name and time zone, read from AppHelper and SharedPreferencesUtils.
 */
package com.obtaren.taxiapp.util;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.obtaren.taxiapp.AppHelper;
import com.obtaren.taxiapp.webserver.result.GpsLatLng;

import java.net.MalformedURLException;
import java.net.URL;

public final class KtrCookieUtils {
    private static final String TAG = KtrCookieUtils.class.getSimpleName();

    public static void refreshCookie(final String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        String host = "";
        try {
            URL urlObject = new URL(new URL(url), "/");
            host = urlObject.toString();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        AppHelper appHelper = AppHelper.getInstance();
        GpsLatLng gpsLatLng = SharedPreferencesUtils.getLastLatlng(appHelper.getContext());
        syncCookie(host, "x-access-token=" + appHelper.getLoginToken());
        syncCookie(host, "z-app=" + appHelper.getPackageName());
        syncCookie(host, "z-lat=" + gpsLatLng.getLat());
        syncCookie(host, "z-lng=" + gpsLatLng.getLng());
        syncCookie(host, "z-sys=" + appHelper.getDeviceType());
        syncCookie(host, "z-ver=" + appHelper.getVersionName());
        syncCookie(host, "z-zone=" + appHelper.getTimeZone());

    }

    /**
     * Sets one name=value cookie and reads the cookie string back; before Lollipop,
     * CookieSyncManager is synced to persist it. Returns whether any cookie exists for the URL,
     * not that this one was stored, and refreshCookie ignores the result.
     */
    private static boolean syncCookie(final String url, final String cookieValue) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(url, cookieValue);
        String newCookie = cookieManager.getCookie(url);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(AppHelper.getInstance().getContext()).sync(); // Sync
                                                                                           // to
                                                                                           // flush
                                                                                           // the
                                                                                           // cookies
        }

        return MyTextUtils.isNotEmpty(newCookie);
    }

    @SuppressLint("NewApi")
    public static void removeAllCookies() {
        try {
            // Lollipop and later remove cookies asynchronously with no callback and then flush.
            // Older versions use the synchronous removeAllCookie and a sync. Any exception is
            // caught so the call never throws.
            if (OsUtils.isSdkVersionNoLessThan(Build.VERSION_CODES.LOLLIPOP)) {
                CookieManager.getInstance().removeAllCookies(null);
                CookieManager.getInstance().flush();
            } else {
                CookieManager.getInstance().removeAllCookie();
                CookieSyncManager.getInstance().sync();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "removeAllCookies");
    }
}
