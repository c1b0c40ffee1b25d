/*
 * Keeps the latest GPS fix from a listener and, every 3 seconds while the app is in the
 * foreground, uploads one position to the server. Each timer tick asks getBestLocation for a fix,
 * which prefers the location LocationUtils picks for a low-power, fine-accuracy criteria and falls
 * back to the listener's cached fix. The upload carries longitude, latitude, bearing, speed and,
 * only when the driver is at work, the car id. mNativeLoc is written by the listener callback and
 * read on the timer thread. onDestroy sets AppHelper.isGpsServiceDead, removes the listener and
 * cancels the timer.
 */
package com.obtaren.taxiapp;

import android.app.Service;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.IBinder;
import android.util.Log;

import com.obtaren.taxiapp.util.LocationUtils;
import com.obtaren.taxiapp.webserver.WebService;
import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.request.GpsInfoBodyJO;
import com.obtaren.taxiapp.webserver.task.UpGpsTask;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 上传服务
 */
public class GpsService extends Service {
    private static final String TAG = "GpsService";

    /**
     * 3秒计时任务
     */
    private static final long ONCE_TASK_TIME = 1000 * 3L;

    /**
     * 3秒上传一次
     */
    private Timer mUpTimer;
    private TimerTask mUpTask;

    /**
     * Copy of the last fix from the GPS listener, read by getBestLocation; null until the first
     * fix arrives.
     */
    private volatile Location mNativeLoc;

    private LocationListener mGpsListener;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "=========注册定位监听============");
        mGpsListener = LocationUtils.addLocationListener(getApplicationContext(),
                LocationManager.GPS_PROVIDER,
                new LocationUtils.ILocationListener() {
                    @Override
                    public void onSuccessLocation(Location loc) {
                        Log.e(TAG, "=========onSuccessLocation============" + loc.getLongitude() + "   "+loc.getLatitude());
                        // A copy is stored, so later changes to the object handed to the callback
                        // do not alter the cached fix.
                        mNativeLoc = new Location(loc);
                    }
                });
        // The listener is registered before the timer starts, but the first run at delay 0 may
        // still find no fix and skip that tick.
        startUp();
    }

    private void startUp() {
        Log.e(TAG, "=========开始上传============");
        mUpTimer = new Timer();
        mUpTask = new TimerTask() {
            @Override
            public void run() {
                // No upload is made while the app is in the background; the timer keeps ticking
                // and resumes uploading on return.
                if (AppHelper.getInstance().isAppInBackground()) {
                    return;
                }
                Location best = getBestLocation();
                // With neither a provider location nor a cached fix, this tick sends nothing.
                if (best == null) {
                    return;
                }
                // Coordinates are packed as longitude first, then latitude, e.g. lng 120.1 and lat
                // 30.2 give {120.1, 30.2}.
                double[] value = new double[2];
                value[0] = best.getLongitude();
                value[1] = best.getLatitude();

                // car stays null when the user is not at work, so the upload then carries no car
                // id.
                String car = null;
                if(AppHelper.getInstance().getUserBaseData().isWork()){
                    car = AppHelper.getInstance().getUserBaseData().getCarInfoData().carId;
                }
                GpsInfoBodyJO jo = new GpsInfoBodyJO(System.currentTimeMillis(),
                        value,
                        best.getBearing(),
                        best.getSpeed(),
                        car);

                WebService.getInstance().upGps(true, jo, new MyAppServerCallBack<UpGpsTask.ResJO>() {

                    @Override
                    public void onSucceed(UpGpsTask.ResJO data) {
                        Log.d(TAG, "onSucceed");
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Log.d(TAG, "onError"+msg);
                    }

                    @Override
                    public void onFailed(Throwable ex) {
                        Log.d(TAG, "onFailed");
                    }
                });
            }
        };
        // Runs at once, then every 3000 ms on the Timer's single background thread; with
        // fixed-delay scheduling a slow run pushes back the next one.
        mUpTimer.schedule(mUpTask, 0, ONCE_TASK_TIME);
    }

    private Location getBestLocation() {
        Criteria criteria = new Criteria();
        //低功耗
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        //包含海拔
        criteria.setAltitudeRequired(true);
        //包含方向
        criteria.setBearingAccuracy(Criteria.ACCURACY_MEDIUM);
        //高精度
        criteria.setAccuracy(Criteria.ACCURACY_FINE);

        // A null result here is covered by the cached listener fix below.
        Location loc = LocationUtils.getBestLocation(this, criteria);

        if (loc == null) {
            Log.e(TAG, "best location is null");
            /**
             * 如果有内存缓存，则用此
             */
            loc = mNativeLoc;
            if (loc != null) Log.e(TAG, "native location: lat==" + loc.getLatitude() + " lng==" + loc.getLongitude());
        } else {
            Log.e(TAG, "best location: lat==" + loc.getLatitude() + " lng==" + loc.getLongitude());
        }
        return loc;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand");
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and is only started.
        return null;
    }

    @Override
    public void onDestroy() {
        /**
         * 启动服务没有恢复
         */
        AppHelper.isGpsServiceDead = true;
        // The flag is set before the timer is cancelled; an upload already sent may still run its
        // callback afterwards.
        Log.i(TAG, "onDestroy");
        ((LocationManager) getApplicationContext().getSystemService(LOCATION_SERVICE)).removeUpdates(mGpsListener);
        if (mUpTask != null) {
            mUpTask.cancel();
        }

        if (mUpTimer != null) {
            mUpTimer.cancel();
        }
    }

}
