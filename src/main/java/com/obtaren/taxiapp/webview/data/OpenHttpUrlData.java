/*
 * A page to open in CommonWebViewActivity: its url, the webId the page names it by, and the
 * sessionStorage values to set. Parsed from the page's tr_open_h5_url params and carried in Intents.
 */
package com.obtaren.taxiapp.webview.data;

import java.io.Serializable;
import java.util.HashMap;

public class OpenHttpUrlData implements Serializable {
    public String url;
    /**
     * h5页面id，tr_jump_to 按它返回
     */
    public int webId;
    /**
     * sessionStorage
     */
    public HashMap<String, String> store;

    public OpenHttpUrlData(String url) {
        this.url = url;
    }
}
