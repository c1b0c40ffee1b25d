/*
 * Handles an appcall://<host> url the page navigates to; registered per host.
 */
package com.obtaren.taxiapp.webview.appcall;

import android.net.Uri;

public interface AppCallProcesser {
    void process(Uri uri);
}
