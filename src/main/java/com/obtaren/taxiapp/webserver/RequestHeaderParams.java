/*
 * Holds the values for request headers, all set once by the constructor, along with the header
 * name strings. Most getters turn a null value into an empty string, but the car id and id card
 * getters return the stored value as is. The id card is also a public field, so it can be replaced
 * after construction.
 */
package com.obtaren.taxiapp.webserver;

public class RequestHeaderParams {
    private String mAppToken;
    private String mAppVersion;
    private String mAppVersionCode;
    private String mAppPackageName;
    private String mAppOs;
    private String mLat;
    private String mLng;
    private String mAppZone;
    private String mChooseCarId;
    /**
     * Public and non-final, unlike the other fields, so code holding the object can overwrite it
     * and getIdCard returns the new value.
     */
    public String mIdCard;

    public static final String HEADER_X_ACCESS_TOKEN = "x-access-token";
    public static final String HEADER_Z_APP = "z-app";
    public static final String HEADER_Z_VER = "z-ver";
    public static final String HEADER_Z_VER_CODE = "z-ver-code";
    public static final String HEADER_Z_SYS = "z-sys";
    public static final String HEADER_Z_LAT = "z-lat";
    public static final String HEADER_Z_LNG = "z-lng";
    public static final String HEADER_Z_ZONE = "z-zone";
    public static final String HEADER_Z_CAR = "z-car";
    /**
     * Unlike the other header names, this one has no "z-" prefix.
     */
    public static final String HEADER_Z_IDCARD = "idCard";

    public RequestHeaderParams(String token, String appVer, int appVerCode, String appPkg, String appOs, String lat, String lng, String appZone, String carId, String idCard) {
        mAppToken = token;
        mAppVersion = appVer;
        // The int version code is stored as decimal text, for example 12 becomes "12", so this
        // field is never null.
        mAppVersionCode = String.valueOf(appVerCode);
        mAppPackageName = appPkg;
        mAppOs = appOs;
        mLat = lat;
        mLng = lng;
        mAppZone = appZone;
        mChooseCarId = carId;
        mIdCard = idCard;
    }

    public String getAppToken() {
        // A null token becomes "", so this getter never returns null; the other getters up to
        // getAppZone follow the same pattern.
        return mAppToken == null ? "" : mAppToken;
    }

    public String getAppVersion() {
        return mAppVersion == null ? "" : mAppVersion;
    }

    public String getAppVersionCode() {
        return mAppVersionCode == null ? "" : mAppVersionCode;
    }

    public String getAppPackageName() {
        return mAppPackageName == null ? "" : mAppPackageName;
    }

    public String getAppOs() {
        return mAppOs == null ? "" : mAppOs;
    }

    public String getLat() {
        return mLat == null ? "" : mLat;
    }

    public String getLng() {
        return mLng == null ? "" : mLng;
    }

    public String getAppZone() {
        return mAppZone == null ? "" : mAppZone;
    }

    public String getChooseCarId() {
        // There is no empty-string substitution here, so this returns null when the constructor
        // received a null car id.
        return mChooseCarId;
    }

    public String getIdCard() {
        // Reads the public field, so it returns null when the id card is null.
        return mIdCard;
    }
}
