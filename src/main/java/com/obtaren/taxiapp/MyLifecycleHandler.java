/*
 * Counts the activities that are currently started in one static counter, so any code can ask
 * whether some screen of the app is visible. The counter only moves once an instance is registered
 * as the application's lifecycle callbacks, and constructing an instance resets it to zero.
 */
package com.obtaren.taxiapp;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 记录前台可见的界面数，判断应用是否在前台
 */
public class MyLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    /**
     * Static, so isApplicationInForeground reads it without holding the handler instance.
     */
    private static int started;

    public MyLifecycleHandler(Application application) {
        started = 0;
    }

    public static boolean isApplicationInForeground() {
        return started > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Each start is paired with the stop below, and the next activity starts before the
        // previous one stops, so moving between two screens keeps the count above zero.
        started++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
