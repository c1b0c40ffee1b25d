/*
 * Shows one web page inside the app, with a header and a loading overlay. onCreate inflates the
 * layout, binds views, reads OpenHttpUrlData from the launching intent, and builds a
 * WebViewController over the WebView and loading views. It passes the controller to a subclass
 * hook, then sets the web id and store map and loads the start page. Back navigation walks the web
 * history before closing the screen, onResume can reload or load a pending URL, and onDestroy
 * tears the WebView down. Event-bus handlers pass API callback results from outside the page to
 * the controller.
 */
package com.obtaren.taxiapp.webview;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.activity.BaseActivity;
import com.obtaren.taxiapp.event.WeiXinCode;
import com.obtaren.taxiapp.navi.IntentExtra;
import com.obtaren.taxiapp.util.Log;
import com.obtaren.taxiapp.util.MyJsonUtils;
import com.obtaren.taxiapp.util.MyTextUtils;
import com.obtaren.taxiapp.webview.data.APICallback;
import com.obtaren.taxiapp.webview.data.OpenHttpUrlData;
import com.obtaren.taxiapp.webview.data.ResultEntity;

import java.io.Serializable;

public class CommonWebViewActivity extends BaseActivity implements WebViewController.WebViewCallback{
    RelativeLayout mMainLayout;
    WebView mWebView;
    LinearLayout mLoadingBg;
    ProgressBar mProgressBar;
    TextView mHeaderLeftSubTitle;
    ImageView mHeaderRightIcon;
    TextView mHeaderRightText;
    TextView mHeaderCenterTitle;
    private boolean isHeaderRightNotQuote = true;
    private int mRightItemSelect = -1;

    protected int mWebId;

    protected WebViewController mWebViewController;
    private ListPopupWindow mPopup;

    private String tag = "LIU-webviewActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_webview);
        bindHeaderView();
        // Injection follows setContentView because the finder looks the ids up in the inflated
        // layout; before that the required lookups would fail.
        ButterKnife.inject(this);

        OpenHttpUrlData data = IntentExtra.getWebViewData(getIntent());
        // The id is kept in a field as well as passed to the controller, so subclasses can read
        // it.
        mWebId = data.webId;
        String startPage = data.url;
        Log.i(tag, "CommonWebViewActivity.startUrl = " + startPage);

        mWebViewController = new WebViewController(mActivity, mMainLayout, mWebView, mWebView, mLoadingBg,
                mProgressBar, startPage, this);
        // The hook runs before the id, map and first load are applied, so subclass configuration
        // is in place before any page loads.
        initWebViewController(mWebViewController);
        mWebViewController.setWebId(mWebId);
        mWebViewController.setMap(data.store);
        mWebViewController.loadStartPage();
    }

    protected void initWebViewController(WebViewController webViewController) {} // Subclasses may override this to configure the controller

    @Override
    protected void onBackBtnClick() {
        // The screen finishes only when the controller reports that it could not step back in the
        // web history.
        if (!mWebViewController.goBack()) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        onBackBtnClick();
    }

    void back() {
        onBackBtnClick();
    }

    /**
     * The header close button finishes the screen at once, skipping any web history.
     */
    void headCloceClick() {
        finish();
    }

    @Override
    public void onPageStarted(String url) {

    }

    @Override
    public void onTitleUpdate(String title) {
        setHeaderTitle(title);
    }

    @Override
    public void onStatsPage(String statsPage) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebViewController != null) {
            // When the controller asks for a refresh, a non-empty pending URL is loaded once and
            // then cleared. Later resumes therefore fall back to reloading the current page.
            if (mWebViewController.isRefresh()) {
                if (MyTextUtils.isNotEmpty(mWebViewController.getRefreshUrl())) {
                    mWebView.loadUrl(mWebViewController.getRefreshUrl());
                    mWebViewController.setRefreshUrl("");
                }else {
                    mWebView.reload();
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded so the controller can finish flows it started, such as picking a
        // file or a photo.
        mWebViewController.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearWebView(mWebView);
    }

    /**
     * Static teardown that any screen can apply to a WebView it owns. Null input, or a call off
     * the main thread, returns without doing anything.
     */
    public static final void clearWebView(WebView wv) {
        if (wv == null){
            return;
        }

        if (Looper.myLooper() != Looper.getMainLooper()) {
            return ;
        }

        // A blank page is loaded and loading is stopped first, so the old page's scripts and
        // network work end before listeners and history are cleared.
        wv.loadUrl("about:blank");

        wv.stopLoading();

        if (wv.getHandler() != null) {
            wv.getHandler().removeCallbacksAndMessages(null);
        }

        wv.removeAllViews();

        // The view is detached from its parent before destroy, because a destroyed WebView must
        // not stay in a live view hierarchy.
        ViewGroup parent = (ViewGroup) wv.getParent();
        if (parent != null) {
            parent.removeView(wv);
        }

        wv.setWebChromeClient(null);
        wv.setWebViewClient(null);
        wv.setTag(null);
        wv.clearHistory();

        wv.destroy();

    }

    /**
     * Header display flags; being Serializable, an instance can be placed in an Intent or Bundle.
     */
    public static class CommonWebviewHeaderController implements Serializable {
        public boolean shouldDisplayTitle = true;
        public boolean isNeedCloseBtn = false;
    }


    public void onEventMainThread(APICallback event) {
        if (event != null && mWebViewController != null) {
            mWebViewController.setAPICallback(event.getCallback());
        }
    }


    public void onEventMainThread(WeiXinCode event) {
        if (event != null && mWebViewController != null) {
            // The code is wrapped with status 1 and turned into JSON, so the page receives it in
            // the same result shape as other API callbacks.
            ResultEntity resultEntity = new ResultEntity(1, event.getCode());
            String resultJson = MyJsonUtils.beanToJson(resultEntity);
            mWebViewController.setAPICallback(resultJson);
        }

    }

}
