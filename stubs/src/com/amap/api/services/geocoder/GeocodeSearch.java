// Stand-in for AMap search's GeocodeSearch: no server, so reverse geocoding answers with the coordinates
// as the address and geocoding answers with no results.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;

import java.util.ArrayList;
import java.util.Locale;

public class GeocodeSearch {
    public static final String AMAP = "amap";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) throws AMapException {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        String formatAddress = String.format(Locale.US, "%.6f, %.6f", query.point.getLatitude(), query.point.getLongitude());
        RegeocodeAddress address = new RegeocodeAddress(formatAddress, "", "", "", new StreetNumber("", ""));
        handler.post(() -> {
            if (listener != null) {
                listener.onRegeocodeSearched(new RegeocodeResult(query, address), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        handler.post(() -> {
            if (listener != null) {
                listener.onGeocodeSearched(new GeocodeResult(new ArrayList<>()), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }
}
