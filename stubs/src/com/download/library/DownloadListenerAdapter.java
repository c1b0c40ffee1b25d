// Stand-in for the Downloader's DownloadListenerAdapter: empty callbacks of a download.
package com.download.library;

import android.net.Uri;

public class DownloadListenerAdapter implements DownloadingListener {

    public void onStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, Extra extra) {
    }

    @Override
    public void onProgress(String url, long loaded, long length, long usedTime) {
    }

    /** 返回 false 时下载成功后自动打开文件 */
    public boolean onResult(Throwable e, Uri path, String url, Extra extra) {
        return false;
    }
}
