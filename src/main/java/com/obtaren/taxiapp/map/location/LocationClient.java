/*
 * Gets the device position through the AMap location SDK and passes it on. startLocation builds a
 * high-accuracy client only when none exists and registers MyMapLocationListener. Each accepted
 * fix is saved as the last location in shared preferences, passed to the
 * OnDeviceLocationLoadedListener, and sent to a reverse-geocode search whose result is only
 * logged. A rejected fix, or a failure while starting, reports null to that listener instead.
 * cancelLocation tears the client down and clears both fields so the next start builds a fresh
 * one; unless isRealTimeLoc is set, it runs after the first accepted fix.
 */
package com.obtaren.taxiapp.map.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.obtaren.taxiapp.map.model.RegeocodeAddress;
import com.obtaren.taxiapp.map.model.RegeocodeQuery;
import com.obtaren.taxiapp.map.search.ISearch;
import com.obtaren.taxiapp.map.search.ZoomMapSearch;
import com.obtaren.taxiapp.util.Log;
import com.obtaren.taxiapp.util.SharedPreferencesUtils;
import com.obtaren.taxiapp.webserver.result.GpsLatLng;

public class LocationClient {
    private MyMapLocationListener myLocationListener;
    private AMapLocationClient mAMapLocationClient;
    private boolean needUpload;
    /**
     * 是否需要实时更新位置
     */
    private boolean isRealTimeLoc;
    private Context mContext;
    private OnDeviceLocationLoadedListener mDeviceLocationListener;

    public void setOnDeviceLocationListener(OnDeviceLocationLoadedListener listener) {
        this.mDeviceLocationListener = listener;
    }

    public LocationClient() {
    }

    /**
     * Keeps the application context rather than the passed one. The no-argument constructor leaves
     * mContext null, so on that path startLocation throws inside its try and reports null to the
     * listener.
     */
    public LocationClient(Context context, boolean needUpload, boolean isRealTimeLoc) {
        this.mContext = context.getApplicationContext();
        this.needUpload = needUpload;
        this.isRealTimeLoc = isRealTimeLoc;
    }

    /**
     * 开始定位
     */
    public void startLocation() {
        try {
            // The option is applied only when the client is created, so later calls reuse the
            // first configuration. Once-location mode asks the SDK for a single fix per start.
            if (mAMapLocationClient == null) {
                mAMapLocationClient = new AMapLocationClient(mContext.getApplicationContext());
                //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
                AMapLocationClientOption option = new AMapLocationClientOption();
                option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

                option.setOnceLocation(true);
                option.setOnceLocationLatest(true);
                mAMapLocationClient.setLocationOption(option);
            }
            if (myLocationListener == null) {
                myLocationListener = new MyMapLocationListener();
            }
            // The listener is attached before startLocation so the first fix has a receiver.
            mAMapLocationClient.setLocationListener(myLocationListener);
            //启动定位
            mAMapLocationClient.startLocation();
        } catch (Exception e) {
            // Any exception while building or starting the client reaches the listener as a null
            // location, the same signal a rejected fix gives.
            if (mDeviceLocationListener != null) {
                mDeviceLocationListener.onDeviceLocationLoaded(null);
            }
            return;
        }
    }

    public void cancelLocation() {
        // Runs only after a start has created both objects. On success both are nulled, so a
        // second cancel does nothing; if a step throws, the fields stay set.
        if (mAMapLocationClient != null && myLocationListener != null) {
            try {
                mAMapLocationClient.unRegisterLocationListener(myLocationListener);
                //停止定位
                mAMapLocationClient.stopLocation();
                mAMapLocationClient.onDestroy();
                myLocationListener = null;
                mAMapLocationClient = null;
            } catch (Exception e) {
                return;
            }
        }
    }

    private class MyMapLocationListener implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // Coordinates at or below 1 degree count as no fix. For example, (0.0, 0.0) is
            // reported as null, while (31.2, 121.4) is saved and forwarded.
            if (location != null && location.getLatitude() > 1 && location.getLongitude() > 1) {
                LocationClient.this.saveLocationData(location);
                if (!isRealTimeLoc) {  //如果不需要实时定位，则只定位一次，关闭定位
                    LocationClient.this.cancelLocation();
                }
            } else {
                if (mDeviceLocationListener != null) {
                    mDeviceLocationListener.onDeviceLocationLoaded(null);
                }
            }
        }
    }

    private void saveLocationData(AMapLocation location) {
        final double lat = location.getLatitude();
        final double lng = location.getLongitude();
        float bearing = location.getBearing();
        SharedPreferencesUtils.saveLastLoc(mContext, lat, lng, bearing);
        Log.e("BDLocation", lat + "," + lng);
        final GpsLatLng gpsLatLng = new GpsLatLng(lat, lng);

        // The listener gets the coordinate before the reverse geocode starts, so it does not wait
        // on the address lookup.
        if (mDeviceLocationListener != null) {
            mDeviceLocationListener.onDeviceLocationLoaded(gpsLatLng);
        }
        // The search is final so both callbacks can destroy it once the single request ends,
        // whether it succeeds or fails. A returned address is only checked for null and logged,
        // never stored.
        final ZoomMapSearch search = new ZoomMapSearch();
        search.setOnReverseGeocodeListener(new ISearch.OnReverseGeocodeListener() {
            @Override
            public void onReverseGeoCodeResult(RegeocodeAddress regeocodeAddress) {
                if (regeocodeAddress == null) {
                    Log.d("Location", "获取到地址数据" + "  位置:（"
                            + lat + ", " + lng + "） 失败！");
                }
                search.destroy();
            }

            @Override
            public void onFail() {
                search.destroy();
            }
        });
        RegeocodeQuery query = new RegeocodeQuery();
        query.setLatLng(gpsLatLng);
        search.requestRegeocode(query);
    }
}
