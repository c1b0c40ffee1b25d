/*
 * Request body for one GPS sample, sent with short field names.
 */
package com.obtaren.taxiapp.webserver.request;

// 字段名即上传 JSON 的键名
public class GpsInfoBodyJO {
    public long a;
    // 纬度 经度
    public double[] b;
    public float c;
    public float d;
    public String did;


    /**
     * latLng is stored by reference with latitude first, as the field comment says; direction and
     * speed fill c and d.
     */
    public GpsInfoBodyJO(long sysTime, double[] latLng, float direction, float speed, String did) {
        this.a = sysTime;
        this.b = latLng;
        this.c = direction;
        this.d = speed;
        this.did = did;
    }
}
