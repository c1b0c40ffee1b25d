/*
 * Launch ad with image, link and a timeout that defaults to 2.
 */
package com.obtaren.taxiapp.webserver.result;

public class LaunchAd {
    public String image;
    public String link;
    public int timeout = 2;
}
