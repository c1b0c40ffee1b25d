/*
 * Public-field holder for one planned route: distance, time, both endpoints and the list of points
 * along the line.
 */
package com.obtaren.taxiapp.map.model;

import com.obtaren.taxiapp.webserver.result.GpsLatLng;

import java.util.List;

public class RoutePlanLine {
    public int distance;

    public int time;

    public GpsLatLng start;

    public GpsLatLng end;

    public List<GpsLatLng> line;
}
