/*
 * Shows a web page whose address comes from the launching intent, inside an AgentWeb view placed
 * in the layout's parent container. onCreate inflates the layout and binds the header and its
 * click handlers. It then builds AgentWeb with the custom settings, page client, chrome client and
 * permission interceptor, and loads the address. The page client records when each load starts and
 * copies each finished page's title into the header. Back steps through web history first and
 * closes the screen only when none is left.
 */
package com.obtaren.taxiapp.webview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.download.library.DownloadImpl;
import com.download.library.DownloadListenerAdapter;
import com.download.library.DownloadingListener;
import com.download.library.Extra;
import com.download.library.ResourceRequest;
import butterknife.ButterKnife;

import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultDownloadImpl;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.PermissionInterceptor;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebListenerManager;
import com.just.agentweb.WebViewClient;
import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.activity.BaseActivity;
import com.obtaren.taxiapp.navi.IntentExtra;

import java.util.HashMap;

public class CommonNewWebViewActivity extends BaseActivity {

    /**
     * Created once in initWebView and used by back navigation, so it is non-null only after
     * onCreate has run.
     */
    protected AgentWeb mAgentWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: ButterKnife.inject and initWebView look up views in this layout, so
        // setContentView must come first.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_common_webview);
        bindHeaderView();
        ButterKnife.inject(this);
        initWebView();
    }

    private void initWebView() {
        LinearLayout parent = (LinearLayout) findViewById(R.id.parent);
        // mWebViewClient and mPermissionInterceptor are set by field initializers, which run when
        // the activity is constructed. They are therefore non-null here even though they are
        // declared further down.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(parent, -1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(-1, 3)
                .setAgentWebWebSettings(getSettings())
                .setWebViewClient(mWebViewClient)
                .setWebChromeClient(new CommonWebChromeClient())
                .setPermissionInterceptor(mPermissionInterceptor)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他页面时，弹窗质询用户前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb()
                .ready()
                .go(getUrl());
    }

    private String getUrl() {
        return IntentExtra.getWebViewData(getIntent()).url;
    }

    @Override
    protected void onBackBtnClick() {
        // back() returns false when AgentWeb has nothing to go back to, and only then is the
        // screen closed. For example, after opening page A and then page B, the first press
        // returns to A and the second closes the screen.
        if (!mAgentWeb.back()) {
            finish();
        }
    }


    @Override
    public void onBackPressed() {
        // The system back key takes the same path as the header back button instead of closing at
        // once.
        onBackBtnClick();
    }

    protected PermissionInterceptor mPermissionInterceptor = new PermissionInterceptor() {

        @Override
        public boolean intercept(String url, String[] permissions, String action) {
            return false; //不拦截
        }
    };

    /**
     * Only onPageStarted and onPageFinished add behavior; every other override here just calls the
     * parent implementation.
     */
    protected WebViewClient mWebViewClient = new WebViewClient() {

        // Maps a page address to the System.currentTimeMillis value at which its load started. It
        // is keyed by URL, so a reload of the same address overwrites the earlier time.
        private HashMap<String, Long> timer = new java.util.HashMap();

        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {


            return super.shouldOverrideUrlLoading(view, url);
        }


        /**
         * 记录页面开始加载的时间
         *
         * @param view
         * @param url
         * @param favicon
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            timer.put(url, System.currentTimeMillis());
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            timer.get(url);

            // The header is retitled only when the page reports a non-empty title that is not
            // simply its own address. Otherwise the header keeps its earlier text.
            if (TextUtils.isEmpty(view.getTitle()) || view.getUrl().equals(view.getTitle())) {

            } else {
                setHeaderTitle(view.getTitle());
            }

        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    };

    void back() {
        onBackBtnClick();
    }

    /**
     * Unlike back(), this closes the screen at once, whatever web history is left.
     */
    void headCloceClick() {
        finish();
    }

    /**
     * The returned settings object hooks into AgentWeb setup. toSetting adjusts the WebView,
     * bindAgentWebSupport stores the AgentWeb instance, and setDownloader installs a download
     * handler that uses that stored instance.
     */
    public IAgentWebSettings getSettings() {
        return new AbsAgentWebSettings() {
            // This field is separate from the activity's mAgentWeb and is set only through
            // bindAgentWebSupport. setDownloader therefore depends on that call having happened
            // first, or getPermissionInterceptor would be called on null.
            private AgentWeb mAgentWeb;

            @Override
            public IAgentWebSettings toSetting(WebView webView) {
                // Lets pages start audio or video without a user gesture before the parent's
                // settings are applied and returned.
                webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
                return super.toSetting(webView);
            }

            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
                this.mAgentWeb = agentWeb;
            }


            /**
             * 使用自定义的 DefaultDownloadImpl 处理网页下载
             *
             * @param webView         WebView
             * @param downloadListener DownloadListener
             * @return WebListenerManager 用于绑定 WebViewClient 、WebChromeClient事件回调
             */
            @Override
            public WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener) {
                // The downloadListener argument is not passed on. Downloads go instead through a
                // DefaultDownloadImpl subclass that builds and queues its own requests.
                return super.setDownloader(webView,
                        new DefaultDownloadImpl(CommonNewWebViewActivity.this, webView, mAgentWeb.getPermissionInterceptor()) {
                            /**
                             * 创建下载请求
                             * @return ResourceRequest
                             */
                            @Override
                            protected ResourceRequest createResourceRequest(String url) {
                                // Each request uses quick progress, shows the download indicator,
                                // has a retry count of 5, and passes 10 * 10000, that is 100000,
                                // as the block maximum time.
                                return DownloadImpl.getInstance(CommonNewWebViewActivity.this)
                                        .url(url)
                                        .quickProgress()
                                        .addHeader("", "")
                                        .setEnableIndicator(true)
                                        .autoOpenIgnoreMD5()
                                        .setRetry(5)
                                        .setBlockMaxTime(10 * 10000);
                            }

                            /**
                             * 将下载任务加入队列
                             * @param resourceRequest ResourceRequest
                             */
                            @Override
                            protected void taskEnqueue(ResourceRequest resourceRequest) {
                                // The listener overrides only pass each event on to
                                // DownloadListenerAdapter, so start, progress and result events
                                // get the adapter's default handling.
                                resourceRequest.enqueue(new DownloadListenerAdapter() {
                                    @Override
                                    public void onStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, Extra extra) {
                                        super.onStart(url, userAgent, contentDisposition, mimetype, contentLength, extra);
                                    }

                                    @Override
                                    @DownloadingListener.MainThread
                                    public void onProgress(String url, long loaded, long length, long usedTime) {
                                        super.onProgress(url, loaded, length, usedTime);
                                    }

                                    @Override
                                    public boolean onResult(Throwable e, Uri path, String url, Extra extra) {
                                        return super.onResult(e, path, url, extra);
                                    }
                                });
                            }
                        });
            }
        };
    }

    public class CommonWebChromeClient extends com.just.agentweb.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Logs each progress step, from 0 to 100, together with the view, after the parent's
            // handling.
            Log.i("CommonWebChromeClient", "onProgressChanged:" + newProgress + "  view:" + view);

        }

        @Override
        public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback, final FileChooserParams fileChooserParams) {
            //不处理文件选择
            return true;
        }
    }
}
