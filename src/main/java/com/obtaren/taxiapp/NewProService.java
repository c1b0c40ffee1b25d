/*
 * Polls the server every 3 seconds for a new profit while the app is in the foreground and the
 * driver is at work. Each poll sends the id card and newProfitTime. A reply with a non-zero profit
 * moves newProfitTime forward. A NewOrder is posted on the global event bus only when AppHelper
 * holds no saved entity or the saved entity's time differs. onDestroy sets
 * AppHelper.isNewProfitServiceDead, which BaseActivity.onResume checks to start the task again.
 */
package com.obtaren.taxiapp;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.obtaren.taxiapp.event.NewOrder;
import com.obtaren.taxiapp.manager.EventBusManager;
import com.obtaren.taxiapp.webserver.WebService;
import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.result.NewProfitEntity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 判断是否有新订单服务
 */
public class NewProService extends Service {
    private static final String TAG = "NewProService";

    /**
     * 3秒计时任务
     */
    private static final long ONCE_TASK_TIME = 1000 * 3L;

    /**
     * 3秒查询一次
     */
    private Timer mUpTimer;
    private TimerTask mNewProfitTask;

    /**
     * Null until the first non-zero reply, so the first query sends a null time.
     */
    private Long newProfitTime = null;

    @Override
    public void onCreate() {
        super.onCreate();
        startUp();
    }

    private void startUp() {
        mUpTimer = new Timer();
        mNewProfitTask = new TimerTask() {
            @Override
            public void run() {
                if (AppHelper.getInstance().isAppInBackground()) {
                    return;
                }
                // Drivers who are not at work are not polled.
                if(!AppHelper.getInstance().getUserBaseData().isWork()){
                    return;
                }

                final String id = AppHelper.getInstance().getIdCard();
                WebService.getInstance().newProfit(true, id, newProfitTime, new MyAppServerCallBack<NewProfitEntity>() {

                    @Override
                    public void onSucceed(NewProfitEntity data) {
                        // A profit of "0" counts as nothing new and leaves newProfitTime
                        // unchanged.
                        if(data != null && data.profit != null && !"0".equals(data.profit)){
                            newProfitTime = data.time;
                            NewProfitEntity saved = AppHelper.getInstance().getNewProfitEntity();
                            // Posts when nothing is saved, or when both times are set and differ,
                            // e.g. saved 1000 and received 2000; equal times, or a null time next
                            // to a saved entity, post nothing.
                            if(saved == null ||
                                    ((saved.time != null && data.time != null && saved.time.longValue() != data.time.longValue()))){
                                EventBusManager.global().post(new NewOrder());
                            }
                        }
                    }
                    // Errors and failures are ignored, and the next tick retries with the same
                    // time.
                    @Override
                    public void onError(int code, String msg) {
                    }
                    @Override
                    public void onFailed(Throwable ex) {
                    }
                });
            }
        };
        // First poll runs immediately, then every 3000 ms on the Timer's background thread.
        mUpTimer.schedule(mNewProfitTask, 0, ONCE_TASK_TIME);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand");
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        /**
         * 启动服务没有恢复
         */
        AppHelper.isNewProfitServiceDead = true;
        Log.i(TAG, "onDestroy");
        if (mNewProfitTask != null) {
            mNewProfitTask.cancel();
        }

        if (mUpTimer != null) {
            mUpTimer.cancel();
        }
    }

}
