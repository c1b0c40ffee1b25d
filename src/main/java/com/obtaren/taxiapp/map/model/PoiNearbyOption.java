/*
 * Holds the center point, keyword, page size and radius of a nearby POI search. Page size can only
 * be set, not read back. The ints stay 0 and the location and keyword stay null until set.
 */
package com.obtaren.taxiapp.map.model;

import com.obtaren.taxiapp.webserver.result.GpsLatLng;

/**
 * 周边POI检索 请求参数
 */
public class PoiNearbyOption {
    /**
     * Center of the search, stored as the app's own GpsLatLng type.
     */
    private GpsLatLng location;
    private String keyword;
    private int pageCapacity;
    private int radius;

    public GpsLatLng getLocation() {
        return location;
    }

    public void setLocation(GpsLatLng location) {
        this.location = location;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setPageCapacity(int pageCapacity) {
        this.pageCapacity = pageCapacity;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }
}
