// Stand-in for AMap search's PoiItem; the offline searches return none.
package com.amap.api.services.core;

public class PoiItem {
    private String title;
    private String snippet;
    private String adName;
    private String cityName;
    private LatLonPoint latLonPoint;
    private LatLonPoint enter;
    private LatLonPoint exit;

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getAdName() {
        return adName;
    }

    public String getCityName() {
        return cityName;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public LatLonPoint getEnter() {
        return enter;
    }

    public LatLonPoint getExit() {
        return exit;
    }
}
