// Stand-in for AgentWeb's WebChromeClient: drives the progress indicator and asks the PermissionInterceptor about location.
package com.just.agentweb;

import android.Manifest;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;

public class WebChromeClient extends android.webkit.WebChromeClient {
    AgentWeb agentWeb;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        agentWeb.setProgress(newProgress);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Only the interceptor decides here; AgentWeb also requests the Android location runtime
        // permission before answering.
        boolean allow = !agentWeb.getPermissionInterceptor().intercept(agentWeb.getWebView().getUrl(),
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, "location");
        callback.invoke(origin, allow, false);
    }
}
