/*
 * A ViewPager that, on each move, asks a listener which horizontal directions the page content
 * still wants. It declines to intercept moves in those directions, so the child keeps them.
 * Otherwise paging works as in the base class.
 */
package com.obtaren.taxiapp.pic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 查看大图的 ViewPager：图片放大后还能拖动时，把横向滑动让给图片
 */
public class PictureViewPager extends ViewPager {

    /**
     * 图片还要继续处理的滑动方向
     */
    public enum InterceptType {
        //都不处理，由 ViewPager 翻页
        NONE,
        //手指向左滑动由图片处理
        LEFT,
        //手指向右滑动由图片处理
        RIGHT,
        //左右都由图片处理
        BOTH
    }

    public interface OnInterceptTouchListener {
        InterceptType onTouchIntercept(float origX, float origY);
    }

    /**
     * With no listener set, every move goes to the base ViewPager logic, as in a plain ViewPager.
     */
    private OnInterceptTouchListener mOnInterceptTouchListener;
    /**
     * The x position of the previous event, used to find the direction of each move.
     */
    private float mLastX;

    public PictureViewPager(Context context) {
        super(context);
    }

    public PictureViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnInterceptTouchListener(OnInterceptTouchListener l) {
        mOnInterceptTouchListener = l;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mOnInterceptTouchListener != null) {
            // A negative dx means the finger moved left. For example, moving from 300 to 280 gives
            // -20, so with LEFT the move stays with the child.
            float dx = ev.getX() - mLastX;
            // Updated before the listener check, so the next move is compared with this one
            // whatever the outcome.
            mLastX = ev.getX();
            InterceptType type = mOnInterceptTouchListener.onTouchIntercept(ev.getX(), ev.getY());
            if (type == InterceptType.BOTH
                    || (type == InterceptType.LEFT && dx < 0)
                    || (type == InterceptType.RIGHT && dx > 0)) {
                // Returning false keeps this move out of the pager, so it reaches the child view.
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
