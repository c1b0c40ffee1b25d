/*
 * Listens for broadcasts with the ACTION_PUSH_MESSAGE_ID action and logs each push click;
 * broadcasts with any other action are ignored.
 */
package com.obtaren.taxiapp.push.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obtaren.taxiapp.util.Log;

public class PushMessageIdReceiver extends BroadcastReceiver {
    public static final String ACTION_PUSH_MESSAGE_ID = "cn.zoom.action.PUSH_MESSAGE_CLICK";
    public static final String KEY_MESSAGE_TYPE = "key_message_type";
    public static final String KEY_PUSH_URL = "key_push_url";
    public static final String KEY_PUSH_CHANNEL = "key_push_channel";
    private static final String TAG = "push";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_PUSH_MESSAGE_ID.equals(intent.getAction())) {
            // The message id is the current time in whole seconds, e.g. 12345678 ms gives "12345".
            String messageId = String.valueOf(System.currentTimeMillis() / 1000);
            // Missing extras default to type 0 and channel -1.
            int messageType = intent.getIntExtra(KEY_MESSAGE_TYPE, 0);
            int pushChannel = intent.getIntExtra(KEY_PUSH_CHANNEL, -1);
            Log.e(TAG, "推送点击");
        }
    }
}
