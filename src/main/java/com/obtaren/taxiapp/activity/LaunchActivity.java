/*
 * Runs the splash screen. A logged-out user is sent to login after about one second. For a
 * logged-in user it asks the server for a launch ad: if that ad's image is already cached, it is
 * shown with a countdown, a skip button and an optional link; otherwise the image is downloaded
 * for a later launch and the user goes home. A one-second fallback runnable, the flags
 * isGetAdConfigSuccess and mAdCanceled, and the countdown timer together decide which path
 * navigates onward.
 */
package com.obtaren.taxiapp.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obtaren.taxiapp.AppHelper;
import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.ad.AdvertisingDownloadTaskCallback;
import com.obtaren.taxiapp.ad.LocalFliePathConfig;
import com.obtaren.taxiapp.navi.ActivityNav;
import com.obtaren.taxiapp.util.Log;
import com.obtaren.taxiapp.util.MyTextUtils;
import com.obtaren.taxiapp.util.SharedPreferencesUtils;
import com.obtaren.taxiapp.util.ViewUtils;
import com.obtaren.taxiapp.webserver.WebService;
import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.result.LaunchAd;
import com.obtaren.taxiapp.webview.MyWebView;
import com.obtaren.taxiapp.webview.data.OpenHttpUrlData;

import java.io.File;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.http.Header;

public class LaunchActivity extends BaseActivity {
    public static final String TAG = "LaunchActivity";
    /**
     * Created with the activity, so it posts to the main thread; navigation and ad steps are
     * posted here so that cancelAd and onDestroy can remove pending ones.
     */
    private Handler mHandler = new Handler();

    View mAdLayout;

    TextView duration;

    MyWebView mWebView;

    ImageView mAdImg;

    /**
     * Minimum splash time in milliseconds, and also the deadline by which a displayable ad must be
     * known or the user is sent home.
     */
    private static final int LAUNCH_DELAY = 1000;

    /**
     * Set only when the server returns an ad that isDisplayAD accepts; the one-second fallback
     * reads it to decide whether to go home itself.
     */
    private boolean isGetAdConfigSuccess;

    /**
     * Set by cancelAd so that a countdown finishing after a skip or a link click doesn't navigate
     * a second time.
     */
    private boolean mAdCanceled;
    private CountDownTimer mCountTimer;
    /**
     * Skip button handler: stops the ad first so the timer can't also post a home navigation.
     */
    void jump_ad() {
        cancelAd();
        mHandler.post(mNavToHomeRunnable);
    }
    //取消广告倒计时和加载广告任务
    private void cancelAd() {
        mAdCanceled = true;
        if (mCountTimer != null){
            mCountTimer.cancel();
        }
        // Removing the load runnable matters when the ad is still waiting out the rest of the
        // first second.
        mHandler.removeCallbacks(mLoadAdRunnable);
    }

    private LoadAdRunnable mLoadAdRunnable = new LoadAdRunnable();
    /**
     * Shows a cached ad; mLaunchAd must be set before this is posted, since run reads it straight
     * away.
     */
    private class LoadAdRunnable implements Runnable{
        private LaunchAd mLaunchAd;

        @Override
        public void run() {
            Log.e("ad","显示广告");
            ViewUtils.visible(mAdLayout);
           // The cached image is found by the MD5 hex of its URL plus .png, inside the ad save
           // directory.
           String fileName = DigestUtils.md5Hex(mLaunchAd.image) + ".png";
           File adImgFile =new File(LocalFliePathConfig.getADSavePath()+ File.separator + fileName);
           mAdImg.setImageURI(Uri.fromFile(adImgFile));
            mAdImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click with an empty link does nothing, and the countdown keeps running.
                    if (MyTextUtils.isNotEmpty(mLaunchAd.link)) {
                        cancelAd();
                        Log.e("ad","点击链接 跳转首页  跳转链接");
                        //进入主页 ，同时跳转至webView
                        ActivityNav.getInstance().startLaunch2MainActivity(mActivity);
                        OpenHttpUrlData openHttpUrlData = new OpenHttpUrlData(mLaunchAd.link);
                        ActivityNav.getInstance().startCommonWebViewActivity(mActivity, openHttpUrlData);
                    }
                }
            });
            duration.setText(String.valueOf(mLaunchAd.timeout));
            // Runs timeout seconds plus 100 ms and ticks each second: for timeout 3 it runs 3100
            // ms, the label shows 3, 2, 1 from millisUntilFinished / 1000, and onFinish then sets
            // 0. The extra 100 ms keeps the first tick from reading 2.
            mCountTimer = new CountDownTimer(mLaunchAd.timeout * 1000 + 100, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    duration.setText(String.valueOf(millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    if (!mAdCanceled) {
                        Log.e("ad","倒计时结束 跳转首页");
                        //倒计时结束 进入首页
                        duration.setText(String.valueOf(0));
                        mHandler.post(mNavToHomeRunnable);
                    }
                }
            }.start();
        }
    }


    /**
     * Shared by the fallback, the skip button and the end of the countdown; onDestroy removes it
     * if it is still pending.
     */
    private Runnable mNavToHomeRunnable = new Runnable() {
        @Override
        public void run() {
            Log.e(TAG, "用户已登录，跳转到首页，帐户信息：" + AppHelper.getInstance().getUserBaseData().getIdCard());
            ActivityNav.getInstance().startLaunch2MainActivity(mActivity);
        }
    };
    private Runnable mNavToLoginRunnable = new Runnable() {
        @Override
        public void run() {
            Log.e(TAG, "用户未登录，跳转到登录页面");
            ActivityNav.getInstance().startLaunch2LoginActivity(mActivity);
        }
    };

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_launch);
        ButterKnife.inject(this);

        setStatusColor(mActivity, true, true, R.color.white);

        if (AppHelper.getInstance().getUserBaseData().existLoginDriverInfo()) {
            // Request start time, used to hold the ad until a full LAUNCH_DELAY has passed: a
            // response after 400 ms posts the ad 600 ms later.
            final long  startGetTime = System.currentTimeMillis();
            Log.e("ad","请求广告链接");
            WebService.getInstance().adLaunch(true,new MyAppServerCallBack<LaunchAd>() {
                @Override
                public void onSucceed(final LaunchAd launchAd) {
                    Log.e("ad","广告接口返回");
                    if (launchAd != null) {
                        if(AppHelper.getInstance().getAdvertisingController().isDisplayAD(mActivity,launchAd)){
                            Log.e("ad","有缓存广告");
                            long getAdTime = System.currentTimeMillis();
                            isGetAdConfigSuccess = true;
                            Log.e("ad","消耗时间"+ (getAdTime - startGetTime));
                            // If the response comes after the first second, the fallback has
                            // already read the flag as false and sent the user home, so no ad is
                            // posted.
                            if(getAdTime - startGetTime < LAUNCH_DELAY){
                                Log.e("ad","启动页页面时间未到1秒");
                                    //延迟显示广告
                                mLoadAdRunnable.mLaunchAd = launchAd;
                                mHandler.postDelayed(mLoadAdRunnable,LAUNCH_DELAY - (getAdTime - startGetTime));
                            }

                        }else {
                            Log.e("ad","缓存新广告");
                            //缓存新的广告
                            AppHelper.getInstance().getAdvertisingController().saveImageToFile(launchAd.image, new AdvertisingDownloadTaskCallback() {
                                @Override
                                public void onSuccess(int statusCode, Header[] headers, File file,String fileName) {
                                    Log.e("ad","广告名字"+fileName);
                                    SharedPreferencesUtils.saveAdName(mActivity,fileName);
                                }
                            });
                        }
                    }

                }

                // Errors and failures leave the flag false, so the fallback still navigates home.
                @Override
                public void onError(int code, String msg) {
                }

                @Override
                public void onFailed(Throwable e) {
                }
            });

        // Posted at the same time as the request: unless a displayable ad arrived within
        // LAUNCH_DELAY, it goes home.
        mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(!isGetAdConfigSuccess){
                        //无广告配置
                        Log.e("ad","无广告 跳转首页");
                        mHandler.post(mNavToHomeRunnable);
                    }
                }
            },LAUNCH_DELAY);

        } else {
            mHandler.postDelayed(mNavToLoginRunnable, LAUNCH_DELAY);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the fallback, the ad and navigations still queued and stops the countdown once the
        // activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        if (mCountTimer != null){
            mCountTimer.cancel();
        }
    }
}
