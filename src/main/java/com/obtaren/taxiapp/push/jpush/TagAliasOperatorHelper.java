/*
 * Hands JPush alias requests to JPushInterface. Only the alias action is used (MyJPushReceiver
 * sets the app token as alias).
 */
package com.obtaren.taxiapp.push.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

public class TagAliasOperatorHelper {
    /**
     * 请求序号，JPush 回调时带回
     */
    public static int sequence = 1;

    private static TagAliasOperatorHelper sInstance;

    private TagAliasOperatorHelper() {
    }

    public static synchronized TagAliasOperatorHelper getInstance() {
        if (sInstance == null) {
            sInstance = new TagAliasOperatorHelper();
        }
        return sInstance;
    }

    /**
     * 设置别名
     */
    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        if (tagAliasBean.isAliasAction) {
            JPushInterface.setAlias(context, sequence, tagAliasBean.alias);
        }
    }
}
