/*
 * Handles JPush broadcasts: a connection change re-registers the stored app token as the push
 * alias, while received custom messages and notifications are first counted in shared preferences
 * and then routed. A notification alert containing the NOTICE_TXT keyword opens navigation to the
 * end point in its extras JSON. Other texts are reduced to their digits, which are spoken, posted
 * as a NewOrder event or, when there are none, replaced by a named sound. Tapping a notification
 * opens MainActivity, with navigation data when the keyword matches. Both navigation paths share
 * MyApplication's timer and timerTask, cancelling any pending task first so only one waiting
 * navigation can fire.
 */
package com.obtaren.taxiapp.push.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obtaren.taxiapp.AppHelper;
import com.obtaren.taxiapp.MyApplication;
import com.obtaren.taxiapp.MyLifecycleHandler;
import com.obtaren.taxiapp.activity.LaunchActivity;
import com.obtaren.taxiapp.activity.MainActivity;
import com.obtaren.taxiapp.event.NewOrder;
import com.obtaren.taxiapp.manager.EventBusManager;
import com.obtaren.taxiapp.manager.MediaUtil;
import com.obtaren.taxiapp.navi.ActivityNav;
import com.obtaren.taxiapp.util.AppSharedPreferencesUtils;
import com.obtaren.taxiapp.util.Log;
import com.obtaren.taxiapp.util.MyTextUtils;
import com.obtaren.taxiapp.util.SharedPreferencesUtils;

import java.util.Date;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

public final class MyJPushReceiver extends BroadcastReceiver {
    public static final String Z_MESSAGE = "z-message";

    private static final String TAG = "Push";

    private static final String NOTICE_TXT = "导航";

    private static final String MSG_EXTRA_KEY_URL = "url";
    private static final String MSG_EXTRA_KEY_SOUND_TIMEOUT = "sound_timeout";
    private static final String MSG_EXTRA_KEY_IS_TEST = "is_test";
    private static final String MSG_EXTRA_KEY_CHAT_ID = "chat_id";
    /**
     * Key of the sound name read from the extras JSON when a message text holds no digits.
     */
    private static final String MSG_EXTRA_KEY_SOUND = "sound";
    private static final String MSG_EXTRA_KEY_DISTURB = "disturb";
    private static final String MSG_EXTRA_KEY_SEND_TIME = "send_time";
    private static final String MSG_EXTRA_KEY_ID = "id";
    private static final String MSG_EXTRA_KEY_MSG_TYPE = "msg_type";
    private static final String MSG_EXTRA_KEY_CAR_SPECIAL = "car_special";
    private static final String MSG_EXTRA_KEY_BADGE = "badge";
    private static final String MSG_EXTRA_KEY_CAR_ID = "car_id";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.e(TAG, "【极光】收到消息：" + intent.toString());
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        Log.e(TAG, "【极光】收到extras消息：" + extras);

        //判断是连接还是注册
        if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            Log.e(TAG, "【极光】设置别名");
            // Runs on every connection change, so the alias follows whatever app token is stored
            // at that moment.
            setJPushAlias(context);
        } else if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            Log.e(TAG, "JPush 用户注册成功");
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            // 自定义消息不会展示在通知栏，完全要开发者写代码去处理
            Log.e(TAG, "JPush 收到了自定义消息");
            // Counting happens before routing, so every received custom message and notification
            // is counted; taps on notifications are not.
            setNotice(context);
            processCustomMessage(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.e(TAG, "JPush 通知");
            setNotice(context);
            processNotification(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.e(TAG, "【极光】用户点击打开了通知" + extras);
            //打开自定义的Activity
            openNotification(context, bundle);
        }
    }

    /**
     * Stores the first notice time as epoch milliseconds only while the stored value is still "0",
     * then increments the stored count string, e.g. "4" becomes "5"; if the stored count is not an
     * integer, parseInt throws, the stack trace is printed and the count stays unchanged.
     */
    private void setNotice(Context context) {
        String first = SharedPreferencesUtils.getNoticeFirstTime(context);
        if ("0".equals(first)) {
            SharedPreferencesUtils.setNoticeFirstTime(context, String.valueOf(new Date().getTime()));
        }
        try {
            String times = SharedPreferencesUtils.getNoticeTimes(context);
            int cTimes = Integer.parseInt(times);
            cTimes = cTimes + 1;
            SharedPreferencesUtils.setNoticeTimes(context, String.valueOf(cTimes));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setJPushAlias(Context context) {
        String alias = AppSharedPreferencesUtils.getAppToken(context);
        TagAliasBean tagAliasBean = new TagAliasBean();
        tagAliasBean.alias = alias;
        tagAliasBean.isAliasAction = true;
        Log.e(TAG,"【极光】handleAction   "+alias);
        // The alias is the app token, and isAliasAction marks this as an alias operation rather
        // than a tag operation.
        TagAliasOperatorHelper.getInstance().handleAction(context, TagAliasOperatorHelper.sequence, tagAliasBean);
    }

    /**
     * Extras that do not parse as JSON end the method before anything opens. A tapped navigation
     * alert opens navigation at once without polling; any other tap starts MainActivity only when
     * it is not already the top activity.
     */
    private void openNotification(Context context, Bundle bundle) {
        String extra;
        extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
        try {
            new JSONObject(extra);
        } catch (Exception e) {
            Log.e(TAG, "Unexpected: extras is not a valid json", e);
            return;
        }
        String msg = bundle.getString(JPushInterface.EXTRA_ALERT);
        Log.v(TAG, "【极光】通知：" + msg);
        if (msg.contains(NOTICE_TXT)) {
            jump2NoTimerGuide(context, bundle);
            return;
        }
        if (!AppHelper.getInstance().isActivityOnTop(MainActivity.class.getName())) {
            ActivityNav.getInstance().startMainActivity(context);
        }
    }

    /**
     * endLocation is read as "lng,lat", so "116.4,39.9" yields endLng "116.4" and endLat "39.9"; a
     * missing key or a value without a comma throws, is caught, and nothing is scheduled.
     */
    private void jump2Guide(Context context, Bundle bundle) {
        String extra;
        String lng;
        String lat;
        String addr;
        Bundle finalGuideData;
        extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
        try {
            JSONObject json = new JSONObject(extra);
            String str_end_location = json.getString("endLocation");
            String str_end_addr = json.getString("endAddr");
            String[] locations = str_end_location.split(",");
            lat = locations[1];
            lng = locations[0];
            addr = str_end_addr;
            finalGuideData = new Bundle();
            finalGuideData.putString("endLat", lat);
            finalGuideData.putString("endLng", lng);
            finalGuideData.putString("endAddr", addr);
        } catch (Exception e) {
            Log.e(TAG, "Unexpected: extras is not a valid json", e);
            return;
        }
        // Cancelling the earlier task before replacing it keeps a second navigation notification
        // from leaving two pollers running.
        if (MyApplication.getInstance().timerTask != null) {
            MyApplication.getInstance().timerTask.cancel();
            MyApplication.getInstance().timerTask = null;
        }
        // Poll every second until the app is in the foreground, then open navigation
        MyApplication.getInstance().timerTask = new TimerTask() {
            public void run() {
                if (MyLifecycleHandler.isApplicationInForeground()) {
                    ActivityNav.getInstance().startMainActivity(context, finalGuideData);
                    // cancel() stops further runs once MainActivity has been started; the field
                    // keeps the reference until the next navigation call cancels and clears it.
                    cancel();
                }
            }
        };
        // Runs on the shared timer with no initial delay and then once every 1000 ms until the app
        // is in the foreground.
        MyApplication.getInstance().timer.schedule(MyApplication.getInstance().timerTask, 0, 1000);
    }

    /**
     * Parses the extras exactly as jump2Guide does, but starts MainActivity immediately because
     * the user has just tapped the notification.
     */
    private void jump2NoTimerGuide(Context context, Bundle bundle) {
        String extra;
        String lng;
        String lat;
        String addr;
        Bundle finalGuideData;
        extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
        try {
            JSONObject json = new JSONObject(extra);
            String str_end_location = json.getString("endLocation");
            String str_end_addr = json.getString("endAddr");
            String[] locations = str_end_location.split(",");
            lat = locations[1];
            lng = locations[0];
            addr = str_end_addr;
            finalGuideData = new Bundle();
            finalGuideData.putString("endLat", lat);
            finalGuideData.putString("endLng", lng);
            finalGuideData.putString("endAddr", addr);
        } catch (Exception e) {
            Log.e(TAG, "Unexpected: extras is not a valid json", e);
            return;
        }
        // Cancels any polling task left by a received navigation notification, so the same
        // navigation is not opened a second time when the app comes to the foreground.
        if (MyApplication.getInstance().timerTask != null) {
            MyApplication.getInstance().timerTask.cancel();
            MyApplication.getInstance().timerTask = null;
        }
        ActivityNav.getInstance().startMainActivity(context, finalGuideData);
    }

    private void processNotification(Context context, Bundle bundle) {
        String msg = bundle.getString(JPushInterface.EXTRA_ALERT);
        Log.v(TAG, "【极光】通知：" + msg);
        // Navigation alerts skip the amount handling entirely; all other alerts go to dealMessage.
        if (msg.contains(NOTICE_TXT)) {
            jump2Guide(context, bundle);
            return;
        }
        dealMessage(bundle, msg);
    }

    /**
     * Every digit and dot is concatenated wherever it appears, so "fare 12.50" gives "12.50" and
     * "order 3 paid 8" gives "38".
     */
    private void dealMessage(Bundle bundle, String msg) {
        // Keep only the digits and decimal point (the amount) from the message
        StringBuilder price = new StringBuilder();
        for (int i = 0; i < msg.length(); i++) {
            String c = String.valueOf(msg.charAt(i));
            if ("0123456789.".contains(c)) {
                price.append(c);
            }
        }
        if (MyTextUtils.isNotEmpty(price)) {
            // While the app is in the background the amount is spoken instead of being posted as
            // an event.
            if (!MyApplication.isAppOnForeground) {
                MediaUtil.moneyVoice(price.toString());
                return;
            }
            // Nothing happens while LaunchActivity is the current context.
            if (AppHelper.getInstance().getContext() instanceof LaunchActivity) {
                return;
            }
            EventBusManager.global().post(new NewOrder());
        } else {
            // Text without digits plays the sound named in the extras; if the extras lack that
            // key, a JSONException is caught and no sound plays.
            String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
            try {
                String sound = new JSONObject(extras).getString(MSG_EXTRA_KEY_SOUND);
                MediaUtil.getInstance().playSound(sound);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Custom messages use the message body instead of the alert and never trigger navigation.
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        String msg = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        Log.v(TAG, "【极光】收到自定义消息：" + msg);
        dealMessage(bundle, msg);
    }

}
