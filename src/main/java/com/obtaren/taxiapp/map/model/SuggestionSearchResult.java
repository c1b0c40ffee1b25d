/*
 * Serializable holder for one input-suggestion entry: a location, city, district and key string,
 * each read and written through plain accessors with no checks.
 */
package com.obtaren.taxiapp.map.model;

import com.obtaren.taxiapp.webserver.result.GpsLatLng;

import java.io.Serializable;

/**
 * 输入提示 结果实体
 */

public class SuggestionSearchResult implements Serializable {
    /**
     * All four fields start null. The setters store the passed references as they are, so the
     * GpsLatLng kept here is the caller's own instance and later changes to it show through
     * getLocation.
     */
    private GpsLatLng mLocation;
    private String mCity;
    private String mKeyString;
    private String mDistrict;

    public GpsLatLng getLocation() {
        return mLocation;
    }

    public void setLocation(GpsLatLng mLocation) {
        this.mLocation = mLocation;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String mCity) {
        this.mCity = mCity;
    }

    public String getKeyString() {
        return mKeyString;
    }

    public void setKeyString(String mKeyString) {
        this.mKeyString = mKeyString;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public void setDistrict(String mDistrict) {
        this.mDistrict = mDistrict;
    }
}
