/*
 * gozoom_load_url / tr_open_url params.
 */
package com.obtaren.taxiapp.webview.data;

public class UrlData {
    public String url;
}
