/*
 * Carries the one coordinate of a reverse-geocode request; LocationClient fills it with setLatLng
 * before passing it to requestRegeocode.
 */
package com.obtaren.taxiapp.map.model;

import com.obtaren.taxiapp.webserver.result.GpsLatLng;

/**
 * 逆地理编码的条件封装
 */
public class RegeocodeQuery {
    private GpsLatLng latLng;

    public GpsLatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(GpsLatLng latLng) {
        this.latLng = latLng;
    }
}
