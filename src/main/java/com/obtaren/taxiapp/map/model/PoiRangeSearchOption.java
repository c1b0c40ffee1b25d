/*
 * Holds the bounds, keyword, page size and page number of a POI search inside a rectangle. It only
 * has setters; the ints stay 0 and the bounds and keyword stay null until set.
 */
package com.obtaren.taxiapp.map.model;

/**
 * 矩形区域内POI检索 请求参数
 */
public class PoiRangeSearchOption {
    private ZoomLatLngBounds latLngBounds;
    private String keyword;
    private int pageCapacity;
    private int pageNum;

    public void setLatLngBounds(ZoomLatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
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
