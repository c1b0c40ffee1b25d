/*
 * Reads and writes the extras the screens pass to each other, so every key lives in one place.
 */
package com.obtaren.taxiapp.navi;

import android.content.Intent;

import com.obtaren.taxiapp.webserver.result.ProfitEntity;
import com.obtaren.taxiapp.webview.data.BackWebId;
import com.obtaren.taxiapp.webview.data.OpenHttpUrlData;

/**
 * The key strings are private, so a screen must read each extra with the getter that matches the
 * setter used. Reading with a different getter gives that getter's default instead of the value.
 */
public final class IntentExtra {
    /**
     * One key serves several screens. The number means something different in each target.
     */
    private static final String KEY_TYPE = "type";
    /**
     * Shared by the plate number, the cash-out text and the scan result. A screen can only tell
     * them apart by which screen it is.
     */
    private static final String KEY_CONTENT = "content";
    private static final String KEY_LAUNCH = "isLaunch";
    private static final String KEY_PROFIT_ENTITY = "profitEntity";
    private static final String KEY_WEB_VIEW_DATA = "webViewData";
    private static final String KEY_BACK_WEB_ID = "backWebId";

    /**
     * 页面类型，未设置时为0
     */
    public static int getType(Intent intent) {
        return intent.getIntExtra(KEY_TYPE, 0);
    }

    public static void setType(Intent intent, int type) {
        intent.putExtra(KEY_TYPE, type);
    }

    /**
     * 文本内容（车牌、提示、扫码结果）
     */
    public static String getContent(Intent intent) {
        // Returns null when the extra was never set.
        return intent.getStringExtra(KEY_CONTENT);
    }

    public static void setContent(Intent intent, String content) {
        intent.putExtra(KEY_CONTENT, content);
    }

    /**
     * 是否从启动页进入
     */
    public static boolean isLaunch(Intent intent) {
        // Defaults to false, so only the two launch-screen paths report true.
        return intent.getBooleanExtra(KEY_LAUNCH, false);
    }

    public static void setLaunch(Intent intent, boolean isLaunch) {
        intent.putExtra(KEY_LAUNCH, isLaunch);
    }

    public static ProfitEntity getProfitEntity(Intent intent) {
        // Returns null when the key is absent. If a different type was stored under the key, the
        // cast throws ClassCastException.
        return (ProfitEntity) intent.getSerializableExtra(KEY_PROFIT_ENTITY);
    }

    public static void setProfitEntity(Intent intent, ProfitEntity entity) {
        intent.putExtra(KEY_PROFIT_ENTITY, entity);
    }

    /**
     * h5页面参数
     */
    public static OpenHttpUrlData getWebViewData(Intent intent) {
        // Null when the web screen was started without page data.
        return (OpenHttpUrlData) intent.getSerializableExtra(KEY_WEB_VIEW_DATA);
    }

    public static void setWebViewData(Intent intent, OpenHttpUrlData data) {
        intent.putExtra(KEY_WEB_VIEW_DATA, data);
    }

    /**
     * 返回到指定webId的h5页面
     */
    public static BackWebId getBackWebId(Intent intent) {
        // Null when absent. This key is written only through setBackWebId.
        return (BackWebId) intent.getSerializableExtra(KEY_BACK_WEB_ID);
    }

    public static void setBackWebId(Intent intent, BackWebId backWebId) {
        intent.putExtra(KEY_BACK_WEB_ID, backWebId);
    }
}
