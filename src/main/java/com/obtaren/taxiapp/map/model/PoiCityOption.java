/*
 * Holds the city, keyword and paging of a city-wide POI search. It only has setters, and page size
 * and page number stay 0 until set.
 */
package com.obtaren.taxiapp.map.model;

/**
 * 城市内POI检索 请求参数
 */
public class PoiCityOption {
    private String city;
    private String keyword;
    private int pageCapacity;
    private int pageNum;

    public void setCity(String city) {
        this.city = city;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setPageCapacity(int pageCapacity) {
        this.pageCapacity = pageCapacity;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
}
