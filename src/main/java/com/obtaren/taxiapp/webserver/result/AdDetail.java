/*
 * Advertisement entry with image, content URL, link and a nullable type code.
 */
package com.obtaren.taxiapp.webserver.result;

public class AdDetail {
    public String image;
    public String contentUrl;
    public String link;
    public Integer type;
}
