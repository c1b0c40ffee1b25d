/*
 * Changes the status bar of an activity's window. setColor paints the bar with a colour darkened
 * by an optional black overlay. setTransparentForImageView makes the bar transparent, lets the
 * layout extend beneath it and pushes one view down by the bar height from ViewUtils. Both methods
 * first clear translucent-status and ask the window to draw system bar backgrounds, because
 * setStatusBarColor only takes effect with that flag set and translucency off.
 */
package com.obtaren.taxiapp.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色 / 透明状态栏
 */
public class StatusBarUtil {

    /**
     * 设置状态栏颜色
     *
     * @param alpha 状态栏上叠加的黑色透明度 0-255，0 为纯色
     */
    public static void setColor(Activity activity, int color, int alpha) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(calculateStatusColor(color, alpha));
    }

    /**
     * 透明状态栏（内容延伸到状态栏下），needOffsetView 向下偏移一个状态栏高度
     */
    public static void setTransparentForImageView(Activity activity, View needOffsetView) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN draws content under the status bar, and LAYOUT_STABLE keeps the insets
        // steady when bars show or hide.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (needOffsetView != null && needOffsetView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
            // This adds to the existing margin, so calling it twice for the same view offsets it
            // twice.
            lp.topMargin += ViewUtils.getStatusBarHeight(activity);
            needOffsetView.setLayoutParams(lp);
        }
    }

    private static int calculateStatusColor(int color, int alpha) {
        // An alpha of 0 returns the colour unchanged, including its own alpha; any other value
        // gives an opaque result because Color.rgb sets alpha to 255.
        if (alpha == 0) {
            return color;
        }
        // The colour is blended toward black by scaling each channel by 1 − alpha/255 and
        // rounding, e.g. red 200 with alpha 51 gives 200 × 0.8 = 160.
        float a = 1 - alpha / 255f;
        int red = (int) (Color.red(color) * a + 0.5);
        int green = (int) (Color.green(color) * a + 0.5);
        int blue = (int) (Color.blue(color) * a + 0.5);
        return Color.rgb(red, green, blue);
    }
}
