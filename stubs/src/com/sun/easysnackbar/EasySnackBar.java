// Stand-in for EasySnackBar: shows a given view at the bottom of the screen for a while.
package com.sun.easysnackbar;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class EasySnackBar {
    private final ViewGroup parent;
    private final View contentView;
    private final int duration;

    private EasySnackBar(ViewGroup parent, View contentView, int duration) {
        this.parent = parent;
        this.contentView = contentView;
        this.duration = duration;
    }

    /** 用 parent 的布局参数加载内容视图 */
    public static View convertToContentView(View parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, (ViewGroup) parent, false);
    }

    /** duration 毫秒，≤0 时约 3 秒；最后一个参数不用，总显示在底部 */
    public static EasySnackBar make(View parent, View contentView, int duration, boolean top) {
        return new EasySnackBar((ViewGroup) parent, contentView, duration);
    }

    public void show() {
        parent.addView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        contentView.postDelayed(() -> parent.removeView(contentView), duration > 0 ? duration : 2750);
    }
}
