/*
 * Holds the address and city of a geocoding query; it only has getters, so nothing in this class
 * sets them.
 */
package com.obtaren.taxiapp.map.model;

/**
 * 地理编码的条件封装
 */
public class GeoCodeOption {
    private String address;
    private String city;

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }
}
