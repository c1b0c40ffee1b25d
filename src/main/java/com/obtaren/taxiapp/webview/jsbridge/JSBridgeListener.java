/*
 * Receives the page's bridge calls.
 */
package com.obtaren.taxiapp.webview.jsbridge;

import org.json.JSONObject;

public interface JSBridgeListener {
    /**
     * 在js桥线程调用；返回值作为同步结果交给页面，可为null
     */
    JSONObject onApiCall(String function, JSONObject params, String successCallback, String failCallback);
}
