/*
 * Application entry point that stores itself as a static singleton, creates the shared helpers in
 * a fixed order and registers the activity lifecycle handler. The foreground flag here is read and
 * written by BaseActivity.
 */
package com.obtaren.taxiapp;

import android.app.Application;

import androidx.multidex.MultiDex;

import com.obtaren.taxiapp.android.ImageLoaderHelper;
import com.obtaren.taxiapp.config.AppConfigs;
import com.obtaren.taxiapp.manager.MediaUtil;
import com.obtaren.taxiapp.manager.SoundPoolManager;
import com.obtaren.taxiapp.util.pic.TempFileProvider;
import com.obtaren.taxiapp.webserver.WebService;
import com.obtaren.taxiapp.webserver.url.EnvUrlManager;

import java.util.Timer;
import java.util.TimerTask;

public class MyApplication extends Application {
    /**
     * Set in onCreate; getInstance returns null before the Application has been created.
     */
    private static MyApplication mInstance;

    public Timer timer;
    public TimerTask timerTask;
    public MyLifecycleHandler callbacks = null;

    public static MyApplication getInstance() {
        return mInstance;
    }

    /**
     * Set to true in BaseActivity.onResume and cleared in onPause.
     */
    public static boolean isAppOnForeground = false;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;


        timer = new Timer();

        MultiDex.install(this);


        EnvUrlManager.init();

        WebService.init(this);
        AppHelper.init(this);
        AppConfigs.init(this);
        // AppConfigs must be initialised first, because TempFileProvider takes its authorities
        // from AppConfigs.
        TempFileProvider.init(AppConfigs.getInstance().getTempFileProviderAuthorities());
        ImageLoaderHelper.init(this);
        SoundPoolManager.init(this);
        MediaUtil.init(this);


        callbacks = new MyLifecycleHandler(this);
        // The handler is created with this Application and receives callbacks for every activity
        // from now on.
        registerActivityLifecycleCallbacks(callbacks);



    }

}
