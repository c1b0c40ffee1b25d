/*
 * Start ad whose image and link are set together by its constructor.
 */
package com.obtaren.taxiapp.webserver.result;

public class StartAd {
    public StartAd(String image, String link) {
        this.image = image;
        this.link = link;
    }

    public String image;
    public String link;
}
