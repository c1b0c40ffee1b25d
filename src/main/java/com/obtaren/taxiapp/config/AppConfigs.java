/*
 * Process-wide holder of app configuration values. init must run before getInstance, which returns
 * null until then. It keeps the application context rather than the one passed in.
 */
package com.obtaren.taxiapp.config;

import android.content.Context;

/**
 * 应用配置
 */
public class AppConfigs {

    private static AppConfigs sInstance;

    private final Context mContext;

    private AppConfigs(Context context) {
        mContext = context.getApplicationContext();
    }

    public static void init(Context context) {
        sInstance = new AppConfigs(context);
    }

    public static AppConfigs getInstance() {
        return sInstance;
    }

    /**与清单中 TempFileProvider 的 authorities 一致*/
    public String getTempFileProviderAuthorities() {
        // Built from the package name, so it follows the application id of each build.
        return mContext.getPackageName() + ".tempfileprovider";
    }

    /**微信开放平台 AppID*/
    public String getWeiXinAppId() {
        return "wx_taxi_app";
    }
}
