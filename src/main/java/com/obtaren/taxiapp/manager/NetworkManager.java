/*
 * Answers network-state questions and coordinates the response when a checksum is reported
 * invalid. onChecksumInvalid acts only while the app is in the foreground and no earlier report is
 * being handled. It sets the handling flag, then posts doKickOut to the main thread, which calls
 * kickOut for a blank notice and showKickOutDialog otherwise. The flag is cleared again if the app
 * leaves the foreground, if posting fails, if no top activity is held, or in kickOut.
 * setTopActivity keeps only a weak reference, so the tracked activity can still be collected.
 */
package com.obtaren.taxiapp.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.obtaren.taxiapp.AppHelper;
import com.obtaren.taxiapp.util.MyTextUtils;
import com.obtaren.taxiapp.util.NetworkUtils;

import java.lang.ref.WeakReference;

/**
 * 网络状况查询与校验失效（踢下线）处理
 */
public final class NetworkManager {

    private static final String ChecksumInvalidTAG = "ChecksumInvalid";

    private volatile static NetworkManager sInstance;
    /**
     * Prevents overlapping reports from being handled twice; it is read and written only through
     * the synchronized accessors below.
     */
    private volatile boolean mIsChecksumInvalidHandling = false;

    private synchronized boolean isChecksumInvalidHandling() {
        return mIsChecksumInvalidHandling;
    }

    private synchronized void setChecksumInvalidHandling(boolean isChecksumInvalidHandling) {
        mIsChecksumInvalidHandling = isChecksumInvalidHandling;
    }

    private final Context mContext;
    private volatile WeakReference<Activity> mTopActivityRef;

    public synchronized void setTopActivity(Activity activity) {
        // A null activity is ignored, so the previously held reference stays in place.
        if (activity == null) {
            return;
        }
        mTopActivityRef = new WeakReference<Activity>(activity);
    }
    private NetworkManager(Context context) {
        this.mContext = context;
    }

    public synchronized void onChecksumInvalid(final String noticeStr) {
        if (!AppHelper.getInstance().isAppOnTop()) {
            Log.i(ChecksumInvalidTAG, "onChecksumInvalid App不在前台，不做处理");
            return;
        }
        if (isChecksumInvalidHandling()) {
            Log.i(ChecksumInvalidTAG, "on Handling，不做处理");
            return;
        }
        setChecksumInvalidHandling(true);
        // The callee repeats the foreground check and clears the flag if that check fails.
        onGetOfflineNoticeResult(noticeStr);
    }


    public boolean isNetworkConnected() {
        // Any network type other than 0 counts as connected.
        return NetworkUtils.getInstance().getNetworkType() != 0;
    }

    private void onGetOfflineNoticeResult(final String noticeStr) {
        if (!AppHelper.getInstance().isAppOnTop()) {
            setChecksumInvalidHandling(false);
            Log.i(ChecksumInvalidTAG, "onGetOfflineNoticeResult App不在前台，不做处理");
            return;
        }
        try {
            // Posting to the main looper runs the kick-out on the UI thread even when reports come
            // from a background thread.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    doKickOut(noticeStr);
                }
            });
        } catch (Throwable e) {
            Log.i(ChecksumInvalidTAG, "onGetOfflineNoticeResult error:" + e);
            e.printStackTrace();
            setChecksumInvalidHandling(false);
        }
    }

    private void doKickOut(final String reason) {
        if (MyTextUtils.isBlank(reason)) {
            kickOut(true);
        } else {
            try {
                showKickOutDialog(reason);
            } catch (Exception e) {
                Log.i(ChecksumInvalidTAG, "显示踢下线提示框出错" + e.getMessage());
            }
        }
    }

    private void showKickOutDialog(String reason) {
        Log.i(ChecksumInvalidTAG, "showKickOutDialog notice:" + reason);
        // With no live top activity, the flag is cleared so that a later report can be handled.
        if (mTopActivityRef == null || mTopActivityRef.get() == null) {
            setChecksumInvalidHandling(false);
            return;
        }
        Log.i(ChecksumInvalidTAG, "showKickOutDialog");
    }

    private boolean kickOut(boolean showDialog) {
        Log.i(ChecksumInvalidTAG, "kickOut");
        AppHelper.getInstance();
        setChecksumInvalidHandling(false);
        return false;
    }

    public boolean isWifi() {
        return NetworkUtils.getInstance().getNetworkType() == 1;
    }


    public static synchronized NetworkManager getInstance(Context context) {
        if (sInstance == null) {
            // Holding the application context keeps the singleton from pinning whichever activity
            // called first.
            sInstance = new NetworkManager(context.getApplicationContext());
        }
        return sInstance;
    }
}
