// Stand-in for AgentWeb's AbsAgentWebSettings: the WebView's default settings and its download listener.
package com.just.agentweb;

import android.webkit.DownloadListener;
import android.webkit.WebView;

public abstract class AbsAgentWebSettings implements IAgentWebSettings, WebListenerManager {

    @Override
    public IAgentWebSettings toSetting(WebView webView) {
        // Only JavaScript and DOM storage are turned on here, whereas AgentWeb's own settings set
        // many more options.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        return this;
    }

    protected abstract void bindAgentWebSupport(AgentWeb agentWeb);

    @Override
    public WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener) {
        webView.setDownloadListener(downloadListener);
        return this;
    }
}
