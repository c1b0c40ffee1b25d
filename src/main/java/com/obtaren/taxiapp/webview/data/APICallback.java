/*
 * Event carrying a reply (JSON text) for the page's pending bridge call.
 */
package com.obtaren.taxiapp.webview.data;

public class APICallback {
    private String callback;

    public APICallback(String callback) {
        this.callback = callback;
    }

    public String getCallback() {
        return callback;
    }
}
