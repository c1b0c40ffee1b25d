/*
 * Keeps the screen width, height and density in static fields, so any code can read them and
 * convert dp to pixels.
 */
package com.obtaren.taxiapp.pic.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸（initScreen 后缓存）
 */
public class ScreenUtils {

    /**
     * Width and height stay 0 until initScreen has run with an Activity.
     */
    private static int sScreenW;
    private static int sScreenH;
    /**
     * Starts from the system display metrics, so dp2px gives a usable value even before
     * initScreen.
     */
    private static float sDensity = Resources.getSystem().getDisplayMetrics().density;

    /**
     * 读取并缓存屏幕宽高和密度
     */
    public static void initScreen(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        sScreenW = dm.widthPixels;
        sScreenH = dm.heightPixels;
        sDensity = dm.density;
    }

    public static int getScreenW() {
        return sScreenW;
    }

    public static int getScreenH() {
        return sScreenH;
    }

    /**
     * dp 转 px
     */
    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds a positive result to the nearest pixel. For example,
        // 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, which becomes 28.
        return (int) (dp * sDensity + 0.5f);
    }
}
