/*
 * Holds the city, keyword and location of an input suggestion query. City and keyword can be read
 * back, while the location only has a setter and stays null until set.
 */
package com.obtaren.taxiapp.map.model;

import com.obtaren.taxiapp.webserver.result.GpsLatLng;

/**
 * 输入提示 请求参数
 */
public class SuggestionOption {
    private String city;
    private String keyword;
    private GpsLatLng location;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setLocation(GpsLatLng location) {
        this.location = location;
    }
}
