// Stand-in for the Downloader's DownloadImpl: makes download requests (carried out by Android's DownloadManager).
package com.download.library;

import android.content.Context;

public class DownloadImpl {
    private static DownloadImpl instance;
    private final Context context;

    private DownloadImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadImpl getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadImpl(context);
        }
        return instance;
    }

    public ResourceRequest url(String url) {
        return new ResourceRequest(context, url);
    }
}
