// Stand-in for the Downloader's DownloadingListener: progress callback and its MainThread marker.
package com.download.library;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public interface DownloadingListener {
    /** 标记在主线程回调（进度总在主线程回调） */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    @interface MainThread {
    }

    void onProgress(String url, long loaded, long length, long usedTime);
}
