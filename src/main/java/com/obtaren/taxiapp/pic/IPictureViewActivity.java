/*
 * Contract between the picture-viewing screen and its pages. Pages register OnScreenListener
 * callbacks that report, from the touch-down and current x, whether the image already sits at its
 * edge, and that are told when the page becomes active.
 */
package com.obtaren.taxiapp.pic;

import android.app.Fragment;

/**
 * 查看图片界面的接口
 */
public interface IPictureViewActivity {

    public static interface OnScreenListener {
        //查看图片是否可以向左移动（true代表图片已经移到最右侧，此时手指还是向左滑动）
        boolean onInterceptMoveLeft(float downX, float moveX);

        //查看图片是否可以向右移动（true代表图片已经移到最左侧，此时手指还是向右滑动）
        boolean onInterceptMoveRight(float downX, float moveX);

        void onViewActivated();
    }

    /**
     * 图片点击事件
     */
    void onPhotoViewClick();

    void addScreenListener(OnScreenListener l);

    void removeScreenListener(OnScreenListener l);

    boolean isFragmentActive(Fragment f);
}
