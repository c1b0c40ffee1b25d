/*
 * Names of the response headers carrying auth check and token values.
 */
package com.cc680.http.utils;

public class Constants {

    public static final  String  HEADER_ZOOM_AUTH  = "zoom-auth";
    public static final  String  HEADER_AUTH_TOKEN = "auth-token";

}
