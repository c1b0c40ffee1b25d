/*
 * Wraps the system LocationManager for this app. addLocationListener registers updates from one
 * provider at most every MIN_TIME ms with no distance limit, delivered on the main looper, and
 * forwards each non-null fix to an ILocationListener. It returns the LocationListener it
 * registered so the caller can hand it to removeUpdates later. getBestLocation picks the best
 * enabled provider for a Criteria and returns that provider's cached fix. Both methods catch the
 * SecurityException thrown without location permission instead of failing.
 */
package com.obtaren.taxiapp.util;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * 系统定位（LocationManager）
 */
public class LocationUtils {

    /** 定位更新最小间隔（毫秒） */
    private static final long MIN_TIME = 1000;

    /**
     * 定位成功回调
     */
    public interface ILocationListener {
        void onSuccessLocation(Location loc);
    }

    /**
     * 注册定位监听，回调在主线程；返回注册的监听，供 removeUpdates 注销
     */
    public static LocationListener addLocationListener(Context context, String provider, final ILocationListener listener) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        LocationListener locationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (location != null) {
                        listener.onSuccessLocation(location);
                    }
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
        try {
            // A minimum distance of 0 means only MIN_TIME throttles updates, and passing the main
            // Looper makes onLocationChanged run on the main thread whichever thread called this.
            lm.requestLocationUpdates(provider, MIN_TIME, 0, locationListener, Looper.getMainLooper());
        } catch (SecurityException e) {
            // 没有定位权限
            e.printStackTrace();
        }
        // The listener is returned even when the request failed for lack of permission; it then
        // simply never receives a fix.
        return locationListener;
    }

    /**
     * 按条件取最合适的定位源的最后位置，没有时返回 null
     */
    public static Location getBestLocation(Context context, Criteria criteria) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Passing true limits the choice to enabled providers, so null here means no enabled
        // provider matches the criteria.
        String provider = lm.getBestProvider(criteria, true);
        if (provider == null) {
            return null;
        }
        try {
            // This can still return null when the chosen provider has no cached fix yet.
            return lm.getLastKnownLocation(provider);
        } catch (SecurityException e) {
            // 没有定位权限
            return null;
        }
    }
}
