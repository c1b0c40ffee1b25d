/*
 * One POI found by a search, with its address, city, location and name. It only has setters and is
 * declared Serializable, so it can be put into an Intent or Bundle.
 */
package com.obtaren.taxiapp.map.model;

import com.obtaren.taxiapp.webserver.result.GpsLatLng;

import java.io.Serializable;

/**
 * POI检索 结果实体
 */
public class PoiSearchResult implements Serializable {
    private String address;
    private String city;
    private GpsLatLng location;
    private String name;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setLocation(GpsLatLng location) {
        this.location = location;
    }

    public void setName(String name) {
        this.name = name;
    }
}
