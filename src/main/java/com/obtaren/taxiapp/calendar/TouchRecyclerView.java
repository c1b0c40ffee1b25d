/*
 * RecyclerView that measures the vertical distance between press and release. When that distance
 * exceeds CalendarTool.FLING_MIN_DISTANCE and the list cannot scroll further in that direction, it
 * calls the TouchListener's up() or down(). All other touches go to normal RecyclerView handling.
 */
package com.obtaren.taxiapp.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.obtaren.taxiapp.util.Log;

/**
 * 滑到顶部或底部后继续上下滑动时通知 TouchListener
 */
public class TouchRecyclerView extends RecyclerView{

    /**
     * Passing null turns the callbacks off, since each call checks for null first.
     */
    public void setTouchListener(TouchListener touchListener) {
        this.mTouchListener = touchListener;
    }

    private TouchListener mTouchListener;

    public TouchRecyclerView(Context context) {
        super(context);
    }

    public TouchRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return super.onInterceptTouchEvent(e);
    }

    /**
     * Y position of the last ACTION_DOWN, kept between events until the release; it is reset to 0
     * after a handled swipe.
     */
    private float motion_y;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                motion_y = ev.getY();
                Log.e("onTouchEvent","ACTION_DOWN: "+motion_y);
                break;
            case MotionEvent.ACTION_MOVE:

                Log.e("onTouchEvent","ACTION_MOVE: "+ev.getY());
                break;
            case MotionEvent.ACTION_UP:
                // Negative means the finger moved upward: a press at 500 and a release at 300
                // gives -200, which calls up() if that exceeds the threshold.
                float move_y = ev.getY() - motion_y;
                if (Math.abs(move_y) > CalendarTool.FLING_MIN_DISTANCE) {
                    if (move_y < 0) {
                        // canScrollVertically(1) is false only when the list is already at its
                        // bottom.
                        if (mTouchListener != null && !this.canScrollVertically(1)) {
                            mTouchListener.up();
                        }

                    } else {
                        // canScrollVertically(-1) is false only when the list is already at its
                        // top.
                        if (mTouchListener != null && !this.canScrollVertically(-1)) {
                            mTouchListener.down();
                        }
                    }
                    motion_y = 0f;
                    // A long enough release is consumed here and never reaches RecyclerView, even
                    // when no listener is set or the list could still scroll.
                    return true;
                }

                break;
        }
        return super.onTouchEvent(ev);
    }

    public interface TouchListener {
        void down();

        void up();
    }



}
