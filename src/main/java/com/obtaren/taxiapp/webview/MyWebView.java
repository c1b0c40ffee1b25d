/*
 * A WebView subclass that fixes its settings at construction and routes page API calls through a
 * JSBridge. Each call reaches processApiCall through the bridge listener, which records the call's
 * params and callback names. It then parses the params into a data object and posts a message to
 * mHandler. The handler closes an ad through MyWebCallback, opens an in-app web screen, or offers
 * an external browser chooser. All navigation and callbacks therefore run on the Looper the
 * handler was bound to, not on the thread that delivered the call.
 */
package com.obtaren.taxiapp.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.obtaren.taxiapp.navi.ActivityNav;
import com.obtaren.taxiapp.util.Log;
import com.obtaren.taxiapp.util.MyJsonUtils;
import com.obtaren.taxiapp.util.MyTextUtils;
import com.obtaren.taxiapp.webview.data.OpenHttpUrlData;
import com.obtaren.taxiapp.webview.data.UrlData;
import com.obtaren.taxiapp.webview.jsbridge.JSBridge;
import com.obtaren.taxiapp.webview.jsbridge.JSBridgeListener;

import org.json.JSONObject;

public class MyWebView extends WebView {
    /**
     * 关闭广告弹窗
     */
    private static final int MESSAGE_CLOSE = 10001;
    /**
     * app打开h5
     */
    private static final int MESSAGE_OPEN_H5_URL = 10002;
    /**
     * 打开外部浏览器
     */
    private static final int MESSAGE_OPEN_OUTSIDE_URL = 10003;

    private final Context mContext;
    private JSBridge jsBridge;

    /**
     * These three hold only the most recent API call's params and callback names and are
     * overwritten on each call.
     */
    private JSONObject mStartParams;
    private String mSuccess;
    private String mFail;
    /**
     * Stays null until setMyWebCallback is called; a close message arriving before then is
     * ignored.
     */
    private MyWebCallback mMyWebCallback;

    public void setMyWebCallback(MyWebCallback myWebCallback) {
        this.mMyWebCallback = myWebCallback;
    }

    public MyWebView(Context context) {
        this(context, null);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // The bridge is set up before the settings are applied, so it exists as soon as
        // construction returns.
        initJsBridge();
        setVerticalScrollBarEnabled(true);
        WebSettings settings = getSettings();
        // Fixing text zoom at 100 keeps page layout independent of the system font-size setting.
        settings.setTextZoom(100);
        settings.setSavePassword(false);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setDatabaseEnabled(true);
        // The geolocation database goes in an app-private directory named database, which is
        // created if it is missing.
        final String dir = mContext.getDir("database", Context.MODE_PRIVATE).getPath();
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(dir);
        settings.setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes every load go to the network, so pages always reflect the server.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // https页面中不加载http内容
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        getSettings().setBlockNetworkImage(false);

        // The page's scripts can reach the annotated methods of this object under the global name
        // android.
        this.addJavascriptInterface(new CustomJavaScriptInterface(), "android");

    }

    private final class CustomJavaScriptInterface {
        @JavascriptInterface
        public void gozoom_nav_js() {

        }

        @JavascriptInterface
        public void goZoomNavBack(int router) {

        }

        @JavascriptInterface
        public void refresh(int isRefresh) {

        }
    }

    public interface MyWebCallback {
        void closeAd();
    }

    /**
     * A no-arg Handler binds to the Looper of the thread that constructs the view. Messages posted
     * from processApiCall are therefore handled there, whichever thread the bridge call came in
     * on.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_CLOSE:
                    if (mMyWebCallback != null) {
                        mMyWebCallback.closeAd();
                    }
                    break;
                case MESSAGE_OPEN_H5_URL:
                    // The instanceof check also rejects a null obj, which is what arrives when
                    // parsing the params failed.
                    if (msg.obj instanceof OpenHttpUrlData) {
                        OpenHttpUrlData data = (OpenHttpUrlData) msg.obj;

                        // The main screen is launched before the web screen, so it sits underneath
                        // it in the back stack.
                        ActivityNav.getInstance().startLaunch2MainActivity(getContext());
                        ActivityNav.getInstance().startCommonWebViewActivity(getContext(), data);
                    }
                    break;
                case MESSAGE_OPEN_OUTSIDE_URL:
                    if (msg.obj instanceof UrlData) {
                        UrlData urlData = (UrlData) msg.obj;
                        // An empty URL produces no intent; otherwise the user picks an app from a
                        // chooser with a fixed title.
                        if (MyTextUtils.isNotEmpty(urlData.url)) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlData.url));
                            getContext().startActivity(Intent.createChooser(intent, "请选择"));
                        }
                    }
                    break;
            }
        }
    };

    private void initJsBridge() {
        jsBridge = new JSBridge(this, new JSBridgeListener() {
            @Override
            public JSONObject onApiCall(String api, JSONObject params, String successCallback, String failCallback) {
                // A null api name returns null without ever reaching processApiCall.
                if (api == null) return null;
                return processApiCall(api, params, successCallback, failCallback);
            }
        });
    }

    /**
     * Always returns null. Its effects come only through the posted messages and the stored
     * fields, not through the return value.
     */
    private JSONObject processApiCall(String api, JSONObject params, String successCallback, String failCallback) {
        // A switch on a null String throws NullPointerException, so this guard must come before
        // the switch. Unknown api names simply fall through and do nothing.
        if (api == null) return null;
        mStartParams = params;
        mSuccess = successCallback;
        mFail = failCallback;
        switch (api) {
            case "tr_close":
                Log.e("WebView", "===webview控件 关闭广告弹框===START: " + params);
                mHandler.sendEmptyMessage(MESSAGE_CLOSE);
                break;
            case "tr_open_h5_url":
                Log.e("WebView", "===webview控件 打开h5，指定H5——id url===START: " + params);
                OpenHttpUrlData urlData = null;
                try {
                    // If params is null, toString throws; the catch absorbs it, urlData stays
                    // null, and the handler then ignores the message.
                    urlData = MyJsonUtils.jsonToBean(params.toString(), OpenHttpUrlData.class);
                } catch (Exception e) {
                    android.util.Log.e("WebViewController", "app打开h5解析错误");
                    e.printStackTrace();
                }
                mHandler.sendMessage(Message.obtain(mHandler, MESSAGE_OPEN_H5_URL, urlData));
                break;

            case "tr_open_url":
                Log.e("WebView", "===webview控件 打开外部浏览器URL===START: " + params);
                UrlData data;
                try {
                    data = MyJsonUtils.jsonToBean(params.toString(), UrlData.class);
                } catch (Exception e) {
                    // When parsing fails, a fixed fallback URL is substituted, so the chooser
                    // still opens instead of the call being dropped.
                    data = new UrlData();
                    data.url = "http://www.baidu.com";
                    android.util.Log.e("WebViewController", "打开外部浏览器URL数据解析出错");
                    e.printStackTrace();
                }
                mHandler.sendMessage(Message.obtain(mHandler, MESSAGE_OPEN_OUTSIDE_URL, data));
                break;
        }
        return null;
    }
}
