// Stand-in for AMap's Marker: a plain object that keeps its options and rotation.
package com.amap.api.maps.model;

public class Marker {
    private final MarkerOptions options;
    private float rotateAngle;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public void setPosition(LatLng position) {
        options.position = position;
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
    }
}
