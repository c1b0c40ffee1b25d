/*
 * Serializable holder pairing an address string with its GpsLatLng coordinates for one geocoding
 * result. The accessors do no checks, so either field stays null until set, and the setter stores
 * the caller's own GpsLatLng reference.
 */
package com.obtaren.taxiapp.map.model;

import com.obtaren.taxiapp.webserver.result.GpsLatLng;

import java.io.Serializable;

/**
 * 地理编码查询 结果实体
 */

public class GeoCodeResult implements Serializable {
    private String address;
    private GpsLatLng latLng;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public GpsLatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(GpsLatLng latLng) {
        this.latLng = latLng;
    }
}
