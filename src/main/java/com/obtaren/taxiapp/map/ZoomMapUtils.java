/*
 * Coordinate helpers built on the AMap SDK: straight-line distance between two GpsLatLng points,
 * conversion of a GPS (WGS84) point into AMap's coordinate system, and a point-reflection helper.
 * Each returns a sentinel value, null or -1, when given null input.
 */
package com.obtaren.taxiapp.map;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.obtaren.taxiapp.AppHelper;
import com.obtaren.taxiapp.webserver.result.GpsLatLng;

public class ZoomMapUtils {

    /**
     * 通过起点终点返回对称的点
     */
    private static GpsLatLng getMirroredLatLng(final GpsLatLng start, final GpsLatLng end) {
        GpsLatLng latLng = null;
        if (start == null || end == null) {
            return latLng;
        }
        // Reflects end through start. For example, start (30, 120) and end (31, 121) give (29,
        // 119), the same offset on the opposite side.
        double lat = start.latitude * 2 - end.latitude;
        double lng = start.longitude * 2 - end.longitude;
        latLng = new GpsLatLng(lat, lng);
        return latLng;
    }

    public static double getDistance(final GpsLatLng from, final GpsLatLng to) {
        // -1 marks a null input, since a real distance is never negative. Otherwise the result is
        // the straight-line distance in metres from AMapUtils.
        double distance = -1d;
        if (from == null || to == null) {
            return distance;
        }
        LatLng latFrom = new LatLng(from.latitude, from.longitude);
        LatLng latTo = new LatLng(to.latitude, to.longitude);
        distance = AMapUtils.calculateLineDistance(latFrom, latTo);
        return distance;
    }

    /**
     * 将WGS84坐标系坐标转为高德坐标系坐标
     */
    public static GpsLatLng coordinateFromWgs84ToGaode(final GpsLatLng gpsLatLng) {
        if (gpsLatLng == null) {
            return null;
        }
        LatLng origin = new LatLng(gpsLatLng.latitude, gpsLatLng.longitude);
        //初始化Convert对象
        CoordinateConverter converter = new CoordinateConverter(AppHelper.getInstance().getContext());
        //CoordType.GPS 待转换坐标类型
        converter.from(CoordinateConverter.CoordType.GPS);
        //待转换坐标点 需要是LatLng类型
        converter.coord(origin);
        //执行转换操作
        LatLng desLatLng = converter.convert();
        // The converted values overwrite the caller's object in place, and that same instance is
        // returned, so its WGS84 values are lost to anyone else holding it.
        gpsLatLng.latitude = desLatLng.latitude;
        gpsLatLng.longitude = desLatLng.longitude;
        return gpsLatLng;
    }

}
