/*
 * Staggered grid layout manager that reports no scrolling in either direction, so a RecyclerView
 * using it does not scroll its content itself. Apart from that, it keeps the parent's layout
 * behaviour.
 */
package com.obtaren.taxiapp.calendar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * RecycleView 不能滚动
 */
public class MyStaggeredGridLayoutManager extends StaggeredGridLayoutManager{

    public MyStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    public MyStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Both directions return false regardless of how much content there is.
     */
    @Override
    public boolean canScrollHorizontally() {
        return false;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
