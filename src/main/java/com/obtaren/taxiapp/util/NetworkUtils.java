/*
 * Reports connectivity as 0 for none, 1 for Wi-Fi or 2 for any other connected type. On every call
 * it reads the active network from the ConnectivityManager of AppHelper's context; the single
 * shared instance holds no state of its own.
 */
package com.obtaren.taxiapp.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obtaren.taxiapp.AppHelper;

/**
 * 网络类型：0 无网络，1 WIFI，2 移动网络
 */
public class NetworkUtils {

    private static final NetworkUtils sInstance = new NetworkUtils();

    public static NetworkUtils getInstance() {
        return sInstance;
    }

    public int getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) AppHelper.getInstance().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Any connected type other than Wi-Fi counts as 2, not only mobile data.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }
}
