// Stand-in for AMap's AMapLocationClient: reports the device's fixes from Android's LocationManager.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static boolean privacyAgree;
    private static boolean privacyShow;
    private static boolean privacyContains;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LocationListener updates = this::report;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    /**
     * The privacy flags are stored here but never checked, while AMap's client refuses to work
     * until privacy is agreed.
     */
    public static void updatePrivacyAgree(Context context, boolean agree) {
        privacyAgree = agree;
    }

    public static void updatePrivacyShow(Context context, boolean show, boolean contains) {
        privacyShow = show;
        privacyContains = contains;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    /**
     * Fixes come raw from Android's providers, so they stay in WGS-84 rather than AMap's GCJ-02,
     * and the mode and onceLocationLatest are ignored.
     */
    public void startLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (last == null || location.getTime() > last.getTime())) {
                last = location;
            }
        }
        if (last != null) {
            final Location fix = last;
            handler.post(() -> report(fix));
            if (option.onceLocation) {
                return;
            }
        }
        for (String provider : manager.getProviders(true)) {
            manager.requestLocationUpdates(provider, 2000L, 0f, updates, Looper.getMainLooper());
        }
    }

    public void stopLocation() {
        handler.removeCallbacksAndMessages(null);
        ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(updates);
    }

    public void onDestroy() {
        stopLocation();
    }

    private void report(Location location) {
        AMapLocationListener target = listener;
        if (option.onceLocation) {
            stopLocation();
        }
        if (target != null) {
            target.onLocationChanged(new AMapLocation(location));
        }
    }
}
