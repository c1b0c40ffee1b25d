/*
 * Car position sample with coordinates, direction, speed text, acc state and a nullable system
 * time.
 */
package com.obtaren.taxiapp.webserver.result;

public class CarPositionEntity {
    public double direction;
    public Integer acc;
    public String accDes;
    public double latitude;
    public double longitude;
    public String carSpeed;
    public Long sysTime;
}
