/*
 * Point with latitude and longitude, plus an optional address or direction and time, filled by the
 * matching constructor. The string getters turn an exact zero into an empty string.
 */
package com.obtaren.taxiapp.webserver.result;

public class GpsLatLng {
    public double latitude;
    public double longitude;
    public String address;
    public double direction;
    public long sysTime;

    public GpsLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public GpsLatLng(double latitude, double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }


    /**
     * The float direction is widened into the double field. The address stays null.
     */
    public GpsLatLng(double latitude, double longitude, float direction, long sysTime) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.direction = direction;
        this.sysTime = sysTime;
    }


    /**
     * For example, latitude 0.0 gives an empty string and 26.5 gives "26.5". A value of -0.0 also
     * equals 0 and gives an empty string.
     */
    public String getLat() {
        return 0 == latitude ? "" : String.valueOf(latitude);
    }

    public String getLng() {
        return 0 == longitude ? "" : String.valueOf(longitude);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
