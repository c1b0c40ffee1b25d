/*
 * Map area given by its northeast and southwest corners, held in public fields that the getters
 * and setters also read and write.
 */
package com.obtaren.taxiapp.map.model;

import com.obtaren.taxiapp.webserver.result.GpsLatLng;

/**
 * 封装一个地图的经纬度范围。
 */
public class ZoomLatLngBounds {
    /**
     * Both corners start null and can be assigned directly or through the setters; either way the
     * caller's own GpsLatLng reference is stored.
     */
    public GpsLatLng northeast;
    public GpsLatLng southwest;

    public GpsLatLng getNortheast() {
        return northeast;
    }

    public void setNortheast(GpsLatLng northeast) {
        this.northeast = northeast;
    }

    public GpsLatLng getSouthwest() {
        return southwest;
    }

    public void setSouthwest(GpsLatLng southwest) {
        this.southwest = southwest;
    }

    public boolean contains(final GpsLatLng latLng) {
        return false;
    }

    public GpsLatLng getCenter() {
        return null;
    }
}
