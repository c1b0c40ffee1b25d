// Stand-in for the JPush SDK's JPushInterface: no push server here; pushes reach the app as the broadcasts below.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

public class JPushInterface {
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION_CHANGE";
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION_ID";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static final String PREFS = "jpush";
    private static final String KEY_ALIAS = "alias";

    /**
     * Does nothing in this stub, while JPush's setDebugMode turns its debug logging on or off.
     */
    public static void setDebugMode(boolean debug) {
    }

    /** 上报已连接：向本应用发送 ACTION_CONNECTION_CHANGE 广播 */
    public static void init(Context context) {
        context.sendBroadcast(new Intent(ACTION_CONNECTION_CHANGE)
                .setPackage(context.getPackageName())
                .putExtra(EXTRA_CONNECTION_CHANGE, true));
    }

    /** 保存别名 */
    public static void setAlias(Context context, int sequence, String alias) {
        // Stored locally only, while JPush registers the alias with its server.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_ALIAS, alias).apply();
    }
}
