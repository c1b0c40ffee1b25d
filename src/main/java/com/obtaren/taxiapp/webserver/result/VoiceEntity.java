/*
 * Voice entry with an int isShow flag, message text and a URL.
 */
package com.obtaren.taxiapp.webserver.result;

public class VoiceEntity {
    public int isShow;
    public String message;
    public String url;
}
