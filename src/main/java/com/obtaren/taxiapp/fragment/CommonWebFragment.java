/*
 * Hosts a WebView screen under a shared header. It inflates the layout, binds views with
 * ButterKnife, and sends the Back key into the WebView's history. When loadWebView is called, it
 * hands the bound views and a URL to a WebViewController. The controller reports back through the
 * WebViewCallback methods, and only title updates do anything here: they push the page title into
 * the header. onDestroy drops the controller and destroys the WebView. loadWebView reads the
 * injected views, so it must run after onCreateView.
 */
package com.obtaren.taxiapp.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.ui.CommonHeaderView;
import com.obtaren.taxiapp.webview.WebViewController;

public class CommonWebFragment extends BaseFragment implements WebViewController.WebViewCallback {
    @InjectView(R.id.webview_layout)
    RelativeLayout mMainLayout;
    @InjectView(R.id.load_web_wv)
    protected WebView mWebView;
    @InjectView(R.id.loading_bg)
    LinearLayout mLoadingBg;
    @InjectView(R.id.loading)
    ProgressBar mProgressBar;

    @InjectView(R.id.header_left_sub_title)
    TextView mHeaderLeftSubTitle;
    @InjectView(R.id.header_right_icon)
    ImageView mHeaderRightIcon;
    @InjectView(R.id.header_right_title)
    TextView mHeaderRightText;
    @InjectView(R.id.header_center_title)
    TextView mHeaderCenterTitle;
    @InjectView(R.id.header_layout)
    CommonHeaderView mCommonHeaderView;
    protected String mStartUrl;
    protected WebViewController mWebViewController;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_common_webview, container, false);
        // Fills every @InjectView field from the inflated view; onViewCreated and loadWebView
        // depend on this having run.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down is examined; key-up and all other keys return false, so they go on
                // to the default handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Back is consumed only while the page has history; with none, it falls
                    // through to return false and is handled normally.
                    if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack())  //表示按返回键
                    {
                        mWebView.goBack();   //后退
                        return true;    //已处理
                    }
                }
                return false;
            }
        });
    }

    protected void loadWebView(String url) {
        // Each call builds a new controller and replaces any earlier one, with this fragment as
        // the callback.
        mWebViewController = new WebViewController(mActivity, mMainLayout, mWebView, mWebView, mLoadingBg, mProgressBar, url, this);
        mWebViewController.setMap(null);
        mWebViewController.loadStartPage();
    }

    @Override
    public void onDestroy() {
        // The controller is dropped first; the WebView is destroyed only if view binding ever
        // assigned it.
        mWebViewController = null;
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }


    @Override
    public void onTitleUpdate(String title) {
        setHeaderTitle(title);
    }

    @Override
    public void onPageStarted(String url) {

    }

    @Override
    public void onStatsPage(String url) {

    }

    public final void setHeaderTitle(String title) {
        // This check skips the update when the header has not been bound yet.
        if (mCommonHeaderView != null) {
            mCommonHeaderView.setHeaderTitle(title);
        }
    }
}
