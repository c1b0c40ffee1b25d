/*
 * Provides small view helpers. The visibility setters skip null views and a null array, and there
 * are helpers for dp-to-px conversion and for the status bar height and screen width from
 * resources. Other helpers hide the soft keyboard for an activity and toggle a list divider so
 * that the last row shows none.
 */
package com.obtaren.taxiapp.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * View 相关的工具方法
 */
public class ViewUtils {

    /**
     * 显示，空的 View 忽略
     */
    public static void visible(View... views) {
        setVisibility(View.VISIBLE, views);
    }

    /**
     * 隐藏（不占位），空的 View 忽略
     */
    public static void gone(View... views) {
        setVisibility(View.GONE, views);
    }

    /**
     * 隐藏（占位），空的 View 忽略
     */
    public static void invisible(View... views) {
        setVisibility(View.INVISIBLE, views);
    }

    private static void setVisibility(int visibility, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds non-negative values to the nearest pixel, e.g.
        // 10dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 状态栏高度（px）
     */
    public static int getStatusBarHeight(Context context) {
        // The framework dimen is looked up by name; an id of 0 means it is absent, and the height
        // is then reported as 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            // Without a focused view the decor view's window token is used, which still names the
            // activity's window for the keyboard to close.
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    /**
     * 列表分割线：最后一行不显示
     */
    public static void showShortLine(View line, int position, int lastPosition) {
        // Both branches set the visibility explicitly, so a recycled row that was last gets its
        // divider back when it moves elsewhere.
        if (position == lastPosition) {
            gone(line);
        } else {
            visible(line);
        }
    }
}
