// Stand-in for AgentWeb's DefaultDownloadImpl: the WebView's download listener, handing the file to the Downloader.
package com.just.agentweb;

import android.Manifest;
import android.app.Activity;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import com.download.library.DownloadImpl;
import com.download.library.DownloadListenerAdapter;
import com.download.library.ResourceRequest;

public class DefaultDownloadImpl implements DownloadListener {
    private final Activity activity;
    private final PermissionInterceptor permissionInterceptor;

    /**
     * The WebView argument is dropped here, while AgentWeb's own download listener keeps it.
     */
    protected DefaultDownloadImpl(Activity activity, WebView webView, PermissionInterceptor permissionInterceptor) {
        this.activity = activity;
        this.permissionInterceptor = permissionInterceptor;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        if (permissionInterceptor != null
                && permissionInterceptor.intercept(url, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, "download")) {
            return;
        }
        taskEnqueue(createResourceRequest(url));
    }

    protected ResourceRequest createResourceRequest(String url) {
        return DownloadImpl.getInstance(activity).url(url);
    }

    protected void taskEnqueue(ResourceRequest resourceRequest) {
        resourceRequest.enqueue(new DownloadListenerAdapter());
    }
}
