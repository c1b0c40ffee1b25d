/*
 * Callback through which LocationClient delivers a fix as a GpsLatLng, or null when locating
 * fails.
 */
package com.obtaren.taxiapp.map.location;

import com.obtaren.taxiapp.webserver.result.GpsLatLng;

public interface OnDeviceLocationLoadedListener {

    void onDeviceLocationLoaded(GpsLatLng gpsLatLng);
}
