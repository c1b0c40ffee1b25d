// Stand-in for AgentWeb's WebViewClient: hands other schemes to AgentWeb and shows its error page.
package com.just.agentweb;

import android.webkit.URLUtil;
import android.webkit.WebView;

public class WebViewClient extends android.webkit.WebViewClient {
    AgentWeb agentWeb;

    /** http(s) 等留给 WebView，其他 scheme 交给 AgentWeb 处理 */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (URLUtil.isNetworkUrl(url) || URLUtil.isFileUrl(url) || URLUtil.isAboutUrl(url) || URLUtil.isDataUrl(url) || URLUtil.isJavaScriptUrl(url)) {
            return false;
        }
        return agentWeb.openOther(url);
    }

    /** 主页面加载失败（新版回调也只对主页面转到这里） */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        agentWeb.showError();
    }
}
