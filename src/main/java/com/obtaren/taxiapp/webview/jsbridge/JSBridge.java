/*
 * The page's bridge object: registered on the WebView as window.JSBridge. The page calls
 * JSBridge.callAPI(function, paramsJson, successCallback, failCallback); the call goes to the
 * listener, and a later reply runs the named page callback.
 */
package com.obtaren.taxiapp.webview.jsbridge;

import android.annotation.SuppressLint;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

public class JSBridge {
    /**
     * 页面上的对象名（"android" 已被 WebViewController 占用）
     */
    public static final String BRIDGE_NAME = "JSBridge";

    /**
     * This is the only receiver of page calls and is fixed in the constructor.
     */
    private final JSBridgeListener mListener;

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public JSBridge(WebView webView, JSBridgeListener listener) {
        mListener = listener;
        // Creating the object is enough to expose it, and the page can only see the methods marked
        // @JavascriptInterface.
        webView.addJavascriptInterface(this, BRIDGE_NAME);
    }

    /**
     * 页面调用原生接口
     *
     * @return 同步结果的json，无则null
     */
    @JavascriptInterface
    public String callAPI(String function, String params, String successCallback, String failCallback) {
        // Missing or malformed params become an empty JSONObject, so the listener never receives
        // null params.
        JSONObject paramsJson = getJSONObject(params);
        if (paramsJson == null) {
            paramsJson = new JSONObject();
        }
        // This runs on the WebView's JavaScript bridge thread, not the UI thread, and whatever the
        // listener returns reaches the page synchronously as a string.
        JSONObject result = mListener.onApiCall(function, paramsJson, successCallback, failCallback);
        return result == null ? null : result.toString();
    }

    /**
     * 解析json，格式错误返回null
     */
    public static JSONObject getJSONObject(String json) {
        // Null input and text that is not a JSON object, such as "[1]" or "abc", both give null.
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * 回调页面：有结果调 successCallback(response, params)，结果为空调 failCallback(params)；
     * 在WebView的UI线程执行
     */
    public static void callAPICallback(final WebView webView, JSONObject params, JSONObject response,
                                       String successCallback, String failCallback) {
        final String script;
        if (response != null) {
            // A success with no callback name is dropped silently, as is a failure with no fail
            // name.
            if (successCallback == null || successCallback.isEmpty()) {
                return;
            }
            // Both objects are spliced in as JSON literals, e.g. successCallback "onOk" gives
            // onOk({"a":1},{"id":2});.
            script = successCallback + "(" + response + "," + params + ");";
        } else {
            if (failCallback == null || failCallback.isEmpty()) {
                return;
            }
            script = failCallback + "(" + params + ");";
        }
        // post queues the script on the WebView's UI thread, which evaluateJavascript requires,
        // since this may be reached from the bridge thread.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(script, null);
            }
        });
    }
}
