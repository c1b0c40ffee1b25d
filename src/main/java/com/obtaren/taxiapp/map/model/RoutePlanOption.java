/*
 * Parameters for a route-planning request: a start and an end point, both null until set. from and
 * to write the same fields as setFrom and setTo but return this, so new
 * RoutePlanOption().from(a).to(b) builds a request in one expression.
 */
package com.obtaren.taxiapp.map.model;

import com.obtaren.taxiapp.webserver.result.GpsLatLng;

/**
 * 请求路径规划的参数
 */

public class RoutePlanOption {
    private GpsLatLng from = null;
    private GpsLatLng to = null;

    public GpsLatLng getFrom() {
        return from;
    }

    public void setFrom(GpsLatLng from) {
        this.from = from;
    }

    public GpsLatLng getTo() {
        return to;
    }

    public void setTo(GpsLatLng to) {
        this.to = to;
    }

    public RoutePlanOption from(GpsLatLng from) {
        this.from = from;
        return this;
    }

    public RoutePlanOption to(GpsLatLng to) {
        this.to = to;
        return this;
    }
}
