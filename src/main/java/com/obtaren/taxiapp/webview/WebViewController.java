/*
 * Drives one Android WebView for a hybrid page: it configures the WebView, loads the start URL
 * with extra HTTP headers, copies app values into the page's sessionStorage, and routes non-web
 * links, file choosers and geolocation prompts. Pages call the app through a JSBridge, and
 * processApiCall turns each function name into a message on mHandler, so dialogs, navigation,
 * photo capture and sharing run on the handler's thread. Results return asynchronously through
 * setAPICallback, which reuses the params and callback names stored by the most recent API call,
 * so an upload or scan replies to whichever call came last. The host activity must forward its
 * activity results to onActivityResult, which finishes the file-chooser, photo, crop, scan and
 * nested-webview flows.
 */
package com.obtaren.taxiapp.webview;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.obtaren.taxiapp.AppHelper;
import com.obtaren.taxiapp.activity.BaseActivity;
import com.obtaren.taxiapp.adapter.ActionDialogAdapter;
import com.obtaren.taxiapp.navi.ActivityNav;
import com.obtaren.taxiapp.navi.IntentExtra;
import com.obtaren.taxiapp.pic.SinglePickActivity;
import com.obtaren.taxiapp.pic.model.PictureModel;
import com.obtaren.taxiapp.share.ShareUtils;
import com.obtaren.taxiapp.ui.BlockDialog;
import com.obtaren.taxiapp.ui.CommonActionDialog;
import com.obtaren.taxiapp.ui.CommonShareDialog;
import com.obtaren.taxiapp.util.DialogUtils;
import com.obtaren.taxiapp.util.ImageUtils;
import com.obtaren.taxiapp.util.KtrCookieUtils;
import com.obtaren.taxiapp.util.LocationUtils;
import com.obtaren.taxiapp.util.MyJsonUtils;
import com.obtaren.taxiapp.util.MyTextUtils;
import com.obtaren.taxiapp.util.SharedPreferencesUtils;
import com.obtaren.taxiapp.util.ToastUtils;
import com.obtaren.taxiapp.util.pic.ActivityIntentHelper;
import com.obtaren.taxiapp.util.pic.TempFileProvider;
import com.obtaren.taxiapp.util.weixin.WeiXinPayUtils;
import com.obtaren.taxiapp.webserver.WebService;
import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.result.GpsLatLng;
import com.obtaren.taxiapp.webserver.task.UploadFileTask;
import com.obtaren.taxiapp.webview.appcall.AppCallProcesser;
import com.obtaren.taxiapp.webview.data.BackWebId;
import com.obtaren.taxiapp.webview.data.OpenHttpUrlData;
import com.obtaren.taxiapp.webview.data.PicComData;
import com.obtaren.taxiapp.webview.data.ResultEntity;
import com.obtaren.taxiapp.webview.data.TextData;
import com.obtaren.taxiapp.webview.data.ToastData;
import com.obtaren.taxiapp.webview.data.UploadPicData;
import com.obtaren.taxiapp.webview.data.UrlData;
import com.obtaren.taxiapp.webview.data.WeiXinShareData;
import com.obtaren.taxiapp.webview.jsbridge.JSBridge;
import com.obtaren.taxiapp.webview.jsbridge.JSBridgeListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class WebViewController {
    /**
     * Request code for the camera or camcorder launched from the page's file chooser;
     * onActivityResult routes it back to whichever file-chooser callback is pending.
     */
    private static final int REQUEST_CODE = 1009;
    /**
     * Handler message codes sent from processApiCall and matched in mHandler; the literals 1001
     * and 1002 serve as both message codes and activity request codes.
     */
    private static final int MESSAGE_BLOCK_DIALOG_SHOW = 200002;
    private static final int MESSAGE_BLOCK_DIALOG_DISMISS = 200003;
    private static final int MESSAGE_FTP_SAVEFILE = 101;
    private static final int MESSAGE_FTP_LISTFILES = 102;
    private static final int MESSAGE_APP_CLOSE = 201;
    private static final int MESSAGE_APP_SETTITLE = 202;
    private static final int MESSAGE_APP_SAVEFILE = 203;
    private static final int MESSAGE_APP_BACK = 204;
    private static final int MESSAGE_APP_HEADER_UPDATE = 205;
    private static final int MESSAGE_APP_GOOD_TOAST = 200007;
    private static final int MESSAGE_APP_BAD_TOAST = 200008;
    private static final int MESSAGE_TAKE_PHOTO = 221;
    private static final int MESSAGE_RELOAD_URL = 222;
    private static final int MESSAGE_COPY = 225;
    private static final int MESSAGE_OPEN_OUTSIDE_URL = 224;
    private static final int MESSAGE_OPEN_H5_URL = 215;
    private static final int MESSAGE_JUMP_TO = 216;
    private static final int MESSAGE_SHARE = 226;
    private static final int MESSAGE_WEIXIN_AUTH =227;

    private Activity mActivity;
    private WebView mWebView;
    private View mLoadingBg;
    private View mProgressBar;
    private String mStartUrl;
    private WebViewCallback mWebViewCallback;
    /**
     * Maps the host of an appcall: URL to its handler; put replaces an existing key, so
     * addAppCallProcessers can override the built-in dismiss entry.
     */
    private final Map<String, AppCallProcesser> mAppCallProcessers = new HashMap<>();
    /**
     * Headers passed with loadUrl; updateAdditionalHttpHeaders refreshes the token and app fields
     * before each load, while the z-lat and z-lng entries are written only by setMap.
     */
    private final Map<String, String> mAdditionalHttpHeaders = new HashMap<>();

    private boolean isClose = true;
    /**
     * Stays true until the page calls goZoomNavBack(1); from then on goBack hands every back press
     * to the page's own gozoom_nav_js function.
     */
    private boolean isGoBack = true;
    /**
     * Set to false after a load error so onPageFinished skips the title update and history
     * clearing; set back to true by a new start load, a back navigation and any non-intercepted
     * link.
     */
    private boolean mIsCurrentPageloading = true;
    /**
     * Key/value pairs that setStorage writes into the sessionStorage of pages on the start URL's
     * host; built by setMap.
     */
    private Map<String, String> mStore;//sessionStorage
    /**
     * Last fix reported by the GPS listener registered in tr_locate_once, used when LocationUtils
     * finds no best location.
     */
    private Location mNativeLoc; //定位
    private ViewGroup mMainLayout;
    private View mDataLayout;
    private String mAddCarBackUrl;
    /**
     * Set by the page through refresh(1) and cleared when a nested webview result runs an invoke
     * script in this page.
     */
    private boolean isRefresh = false;
    private String mRefreshUrl = "";
    /**
     * Settings of the latest photo request; onActivityResult reads crop_image from it to choose
     * between the thumbnail upload path and the crop activity.
     */
    private PicComData mPicData = new PicComData();
    /**
     * Params and callback names from the latest processApiCall; every setAPICallback reply uses
     * them, so a later call changes where earlier asynchronous results are sent.
     */
    private JSONObject mStartParams;
    private String mSuccess;
    private String mFail;

    public int getWebId() {
        return mWebId;
    }

    /**
     * Identifies this page in a chain of nested webviews; onActivityResult compares it with a
     * returned BackWebId to decide whether to handle the jump here or pass it up.
     */
    private int mWebId;

    public void setWebId(int mWebId) {
        this.mWebId = mWebId;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public String getRefreshUrl() {
        return mRefreshUrl;
    }
    public void setRefreshUrl(String refreshUrl){
         this.mRefreshUrl=refreshUrl;
    }
    /**
     * Uses the given map itself, or a fresh map when null, so the caller's map also receives the
     * token, app, system, version and zone entries. The saved location goes into the HTTP headers
     * instead of storage.
     */
    public void setMap(Map<String, String> pMap) {
        mStore = pMap;
        if (mStore == null) {
            mStore = new HashMap<>();
        }
        // Needs mActivity, so this must run after construction; the last saved coordinates become
        // the z-lat and z-lng header values.
        GpsLatLng gpsLatLng = SharedPreferencesUtils.getLastLatlng(mActivity);
        mStore.put("x-access-token", AppHelper.getInstance().getLoginToken());
        mStore.put("z-app", AppHelper.getInstance().getPackageName());
        mAdditionalHttpHeaders.put("z-lat", String.valueOf(gpsLatLng.latitude));
        mAdditionalHttpHeaders.put("z-lng", String.valueOf(gpsLatLng.longitude));
        mStore.put("z-sys", AppHelper.getInstance().getDeviceType());
        mStore.put("z-ver", AppHelper.getInstance().getVersionName());
        mStore.put("z-zone", AppHelper.getInstance().getTimeZone());
    }

    /**
     * Runs on every loaded resource, so it writes the entries again each time the page fetches
     * something. Nothing is written when the start URL has no host or the current page's host
     * differs from it, and exceptions are caught, such as a null current URL or a null mStore when
     * setMap was never called.
     */
    private void setStorage() {
        try {
            String host = Uri.parse(mStartUrl).getHost();
            if (host == null || !host.equals(Uri.parse(mWebView.getUrl()).getHost())) {
                return; // 只写入起始页所在站点的页面
            }
            for (Map.Entry<String, String> item : mStore.entrySet()) {
                // Keys and values are placed inside single-quoted JavaScript strings, e.g. key
                // z-app with value abc becomes window.sessionStorage.setItem('z-app','abc');.
                String script = "window.sessionStorage.setItem('" + item.getKey() + "','" + item.getValue() + "');";
                String scriptBack = "javascript:" + "(function(){" + " var sessionStorage = window.sessionStorage; " + " sessionStorage.setItem('" + item.getKey() + "','" + item.getValue() + "') " + "})()";
                // evaluateJavascript exists from KitKat on; older versions run the script as a
                // javascript: URL and then reload the page.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    mWebView.evaluateJavascript(script, null);
                } else {// API 4.4以前 使用javascript:前缀
                    mWebView.loadUrl(scriptBack);
                    mWebView.reload();
                }
                mWebView.evaluateJavascript(script, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set by loadStartPage and cleared by the first successful onPageFinished, which then clears
     * the WebView history.
     */
    private boolean isLoadStartUrl;
    public String mUrl;
    /**
     * When not blank, goBack jumps by this many history entries; onPageStarted clears it.
     */
    private String mHistoryGoDelta;
    private JSBridge jsBridge;
    private BlockDialog mBlockDialog;
    private WebViewOverrideUrlCallback mOverrideUrlCallback;

    /**
     * Pending file-chooser callbacks, one for the single-URI entry point and one for the array
     * entry point; onActivityResult answers whichever is set and then clears it.
     */
    private ValueCallback<Uri> mUploadCallbackBelow;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Output URI of the last camera or camcorder launch from the file chooser, used when the
     * result carries no data URI.
     */
    private Uri imageUri;
    private CommonActionDialog mChooseDialog;

    public static final int REQUEST_CAPTURE_IMAGE = 20121;
    public static final int REQUEST_SELECT_IMAGE = 20122;
    public static final int REQUEST_CROP_IMAGE = 20123;
    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the controller; processApiCall posts here so bridge calls do their UI work on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Replies success before finishing, because the page is gone afterwards.
                case MESSAGE_APP_CLOSE: {
                    setAPICallback("{\"result\":\"1\"}");
                    mActivity.finish();
                    break;
                }
                // An empty title answers result 2 and leaves the shown title unchanged.
                case MESSAGE_APP_SETTITLE: {
                    String title = (String) msg.obj;
                    if (!TextUtils.isEmpty(title)) {
                        onTitleUpdate(title);
                        setAPICallback("{\"result\":\"1\"}");
                    } else {
                        setAPICallback("{\"result\":\"2\"}");
                    }
                    break;
                }
                // CommonWebViewActivity gets its own back-button logic; any other activity is
                // simply finished.
                case MESSAGE_APP_BACK: {
                    setAPICallback("{\"result\":\"1\"}");
                    if (mActivity instanceof CommonWebViewActivity) {
                        ((CommonWebViewActivity) mActivity).onBackBtnClick();
                    } else {
                        mActivity.finish();
                    }
                    break;
                }
                case MESSAGE_APP_BAD_TOAST: {
                    if (msg.obj instanceof ToastData) {
                        ToastData toastData = (ToastData) msg.obj;
                        ToastUtils.showAlertFail(mActivity, toastData.text);
                    }
                    break;
                }
                case MESSAGE_APP_GOOD_TOAST: {
                    if (msg.obj instanceof ToastData) {
                        ToastData toastData = (ToastData) msg.obj;
                        ToastUtils.showAlertSuccess(mActivity, toastData.text);
                    }
                    break;
                }
                // Unlike code 1002, this path forces crop_image to 1, so onActivityResult shrinks
                // the picture and uploads it without the crop activity. When hasPic() is false the
                // camera opens at once, otherwise a dialog offers camera or album; both need
                // mActivity to be a BaseActivity.
                case MESSAGE_TAKE_PHOTO: {
                    if (msg.obj instanceof UploadPicData) {
                        mPicData = (UploadPicData) msg.obj;
                        mPicData.crop_image = 1; //截取图片
                        if (!((UploadPicData) msg.obj).hasPic()) {
                            takePicture((BaseActivity) mActivity);
                        } else {
                            showImagesProcessDialog((UploadPicData) msg.obj);
                        }
                    }
                    break;
                }
                // Loads in this WebView through plain loadUrl, without the extra headers, and
                // remembers the URL as the refresh URL.
                case MESSAGE_RELOAD_URL: {
                    if (msg.obj instanceof UrlData) {
                        UrlData urlData = (UrlData) msg.obj;
                        if (MyTextUtils.isNotEmpty(urlData.url)) {
                            mWebView.loadUrl(urlData.url);
                            mRefreshUrl = urlData.url;
                        }
                    }
                    break;
                }
                // Hands the URL to another app through a chooser instead of loading it here.
                case MESSAGE_OPEN_OUTSIDE_URL: {
                    if (msg.obj instanceof UrlData) {
                        UrlData urlData = (UrlData) msg.obj;
                        if (MyTextUtils.isNotEmpty(urlData.url)) {
                            Uri uri = Uri.parse(urlData.url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            mActivity.startActivity(Intent.createChooser(intent, "请选择"));
                        }
                    }
                    break;
                }
                case MESSAGE_COPY: {
                    if (msg.obj instanceof TextData) {
                        TextData textData = (TextData) msg.obj;
                        ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText(textData.text);
                    }
                    break;
                }
                // Opens a nested webview activity with request code 1003; its result comes back
                // through onActivityResult.
                case MESSAGE_OPEN_H5_URL: {
                    if (msg.obj instanceof OpenHttpUrlData) {
                        OpenHttpUrlData h5UrlData = (OpenHttpUrlData) msg.obj;
                        ActivityNav.getInstance().startCommonWebViewForResult(mActivity, h5UrlData, 1003);
                    }
                    break;
                }
                // Finishes this page with the target BackWebId as its result; each parent webview
                // then checks it in its 1003 result and either handles it or passes it further up.
                case MESSAGE_JUMP_TO: {
                    if (msg.obj instanceof BackWebId) {
                        Intent intent = new Intent();
                        IntentExtra.setBackWebId(intent, ((BackWebId) msg.obj));
                        mActivity.setResult(Activity.RESULT_OK, intent);
                        mActivity.finish();
                    }
                    break;
                }
                // isAlert chooses between showing a share dialog and sharing right away.
                case MESSAGE_SHARE: {
                    if (msg.obj instanceof WeiXinShareData){
                        WeiXinShareData shareData = (WeiXinShareData)msg.obj;
                        if (shareData.isAlert()){
                            new CommonShareDialog(mActivity,shareData).show();
                        }else{
                            ShareUtils.share(mActivity,shareData);
                        }


                    }
                    break;
                }
                case MESSAGE_WEIXIN_AUTH: {
                   WeiXinPayUtils.requestAppLogin(mActivity);
                    break;
                }
                case MESSAGE_BLOCK_DIALOG_SHOW: {
                    mBlockDialog.setText("加载中");
                    mBlockDialog.show();
                    break;
                }
                case MESSAGE_BLOCK_DIALOG_DISMISS: {
                    mBlockDialog.dismiss();
                    break;
                }
                // Starts the scanner; the scanned text is answered through setAPICallback in the
                // 1001 case of onActivityResult.
                case 1001: {
                    ActivityNav.getInstance().startCaptureCodeForResult(mActivity, 1001);
                    break;
                }
                // Same as MESSAGE_TAKE_PHOTO, except crop_image keeps the value parsed from the
                // page.
                case 1002: {
                    if (msg.obj instanceof UploadPicData) {
                        mPicData = (UploadPicData) msg.obj;
                        if (!((UploadPicData) msg.obj).hasPic()) {
                            takePicture((BaseActivity) mActivity);
                        } else {
                            showImagesProcessDialog((UploadPicData) msg.obj);
                        }
                    }
                    break;
                }
            }
        }
    };
    private final int TYPE_TAKE_PHOTO = 0;
    private final int TYPE_ALBUM = 1;
    private List<ActionDialogAdapter.FontColor> mColorStrList = new ArrayList<>();
    private List<Integer> mList = new ArrayList<>();
    private ExecutorService executorService;

    /**
     * Stores the views and callback, then wires the bridge, the app-call handlers and the WebView
     * settings; the block dialog must exist before any loading or upload message arrives. The
     * start page is not loaded here, so call loadStartPage afterwards.
     */
    public WebViewController(Activity pTarget,
                             ViewGroup viewGroup,
                             View pDataLayout,
                             WebView pWebView,
                             View pLoadingBg,
                             View pProgressBar,
                             String pStartUrl,
                             WebViewCallback pWebViewCallback) {
        mActivity = pTarget;
        mMainLayout = viewGroup;
        mDataLayout = pDataLayout;
        mWebView = pWebView;
        mLoadingBg = pLoadingBg;
        mProgressBar = pProgressBar;
        mStartUrl = pStartUrl;
        mWebViewCallback = pWebViewCallback;
        mBlockDialog = new BlockDialog(mActivity, "上传中");
        initViewTip();
        initJsBridge();
        initAppCallProcessers();
        setupWebView(mWebView);
        executorService = Executors.newSingleThreadExecutor();
    }

    public void addAppCallProcessers(String host, AppCallProcesser processer) {
        mAppCallProcessers.put(host, processer);
    }

    public void setOverrideUrlCallback(WebViewOverrideUrlCallback pCallback) {
        mOverrideUrlCallback = pCallback;
    }

    /**
     * Every page call arrives here with a function name, params and the names of its success and
     * failure callbacks; a null name is ignored.
     */
    private void initJsBridge() {
        jsBridge = new JSBridge(mWebView, new JSBridgeListener() {
            @Override
            public JSONObject onApiCall(String function, JSONObject params, String successCallback, String failCallback) {
                if (function == null) return null;
                return processApiCall(function, params, successCallback, failCallback);
            }
        });
    }

    private void initViewTip() {
    }

    private void initAppCallProcessers() {
        mAppCallProcessers.put("dismiss", new AppCallProcesser() {
            @Override
            public void process(Uri uri) {
                if (uri == null || mActivity == null) return;
                mActivity.finish();
            }
        });
    }

    /**
     * Turns on JavaScript, DOM storage, database and geolocation with its database in the app's
     * private database directory, turns off caching and file access, and installs the page and
     * chrome clients.
     */
    private void setupWebView(WebView pWebView) {
        pWebView.setVerticalScrollBarEnabled(true);

        WebSettings webSettings = pWebView.getSettings();
        // Fixes text zoom at 100 percent so the system font size does not rescale pages.
        webSettings.setTextZoom(100);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSavePassword(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDatabaseEnabled(true);
        final String databaseDir = mActivity.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(databaseDir);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        // The check is strictly greater than Lollipop, so on Lollipop itself the WebView's default
        // mixed-content mode applies.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            //5.0以上不加载混合内容
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        mWebView.getSettings().setBlockNetworkImage(false);
        // Exposes CustomJavaScriptInterface to pages as window.android.
        pWebView.addJavascriptInterface(new CustomJavaScriptInterface(), "android");
        pWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                setStorage();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView web, String urlNewString) {
                if (mOverrideUrlCallback != null) {
                    mOverrideUrlCallback.onOverrideUrl(urlNewString);
                }
                boolean intercepted = interceptUrlLoading(urlNewString);
                if (!intercepted) {
                    // For URLs the WebView will load, cookies are refreshed first and the page is
                    // reported through onStatsPage.
                    KtrCookieUtils.refreshCookie(urlNewString);
                    if (mWebViewCallback!=null) {
                        mWebViewCallback.onStatsPage(urlNewString);
                    }
                }
                return intercepted;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Drops any pending history delta when a new page starts, so goBack then uses the
                // ordinary history.
                mHistoryGoDelta = null;
                WebViewController.this.onPageStarted(url);
                mProgressBar.setVisibility(View.VISIBLE);
                mLoadingBg.setVisibility(View.VISIBLE);
                if (!url.equals(mUrl)) {
                    mUrl = url;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                getAppConnectionInfo();
                mProgressBar.setVisibility(View.GONE);
                mLoadingBg.setVisibility(View.GONE);
                if (mIsCurrentPageloading) {
                    // The title is taken only when it is not empty and not just the URL, which
                    // WebView reports as the title of a page that has none.
                    if (!TextUtils.isEmpty(view.getTitle()) && !view.getUrl().equals(view.getTitle())) {
                        onTitleUpdate(view.getTitle());
                    }
                    // After the first successful start load the history is cleared, so the start
                    // page becomes the oldest entry and goBack returns false there.
                    if (isLoadStartUrl) {
                        isLoadStartUrl = false;
                        view.clearHistory();
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView pWebView, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load, so the page is not shown.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView pWebView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(pWebView, errorCode, description, failingUrl);
                // Marks the page as failed so onPageFinished keeps the previous title and history.
                mIsCurrentPageloading = false;
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Returning null lets the WebView fetch every request itself.
                return null;
            }
        });
        pWebView.setWebChromeClient(new WebChromeClient() {
            // Older file chooser entry point; the callback is stored before takePhoto so
            // onActivityResult can answer it, and an empty type is answered at once as cancelled.
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                mUploadCallbackBelow = valueCallback;
                takePhoto(acceptType);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                boolean flag = false;
                String[] acceptTypes = new String[]{};
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    acceptTypes = fileChooserParams.getAcceptTypes();
                }
                if (acceptTypes.length > 0) {
                    mUploadCallbackAboveL = filePathCallback;
                    takePhoto(acceptTypes[0]);
                    flag = true;
                }
                return flag;
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                openFileChooser(valueCallback, acceptType);
            }

            @Override
            public void onProgressChanged(WebView pWebView, int pNewProgress) {
                super.onProgressChanged(pWebView, pNewProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                // Grants location only to origins whose host equals the start URL's host; the
                // final false means the decision is not remembered.
                String host = Uri.parse(mStartUrl).getHost();
                callback.invoke(origin, host != null && host.equals(Uri.parse(origin).getHost()), false);
            }
        });
    }

    /**
     * Opens the camcorder when the accept type contains video and the camera otherwise, writing to
     * a timestamped file under the app's external pictures directory, or the external storage root
     * when that is unavailable. An empty type answers the pending chooser callback as cancelled
     * through onActivityResult.
     */
    private void takePhoto(String acceptType) {
        if (TextUtils.isEmpty(acceptType)) {
            onActivityResult(REQUEST_CODE, Activity.RESULT_CANCELED, null);
            return;
        }

        File pictures = mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (pictures == null) {
            // 内置sd卡
            pictures = Environment.getExternalStorageDirectory();
        }
        String path = pictures + File.separator;
        Intent intent;
        String fileName;
        if (acceptType.contains("video")) {
            intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // The pattern uses hh, a 12-hour clock hour, so names read VIDEO_yyyyMMdd_hhmmss.mp4
            // or IMG_yyyyMMdd_hhmmss.jpg with digits filled in.
            fileName = "VIDEO_" + DateFormat.format("yyyyMMdd_hhmmss",
                    Calendar.getInstance(Locale.CHINA))
                    + ".mp4";
        } else {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            fileName = "IMG_" + DateFormat.format("yyyyMMdd_hhmmss",
                    Calendar.getInstance(Locale.CHINA)) + ".jpg";
        }
        // 图片路径
        String fileImgPath = path + fileName;
        // Apps targeting Nougat or later may not pass file URIs to other apps, so the path goes
        // through the app's FileProvider with the authority packageName.fileprovider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", new File(fileImgPath));
        } else {
            imageUri = Uri.fromFile(new File(fileImgPath));
        }
        // imageUri is kept so chooseBelow and chooseAbove can return it when the camera result
        // carries no data URI.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        mActivity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Host callbacks for the start of each page, title changes, and each navigation URL the
     * WebView loads itself.
     */
    public interface WebViewCallback {
        void onPageStarted(String pPageUrl);

        void onTitleUpdate(String pTitle);

        void onStatsPage(String url);
    }

    public interface WebViewOverrideUrlCallback {
        void onOverrideUrl(String pPageUrl);
    }

    public void setStartUrl(String pStartUrl) {
        this.mStartUrl = pStartUrl;
    }

    /**
     * Does nothing for a null or empty start URL; otherwise marks the start load so the first
     * finished page clears history, adds a scheme if missing and loads with the extra headers.
     */
    public void loadStartPage() {
        if (mStartUrl == null || mStartUrl.isEmpty()) return;

        isLoadStartUrl = true;
        mIsCurrentPageloading = true;
        setUrlScheme();
        loadUrl(mStartUrl);
    }

    /**
     * Loads HTML text with a null base URL; host checks in setStorage and the geolocation prompt
     * still compare against mStartUrl, which this does not change.
     */
    public void loadStartPage(String htmlData) {
        isLoadStartUrl = true;
        mIsCurrentPageloading = true;
        mWebView.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);
    }

    private void setUrlScheme() {
        Uri uri = Uri.parse(mStartUrl);
        String schemeUrl = uri.getScheme();
        if (TextUtils.isEmpty(schemeUrl)) {
            mStartUrl = "http://" + mStartUrl;
        }
    }

    /**
     * Every load through here refreshes cookies and headers first, so the current login token is
     * sent.
     */
    private void loadUrl(String url) {
        KtrCookieUtils.refreshCookie(url);
        updateAdditionalHttpHeaders();
        mWebView.loadUrl(url, mAdditionalHttpHeaders);
    }

    /**
     * Compares the start and current URLs in their parsed string form; a null or empty value on
     * either side returns false.
     */
    private boolean checkCurrentPageIsStartPage() {
        String currentUrl = mWebView.getUrl();
        if (!MyTextUtils.isAllNotEmpty(mStartUrl, currentUrl)) return false;
        Uri startUri = Uri.parse(mStartUrl);
        Uri currentUri = Uri.parse(currentUrl);
        String startUrl = startUri.toString();
        currentUrl = currentUri.toString();
        if (startUrl == null) return false;
        return (startUrl.equals(currentUrl));
    }

    /**
     * Overwrites the token and app fields on each load and leaves the location headers from setMap
     * untouched.
     */
    private void updateAdditionalHttpHeaders() {
        mAdditionalHttpHeaders.put("x-access-token", AppHelper.getInstance().getLoginToken());
        mAdditionalHttpHeaders.put("z-app", AppHelper.getInstance().getPackageName());
        mAdditionalHttpHeaders.put("z-sys", AppHelper.getInstance().getDeviceType());
        mAdditionalHttpHeaders.put("z-ver", AppHelper.getInstance().getVersionName());
        mAdditionalHttpHeaders.put("z-zone", AppHelper.getInstance().getTimeZone());
    }

    private void onTitleUpdate(String pTitle) {
        if (mWebViewCallback != null) {
            mWebViewCallback.onTitleUpdate(pTitle);
        }
    }

    private void onPageStarted(String pUrl) {
        if (mWebViewCallback != null) {
            mWebViewCallback.onPageStarted(pUrl);
        }
    }

    public void getAppConnectionInfo() {
    }

    /**
     * Opens the dialer with the number after CALL_PHONE is granted; a null or empty number does
     * nothing and a refusal shows a toast.
     */
    private void dailInWebView(final String telephoneStr) {
        if (null == telephoneStr || telephoneStr.isEmpty()) {
            return;
        }

        XXPermissions.with(mActivity)
                .permission(Manifest.permission.CALL_PHONE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        mActivity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephoneStr)));
                    }

                    @Override
                    public void noPermission(List<String> permissionList, boolean isNever) {
                        ToastUtils.show(mActivity, "缺少必要权限");
                    }
                });
    }

    private void processAppCall(Uri pUri) {
        String host = pUri.getHost();
        AppCallProcesser processer = mAppCallProcessers.get(host);
        if (processer != null) {
            processer.process(pUri);
        }
    }

    /**
     * Returns true for links the app handles itself: appcall, tel and any scheme other than http
     * or https. A null or empty URL and http(s) links are left to the WebView and mark the page as
     * loading again.
     */
    private boolean interceptUrlLoading(String url) {
        boolean intercepted = false;
        if (url != null && !url.equals("")) {
            Uri uri = Uri.parse(url);

            String scheme = uri.getScheme();
            if ("appcall".equals(scheme)) {
                processAppCall(uri);
                intercepted = true;
            } else if ("tel".equals(scheme)) {
                try {
                    // tel:12345 loses its four-character prefix and dials 12345; failures are
                    // logged and the link is still consumed.
                    dailInWebView(url.substring(4));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                intercepted = true;
            } else if (!("http".equals(scheme) || "https".equals(scheme))){

                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mActivity.startActivity(Intent.createChooser(intent, "请选择"));

                intercepted = true;
            }
        }
        if (!intercepted) {
            mIsCurrentPageloading = true;
        }
        return intercepted;
    }

    /**
     * Returns whether the back press was handled in the page; false lets the caller do its own
     * back handling. Page history is walked through JavaScript rather than WebView.goBack.
     */
    public boolean goBack() {
        boolean canGoBack;
        if (!isGoBack) {
            // After goZoomNavBack(1) the page handles every back press, and this always reports it
            // handled.
            mWebView.loadUrl("javascript:gozoom_nav_js();");
            canGoBack = true;
        } else {
            // A pending delta jumps that many entries, e.g. -2 runs window.history.go(-2), and is
            // used only once.
            if (MyTextUtils.isNotBlank(mHistoryGoDelta)) {
                mIsCurrentPageloading = true;
                mWebView.loadUrl("javascript:window.history.go(" + mHistoryGoDelta + ");");
                mHistoryGoDelta = null;
                canGoBack = true;
            } else if (mWebView.canGoBack()) {
                mIsCurrentPageloading = true;
                mWebView.loadUrl("javascript:window.history.back();");
                canGoBack = true;
            } else {
                canGoBack = false;
            }
        }
        return canGoBack;
    }

    public String getCurrentUrl() {
        return mWebView.getUrl();
    }

    public String getTitle() {
        return mWebView.getTitle();
    }

    /**
     * Must receive the host activity's results. Each branch consumes the pending state it owns:
     * the file-chooser callbacks, the photo request in mPicData, nested webview jumps and scans.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE: {
                // Only one chooser callback is expected at a time; if neither is set an error
                // toast appears.
                if (mUploadCallbackBelow != null) {
                    chooseBelow(resultCode, data);
                } else if (mUploadCallbackAboveL != null) {
                    chooseAbove(resultCode, data);
                } else {
                    Toast.makeText(mActivity, "发生错误", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case REQUEST_CAPTURE_IMAGE://选取编辑（裁剪）拍照选择照片
                // The photo is read from the capture temp file; crop_image 1 passes 300 and 200
                // dip sizes to getImageThumbnail, saves the result to the share temp file and
                // uploads it, while any other value sends the photo through the crop activity
                // first.
                if (resultCode == Activity.RESULT_OK) {
                    File captureTempFile = new File(TempFileProvider.getTempFilePath(mActivity, TempFileProvider.CODE_CAPTURE_IMAGE));
                    // 设置1表示需要裁剪
                    if (mPicData.crop_image == 1) {
                        Bitmap imageThumbnail = ImageUtils.getImageThumbnail(mActivity, captureTempFile.getPath(),
                                ImageUtils.dip2px(mActivity, 300), ImageUtils.dip2px(mActivity, 200),
                                ImageUtils.dip2px(mActivity, 300), ImageUtils.dip2px(mActivity, 200));
                        // A failed decode stops here without any reply to the page.
                        if (imageThumbnail == null) {
                            break;
                        }
                        ImageUtils.saveShareImageToTempFile(mActivity, imageThumbnail);
                        String filePath = ImageUtils.getShareImageTempFilePath(mActivity);
                        uploadImage(filePath);
                    } else {
                        cropImage(Uri.fromFile(captureTempFile));
                    }
                }
                break;
            case REQUEST_SELECT_IMAGE://从相册选择
                // The album picker reports success with SinglePickActivity.SINGLE_RESULT_REFRESH
                // rather than RESULT_OK and passes the chosen picture in the pictureModel extra.
                if (resultCode == SinglePickActivity.SINGLE_RESULT_REFRESH && data != null) {
                    final PictureModel pictureModel = data.getParcelableExtra("pictureModel");
                    File seletTempfile = new File(pictureModel.getPicUrl());
                    //如果是判断，则没有裁剪过程
                    if (mPicData.crop_image == 1) {
                        Bitmap imageThumbnail = ImageUtils.getImageThumbnail(mActivity, seletTempfile.getPath(),
                                ImageUtils.dip2px(mActivity, 300), ImageUtils.dip2px(mActivity, 200),
                                ImageUtils.dip2px(mActivity, 300), ImageUtils.dip2px(mActivity, 200));
                        if (imageThumbnail == null) {
                            break;
                        }

                        ImageUtils.saveShareImageToTempFile(mActivity, imageThumbnail);
                        String filePath = ImageUtils.getShareImageTempFilePath(mActivity);
                        uploadImage(filePath);
                    } else {
                        cropImage(Uri.fromFile(seletTempfile));
                    }
                }
                break;
            case REQUEST_CROP_IMAGE://拍照/相册裁剪后
                if (resultCode == Activity.RESULT_OK) {
                    // The crop activity writes to the crop temp file, whose path is uploaded.
                    String filePath = TempFileProvider.getTempFilePath(mActivity, TempFileProvider.CODE_CROP_IMAGE);
                    uploadImage(filePath);
                }
                break;
            case 1003:
                // Example: page A with webId 1 opens B with webId 2, which opens C; C jumps to
                // webId 1, so B sees 1 differs from 2, forwards the result and finishes, and A
                // finds 1 equals 1 and runs the invoke script.
                if (resultCode == Activity.RESULT_OK) {
                    BackWebId backWebId = IntentExtra.getBackWebId(data);
                    if (backWebId.webId != mWebId) {
                        Intent intent = new Intent();
                        IntentExtra.setBackWebId(intent,backWebId);
                        mActivity.setResult(Activity.RESULT_OK, intent);
                        mActivity.finish();
                    } else {
                        if (MyTextUtils.isNotEmpty(backWebId.invoke)) {
                            // Runs the invoke text from the jump as script in this page and clears
                            // the refresh flag.
                            mWebView.evaluateJavascript("javascript:" + backWebId.invoke + ";", null);
                            isRefresh = false;
                        }
                    }

                }
                break;
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    // JSONObject.quote escapes the scanned text so it stays a valid JSON string,
                    // e.g. a"b is embedded as "a\"b".
                    setAPICallback("{\"result\":\"1\",\"data\":" + JSONObject.quote(IntentExtra.getContent(data)) + "}");
                }
                break;
            case 1002:
                // Only result code 91 from the picker is handled; the first picture in the
                // chooselist extra is uploaded and any others are ignored.
                if (resultCode == 91){
                    if (data!=null){
                        List<PictureModel> pictureModelList = data.getParcelableArrayListExtra("chooselist");
                        if (pictureModelList!=null&&!pictureModelList.isEmpty()) {
                            uploadImage(pictureModelList.get(0).getPicUrl());
                        }
                    }
                }
                break;
        }
    }

    // 选择图片后，判断是版本
    private void chooseBelow(int resultCode, Intent data) {
        // On success the media scanner is told about imageUri, then the result's data URI is
        // delivered, or imageUri when there is none; a cancel delivers null. The callback is
        // cleared after use so the next chooser starts fresh.
        if (Activity.RESULT_OK == resultCode) {
            updatePhotos();
            if (data != null) {
                Uri result = data.getData();
                if (result != null) {

                    mUploadCallbackBelow.onReceiveValue(result);
                } else {

                    mUploadCallbackBelow.onReceiveValue(imageUri);
                }
            } else {

                mUploadCallbackBelow.onReceiveValue(imageUri);
            }
        } else {

            mUploadCallbackBelow.onReceiveValue(null);
        }
        mUploadCallbackBelow = null;
    }

    // 选择图片后，处理
    private void chooseAbove(int resultCode, Intent data) {
        // Same steps as chooseBelow for the array callback: one URI wrapped in an array, or null
        // on cancel, and the callback is cleared afterwards.
        if (Activity.RESULT_OK == resultCode) {
            updatePhotos();
            if (data != null) {
                Uri result = data.getData();
                if (result != null) {
                    Uri[] results = new Uri[]{result};
                    mUploadCallbackAboveL.onReceiveValue(results);
                } else {
                    mUploadCallbackAboveL.onReceiveValue(new Uri[]{imageUri});
                }
            } else {
                Uri[] results = new Uri[]{imageUri};
                mUploadCallbackAboveL.onReceiveValue(results);
            }
        } else {
            mUploadCallbackAboveL.onReceiveValue(null);
        }
        mUploadCallbackAboveL = null;
    }

    /**
     * Broadcasts a scan of imageUri so a captured file shows up in the media store; it runs even
     * when the result came with its own data URI.
     */
    private void updatePhotos() {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(imageUri);
        mActivity.sendBroadcast(intent);
    }

    /**
     * Replies through the named callback with the entity converted to JSON, e.g. tr_locate_once
     * passes its success callback; params and the failure name come from the latest API call.
     */
    public void setAPICallback(String function, ResultEntity result) {
        JSONObject responseJson = JSBridge.getJSONObject(MyJsonUtils.beanToJson(result));
        JSBridge.callAPICallback(mWebView, mStartParams, responseJson, function, mFail);
    }

    /**
     * Parses a JSON reply string and sends it to the stored success callback, e.g. {"result":"1"}
     * for success or {"result":"2"} for failure.
     */
    public void setAPICallback(String result) {
        JSONObject responseJson = JSBridge.getJSONObject(result);
        JSBridge.callAPICallback(mWebView, mStartParams, responseJson, mSuccess, mFail);
    }

    /**
     * Records the call's params and callback names, then maps each known function name to a
     * handler message carrying the parsed params; unknown names do nothing. A parse failure sends
     * a null object that the handler's instanceof checks ignore, or sends nothing where parsing
     * and sending share one try. Always returns null, so answers arrive only through
     * setAPICallback.
     */
    private JSONObject processApiCall(String function, JSONObject params, String successCallback, String failCallback) {
        if (function == null) {
            return null;
        }
        this.mStartParams = params;
        this.mSuccess = successCallback;
        this.mFail = failCallback;

        switch (function) {
            case "tr_loading_show":
                mHandler.sendEmptyMessage(MESSAGE_BLOCK_DIALOG_SHOW);
                break;
            case "tr_loading_dismiss":
                mHandler.sendEmptyMessage(MESSAGE_BLOCK_DIALOG_DISMISS);
                break;
            case "tr_good_toast":
                try {

                    // Null params throws on toString and is caught here, so no toast is shown.
                    ToastData toastData = MyJsonUtils.jsonToBean(params.toString(), ToastData.class);
                    mHandler.sendMessage(Message.obtain(mHandler, MESSAGE_APP_GOOD_TOAST, toastData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "tr_bad_toast":
                try {
                    ToastData toastData = MyJsonUtils.jsonToBean(params.toString(), ToastData.class);
                    mHandler.sendMessage(Message.obtain(mHandler, MESSAGE_APP_BAD_TOAST, toastData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "tr_close":
                Log.i("WebView", "===关闭页面===" + "START: " + params);
                mHandler.sendEmptyMessage(MESSAGE_APP_CLOSE);
                break;
            case "tr_navback":
                Log.i("WebView", "===返回===" + "START: " + params);
                mHandler.sendEmptyMessage(MESSAGE_APP_BACK);
                break;
            case "tr_scan_and_borrow":
                Log.i("WebView", "===二维码===" + "START: " + params);
                mHandler.sendEmptyMessage(1001);
                break;
            case "gozoom_upload_pic":
                Log.i("WebView", "===拍照，选择图片===" + "START: " + params);
                UploadPicData uploadPicData = null;
                try {
                    uploadPicData = MyJsonUtils.jsonToBean(params.toString(), UploadPicData.class);
                } catch (Exception e) {
                    Log.e("WebViewController", "上传图片数据解析出错");
                    e.printStackTrace();
                }
                // Message 1002 keeps the page's crop_image value, while tr_take_photo has it
                // forced to 1 in the handler.
                mHandler.sendMessage(Message.obtain(mHandler, 1002, uploadPicData));
                break;
            case "tr_take_photo":
                Log.i("WebView", "===上传拍照、上传相册===" + "START: " + params);
                uploadPicData = null;
                try {
                    uploadPicData = MyJsonUtils.jsonToBean(params.toString(), UploadPicData.class);
                } catch (Exception e) {
                    Log.e("WebViewController", "上传拍照，上传相册数据解析出错");
                    e.printStackTrace();
                }
                mHandler.sendMessage(Message.obtain(mHandler, MESSAGE_TAKE_PHOTO, uploadPicData));
                break;
            case "gozoom_load_url":
                Log.i("WebView", "===当前页面加载URL===" + "START: " + params);
                UrlData urlData = null;
                try {
                    urlData = MyJsonUtils.jsonToBean(params.toString(), UrlData.class);
                } catch (Exception e) {
                    Log.e("WebViewController", "当前页面加载URL数据解析出错");
                    e.printStackTrace();
                }
                mHandler.sendMessage(Message.obtain(mHandler, MESSAGE_RELOAD_URL, urlData));
                break;
            case "tr_copy":
                Log.i("WebView", "===复制文本到剪切板===" + "START: " + params);
                TextData textData = null;
                try {
                    textData = MyJsonUtils.jsonToBean(params.toString(), TextData.class);
                } catch (Exception e) {
                    Log.e("WebViewController", "当前页面加载URL数据解析出错");
                    e.printStackTrace();
                }
                mHandler.sendMessage(Message.obtain(mHandler, MESSAGE_COPY, textData));
                break;
            case "tr_open_url":
                Log.i("WebView", "===打开外部浏览器URL===" + "START: " + params);
                urlData = null;
                try {
                    urlData = MyJsonUtils.jsonToBean(params.toString(), UrlData.class);
                } catch (Exception e) {
                    Log.e("WebViewController", "打开外部浏览器URL数据解析出错");
                    e.printStackTrace();
                }
                mHandler.sendMessage(Message.obtain(mHandler, MESSAGE_OPEN_OUTSIDE_URL, urlData));
                break;
            case "tr_open_h5_url":
                Log.i("WebView", "===app打开h5，指定H5——id url===" + "START: " + params);
                OpenHttpUrlData h5UrlData = null;
                try {
                    h5UrlData = MyJsonUtils.jsonToBean(params.toString(), OpenHttpUrlData.class);
                } catch (Exception e) {
                    Log.e("WebViewController", "app打开h5解析错误");
                    e.printStackTrace();
                }
                mHandler.sendMessage(Message.obtain(mHandler, MESSAGE_OPEN_H5_URL, h5UrlData));
                break;
            case "tr_jump_to":
                Log.i("WebView", "===h5 跳转到当前存在的指定webId的webview===" + "START: " + params);
                try {
                    BackWebId backWebId = MyJsonUtils.jsonToBean(params.toString(), BackWebId.class);
                    mHandler.sendMessage(Message.obtain(mHandler, MESSAGE_JUMP_TO, backWebId));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "tr_share": {
                try {
                    WeiXinShareData weiXinShareData = MyJsonUtils.jsonToBean(params.toString(), WeiXinShareData.class);
                    mHandler.sendMessage(Message.obtain(mHandler, MESSAGE_SHARE, weiXinShareData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }case "tr_weixin_auth": {
                Log.i("WebView", "===打开微信授权===" + "START: " + params);
                mHandler.sendEmptyMessage(MESSAGE_WEIXIN_AUTH);
                break;
            }case "tr_locate_once":{
                Log.e("WebView", "===获取一次定位===" + "START: " + params);
                // Without location permission the page gets result 2 with code 9999 and no
                // listener is registered.
                if (!XXPermissions.isHasPermission(mActivity, Permission.Group.LOCATION)) {
                    setAPICallback(successCallback,new ResultEntity(2,"9999"));
                    return null;
                }
                Log.e("WebView", "=========注册定位监听============");
                // The GPS listener only stores each new fix in mNativeLoc for later calls; the
                // reply below does not wait for it.
                LocationUtils.addLocationListener(mActivity, LocationManager.GPS_PROVIDER, new LocationUtils.ILocationListener() {

                    @Override
                    public void onSuccessLocation(Location incomeLocation) {
                        Log.e("WebView", "=========onSuccessLocation============"+incomeLocation.getLongitude()+"   "+incomeLocation.getLatitude());
                        mNativeLoc = new Location(incomeLocation);
                    }
                });
                Location loc = getBestLocation();
                if(loc != null){
                    // The success text joins latitude and longitude with a quote-comma-quote
                    // separator, e.g. 30.5 and 114.3 give 30.5','114.3.
                    setAPICallback(successCallback, new ResultEntity(1,loc.getLatitude()+"','"+loc.getLongitude()));
                }else{
                    setAPICallback(successCallback, new ResultEntity(2));
                }

                break;
            }
        }
        return null;
    }

    /**
     * Asks LocationUtils for the best last location under low-power, fine-accuracy, altitude and
     * medium-bearing criteria, and falls back to mNativeLoc, which stays null until the GPS
     * listener has reported.
     */
    private Location getBestLocation(){
        Criteria criteria = new Criteria();
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        criteria.setAltitudeRequired(true);
        criteria.setBearingAccuracy(Criteria.ACCURACY_MEDIUM);
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        Location loc = LocationUtils.getBestLocation(mActivity, criteria);

        if (loc != null) {
            Log.e("WebView", "best location: lat=="+loc.getLatitude()+" lng=="+loc.getLongitude());
        }else{
            Log.e("WebView", "best location is null");
            loc = mNativeLoc;
            if (loc != null) {
                Log.e("WebView", "native location: lat=="+loc.getLatitude()+" lng=="+loc.getLongitude());
            }
        }
        return loc;
    }


    /**
     * Offers camera or album; the album result returns as REQUEST_SELECT_IMAGE and the camera
     * result as REQUEST_CAPTURE_IMAGE, both through onActivityResult.
     */
    private void showImagesProcessDialog(final UploadPicData uploadPicData) {
        final BaseActivity activity = (BaseActivity) mActivity;
        DialogUtils.showPhotoDialog(mActivity, "上传照片", "",
                new DialogUtils.PhotoDialogInterface() {
                    @Override
                    public void takePic() {
                        takePicture(activity);
                    }

                    @Override
                    public void choosePic() {
                        Intent intent = new Intent(mActivity, SinglePickActivity.class);
                        activity.startActivityForResult(intent, REQUEST_SELECT_IMAGE);
                    }
                });
    }

    /**
     * Starts the capture intent from hasPermission for camera and storage writing; a refusal shows
     * a toast and the page gets no reply.
     */
    private void takePicture(final BaseActivity activity) {
        XXPermissions.with(activity)
                .permission(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        Intent intent = ActivityIntentHelper.getCaptureImageIntent(mActivity);
                        activity.startActivityForResult(intent, REQUEST_CAPTURE_IMAGE);
                    }

                    @Override
                    public void noPermission(List<String> permissionList, boolean isNever) {
                        ToastUtils.show(activity, "缺少必要权限");
                    }
                });
    }

    /**
     * The cropped image is written to the crop temp content URI and handled under
     * REQUEST_CROP_IMAGE.
     */
    private void cropImage(Uri capturedImageUri) {
        Intent cropIntent = ActivityIntentHelper.getCropUserAvatarIntent(mActivity, capturedImageUri, TempFileProvider.CONTENT_URI_CROP_IMAGE);
        mActivity.startActivityForResult(cropIntent, REQUEST_CROP_IMAGE);
    }

    /**
     * Shows the block dialog, uploads the file and replies with the first returned URL, e.g.
     * {"result":"1","data": "url"}; both error paths reply result 2 through failProcess.
     */
    private void uploadImage(String filePath) {
        mBlockDialog.show();
        WebService.getInstance().uploadFile(true, filePath, new MyAppServerCallBack<ArrayList<UploadFileTask.ResJO>>() {
            @Override
            public void onSucceed(ArrayList<UploadFileTask.ResJO> resJOS) {
                mBlockDialog.dismiss();
                String result = "{\"result\":\"1\",\"data\": \"" + resJOS.get(0).url + "\"}";
                setAPICallback(result);
            }

            @Override
            public void onError(int statusCode, String message) {
                failProcess();
            }

            @Override
            public void onFailed(Throwable error) {
                failProcess();
            }
        });
    }

    /**
     * Closes the dialog, answers result 2 to the stored callback and shows an upload failure
     * toast.
     */
    private void failProcess() {
        mBlockDialog.dismiss();
        setAPICallback("{\"result\":\"2\"}");
        ToastUtils.showFailure(mActivity, "上传失败");
    }

    /**
     * Methods pages call as window.android.*; WebView runs them on a background thread, not the UI
     * thread. Each only moves its flag one way, so these methods cannot undo an earlier call.
     */
    private final class CustomJavaScriptInterface {
        @JavascriptInterface//仍然必不可少
        public void refresh(int isRefresh) {
            // Only 1 sets the flag; any other value leaves it as it is.
            if (isRefresh == 1) {
                WebViewController.this.isRefresh = true;
            }
        }

        @JavascriptInterface//仍然必不可少
        public void goZoomNavBack(int isGoZoomNavBack) {
            // Only 1 switches back handling to the page; other values change nothing.
            if (isGoZoomNavBack == 1) {
                WebViewController.this.isGoBack = false;
            }
        }

        @JavascriptInterface//仍然必不可少
        public void goZoomIsClose(int isClose) {
            // Any value other than 1, e.g. 0 or 2, clears isClose; 1 leaves it unchanged.
            if (isClose != 1) {
                WebViewController.this.isClose = false;
            }
        }

    }
}
