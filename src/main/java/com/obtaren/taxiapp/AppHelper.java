/*
 * Holds the process-wide application context behind a lazily created singleton and offers helpers
 * built on it: login state and per-driver preferences, device and foreground checks, version and
 * time zone strings, and start and stop control of two background services. init must run once
 * before getInstance, which throws otherwise. Per-driver values such as the login token, profit
 * entity and face image are read and written through preference helpers keyed by the ID card
 * number that UserBaseData holds. logout clears that data and then stops both services, whose
 * running state is tracked in static flags that other code can read.
 */
package com.obtaren.taxiapp;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;

import com.obtaren.taxiapp.ad.AdvertisingController;
import com.obtaren.taxiapp.data.UserBaseData;
import com.obtaren.taxiapp.manager.NetworkManager;
import com.obtaren.taxiapp.util.AppSharedPreferencesUtils;
import com.obtaren.taxiapp.util.Log;
import com.obtaren.taxiapp.util.SharedPreferencesUtils;
import com.obtaren.taxiapp.webserver.result.GpsLatLng;
import com.obtaren.taxiapp.webserver.result.NewProfitEntity;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

/**
 * App 帮助类
 */

public final class AppHelper {
    public int isPush;
    public Long pushSince, pushTocal, backSince, backTotal;

    public void setNewProfitTime (Long newProfitTime) {
        this.newProfitTime = newProfitTime;
    }

    public Long getNewProfitTime() {
        return newProfitTime;
    }

    /**
     * Starts as null until setNewProfitTime stores a value; the accessors above read and write it
     * without checks.
     */
    public Long newProfitTime = null;

    /**
     * Static, so every caller in the process sees the same value; each flag is set false only
     * after startService returns without throwing, and set true by the matching stop method even
     * when no service was started through this instance.
     */
    public static boolean isGpsServiceDead;
    public static boolean isNewProfitServiceDead;
    /**
     * Kept so the stop methods can pass the same explicit component intent to stopService; null
     * until the matching start method has run.
     */
    private Intent intent;
    private Intent intentNewProfit;

    private final Context mContext;
    private UserBaseData mUserBaseData;
    private final AdvertisingController mAdvertisingController;

    /**
     * volatile together with the synchronized init and getInstance makes the created instance
     * visible to every thread.
     */
    private static volatile AppHelper sInstance;

    private AppHelper(Context context) {
        // Keeps the application context rather than the caller's, so the singleton does not hold
        // an activity for the life of the process.
        mContext = context.getApplicationContext();
        mUserBaseData = UserBaseData.getInstance(mContext);
        mAdvertisingController = new AdvertisingController();
    }

    /**
     * 初始化
     *
     * @param context
     */
    public static synchronized void init(Context context) {
        // Later calls are ignored, so the context from the first call is the one kept.
        if (sInstance == null) {
            sInstance = new AppHelper(context.getApplicationContext());
        }
    }

    /**
     * 获取当前实例
     */
    public static synchronized AppHelper getInstance() {
        if (sInstance == null) {
            // Any access before init fails here instead of returning null.
            throw new RuntimeException("必须先调用init方法");
        }
        return sInstance;
    }

    /**
     * 广告控制器
     *
     * @return
     */
    public AdvertisingController getAdvertisingController() {
        return mAdvertisingController;
    }

    public UserBaseData getUserBaseData() {
        return mUserBaseData;
    }

    /**
     * 退出登录
     *
     * @return
     */
    public boolean logout() {
        // Stored login data is cleared first, then both services are stopped; the method always
        // reports true.
        mUserBaseData.clearLoginData();
        stopGpsService(mContext);
        stopNewProfitTask(mContext);
        return true;
    }

    /**
     * 检查本地是否有登录保存的用户信息
     *
     * @return
     */
    public boolean existLoginDriverInfo() {
        return mUserBaseData.existLoginDriverInfo();
    }

    /**
     * 返回司机身份证号
     *
     * @return
     */
    public String getIdCard() {
        return mUserBaseData.getIdCard();
    }

    /**
     * 检查外部存储是否可读写
     *
     * @return
     */
    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        // Only a fully mounted volume counts as writable; read-only and every other state return
        // false.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    // 检查手机外置存储器是否可读
    public static boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        // Unlike the writable check, a read-only mount also counts as readable.
        if (Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }

    private boolean isDeviceInteractive() {
        boolean isDeviceInteractive = false;
        // isInteractive exists from API 20; older releases fall back to isScreenOn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            isDeviceInteractive = ((PowerManager) mContext.getSystemService(Context.POWER_SERVICE)).isInteractive();
        } else {
            isDeviceInteractive = ((PowerManager) mContext.getSystemService(Context.POWER_SERVICE)).isScreenOn();
        }
        return isDeviceInteractive;
    }

    public boolean isLockScreen() {
        KeyguardManager keyguardManager = (KeyguardManager) getContext().getSystemService(Context.KEYGUARD_SERVICE);
        // All three must hold: restricted input mode, API 16 or later, and isKeyguardLocked; the
        // && chain runs left to right and stops at the first false.
        return keyguardManager.inKeyguardRestrictedInputMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && keyguardManager.isKeyguardLocked();
    }

    public boolean isAppOnTop() {
        Context context = mContext;
        String packageName = context.getPackageName();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        boolean isAppOnTop = false;
        try {
            // From Lollipop the check uses process importance, where a lower number means more
            // prominent, so IMPORTANCE_FOREGROUND and anything below it count as on top.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                List<ActivityManager.RunningAppProcessInfo> procList = activityManager.getRunningAppProcesses();
                if (procList == null || procList.size() <= 0) {
                    return isAppOnTop;
                }
                Iterator<ActivityManager.RunningAppProcessInfo> iterator = procList.iterator();
                while (iterator.hasNext()) {
                    ActivityManager.RunningAppProcessInfo runningProcessInfo = iterator.next();
                    // The process name must equal the package name exactly, so other processes of
                    // the app, which carry a suffixed name, do not match.
                    if (packageName.equals(runningProcessInfo.processName) && runningProcessInfo.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        isAppOnTop = true;
                        return isAppOnTop;
                    }
                }
                return isAppOnTop;
            } else {
                // Older releases ask for only the most recent task and compare the package of its
                // top activity.
                List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(1);
                if (taskList != null && taskList.size() > 0) {
                    return packageName.equals(taskList.get(0).topActivity.getPackageName());
                }
            }
        } catch (SecurityException securityException) {
            // A SecurityException from the platform leaves the result false.
            securityException.printStackTrace();
        }
        return isAppOnTop;
    }

    public boolean isAppInBackground() {
        // True when any one holds: screen not interactive, keyguard locked, or the app not in
        // front; evaluation stops at the first true.
        return !isDeviceInteractive() || isLockScreen() || !isAppOnTop();
    }

    public boolean isActivityOnTop(String simpleName) {
        boolean isOnTop = false;
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfos = activityManager.getRunningTasks(1);
        if (taskInfos != null && taskInfos.size() > 0) {
            // getClassName returns the fully qualified name, so the argument must include the
            // package to match a packaged activity.
            String className = taskInfos.get(0).topActivity.getClassName();
            isOnTop = simpleName.equals(className);
        }
        return isOnTop;
    }

    /**
     * 应用包名
     *
     * @return
     */
    public String getPackageName() {
        return getContext().getPackageName();
    }

    /**
     * 应用版本名
     *
     * @return
     */
    public String getVersionName() {
        PackageInfo packInfo;
        // Stays "unknown" when the package lookup throws.
        String version = "unknown";
        try {
            packInfo = getContext().getPackageManager().getPackageInfo(
                    getPackageName(), PackageManager.GET_CONFIGURATIONS);
            version = packInfo.versionName;
        } catch (Exception e) {
        }
        return version;
    }

    /**
     * 应用版本名
     *
     * @return
     */
    public String getReleaseVersionName() {
        String releaseVersionName = getVersionName();
        if (releaseVersionName != null && releaseVersionName.contains(".")) {
            releaseVersionName = releaseVersionName.substring(0, releaseVersionName.lastIndexOf("."));
        }
        return releaseVersionName;
    }

    /**
     * 应用版本号
     *
     * @return
     */
    public int getVersionCode() {
        PackageInfo packInfo;
        // -1 marks a failed lookup.
        int versionCode = -1;
        try {
            packInfo = getContext().getPackageManager().getPackageInfo(
                    getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionCode = packInfo.versionCode;
        } catch (Exception e) {
        }
        return versionCode;
    }

    public boolean isMainProcess() {
        boolean isMain = false;
        // Goes through the singleton, so init must have run first.
        AppHelper appHelper = AppHelper.getInstance();
        ActivityManager mActivityManager = (ActivityManager) appHelper.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = mActivityManager.getRunningAppProcesses();
        String packageName = appHelper.getPackageName();
        int currentProcessId = android.os.Process.myPid();
        Iterator iterator = runningAppProcesses.iterator();
        while (iterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) iterator.next();
            // Stops at the first entry with this process's pid; it is the main process only when
            // that entry's name equals the package name.
            if (info.pid == currentProcessId) {
                String name = info.processName;
                if (packageName.equals(name)) {
                    isMain = true;
                }
                break;
            }
        }
        return isMain;
    }

    public NetworkManager getNetworkManager() {
        return NetworkManager.getInstance(mContext);
    }

    public Context getContext() {
        return mContext;
    }

    public String getTimeZone() {
        TimeZone timeZone = TimeZone.getDefault();
        // The raw offset leaves out daylight saving and is turned from milliseconds into whole
        // seconds: UTC+8 gives 28800000 / 1000 = "28800".
        return String.valueOf(timeZone.getRawOffset() / 1000);
    }

    private static String createGmtOffsetString(boolean includeGmt, boolean includeMinuteSeparator, int offsetMillis) {
        // Works in whole minutes with the sign split off: -19800000 ms gives -330, so sign '-',
        // hours 330 / 60 = 5 and minutes 330 % 60 = 30, giving "GMT-05:30" with both flags set or
        // "-0530" with neither.
        int offsetMinutes = offsetMillis / 60000;
        char sign = '+';
        if (offsetMinutes < 0) {
            sign = '-';
            offsetMinutes = -offsetMinutes;
        }
        // Nine characters fit the longest form, "GMT+hh:mm".
        StringBuilder builder = new StringBuilder(9);
        if (includeGmt) {
            builder.append("GMT");
        }
        builder.append(sign);
        appendNumber(builder, 2, offsetMinutes / 60);
        if (includeMinuteSeparator) {
            builder.append(':');
        }
        appendNumber(builder, 2, offsetMinutes % 60);
        return builder.toString();
    }

    private static void appendNumber(StringBuilder builder, int count, int value) {
        String string = Integer.toString(value);
        // Left-pads with zeros up to count digits, so 5 becomes "05"; a value already as long as
        // count or longer is appended without padding.
        for (int i = 0; i < (count - string.length()); i++) {
            builder.append('0');
        }
        builder.append(string);
    }

    public boolean isEMUI() {
        boolean result = false;
        int emuiApiLevel = 0;
        try {
            // SystemProperties is not public API, so its get method is reached by reflection; any
            // failure is printed and leaves the result false.
            Class clz = Class.forName("android.os.SystemProperties");
            Method mthd = clz.getDeclaredMethod("get", String.class);
            String str_value = (String) mthd.invoke(clz, "ro.build.hw_emui_api_level");
            if (str_value != null) {
                emuiApiLevel = Integer.parseInt(str_value);
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A zero or negative level ends as false; a null value never sets result, and a value
        // parseInt rejects throws before result is set.
        if (emuiApiLevel <= 0) {
            result = false;
        }
        return result;
    }

    public boolean isMIUI() {
        String manufacturer = Build.MANUFACTURER;
        // Compares the manufacturer name without regard to case.
        if ("xiaomi".equalsIgnoreCase(manufacturer)) {
            return true;
        }
        return false;
    }

    public String getDeviceType() {
        return android.os.Build.BRAND;
    }

    /**
     * 登录成功后token记录
     */
    public void saveLoginToken(String token) {
        // Stored under the ID card number currently held by UserBaseData, so the token follows
        // that driver.
        AppSharedPreferencesUtils.saveLoginToken(getContext(), getIdCard(), token);
    }

    public String getLoginToken() {
        return AppSharedPreferencesUtils.getLoginToken(getContext(), getIdCard());
    }

    /**
     * 获取和存储当前保存的收入信息
     */
    public NewProfitEntity getNewProfitEntity() {
        return AppSharedPreferencesUtils.getNewProfitEntity(getContext(), getIdCard());
    }

    public void saveNewProfitEntity(NewProfitEntity newProfitEntity) {
        AppSharedPreferencesUtils.saveNewProfitEntity(getContext(), getIdCard(), newProfitEntity);
    }

    public void saveFaceImg(String faceImg) {
        AppSharedPreferencesUtils.saveFaceImg(getContext(), getIdCard(), faceImg);
    }

    public String getFaceImg() {
        return AppSharedPreferencesUtils.getFaceImg(getContext(), getIdCard());
    }


    public GpsLatLng getLocationInfo() {
        GpsLatLng lastLatlng = SharedPreferencesUtils.getLastLatlng(mContext);
        // Builds a new object holding only the latitude and longitude of the stored last position.
        return new GpsLatLng(lastLatlng.latitude, lastLatlng.longitude);
    }

    public void startGpsService(Context context) {
        try {
            intent = new Intent(context, GpsService.class);
            // From Android 8 startService throws IllegalStateException while the app is in the
            // background; the catch logs it and leaves isGpsServiceDead unchanged.
            context.startService(intent);
            isGpsServiceDead = false;
        } catch (IllegalStateException e) {
            Log.e("AppHelper", "后台启动服务");
            e.printStackTrace();
        }
    }

    public void stopGpsService(Context context) {
        // Without a prior start in this instance there is no intent to stop, but the flag is still
        // marked dead.
        if (intent != null) {
            context.stopService(intent);
        }
        isGpsServiceDead = true;
    }

    public void startNewProfitTask(Context context) {
        try {
            intentNewProfit = new Intent(context, NewProService.class);
            // Same background start restriction as the GPS service applies; on failure
            // isNewProfitServiceDead keeps its previous value.
            context.startService(intentNewProfit);
            isNewProfitServiceDead = false;
        } catch (IllegalStateException e) {
            Log.e("AppHelper", "后台启动服务");
            e.printStackTrace();
        }
    }

    public void stopNewProfitTask(Context context) {
        // As with the GPS service, stopService runs only when this instance started the service,
        // while the flag is always set.
        if (intentNewProfit != null) {
            context.stopService(intentNewProfit);
        }
        isNewProfitServiceDead = true;
    }

}
