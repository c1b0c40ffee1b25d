/*
 * A ListView measured tall enough to show every row, so a scrolling parent can scroll the whole
 * list.
 */
package com.obtaren.taxiapp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不自己滚动的 ListView：量出全部行的高度（放在 ScrollView 里用）
 */
public class ListViewNoVScroll extends ListView {

    public ListViewNoVScroll(Context context) {
        super(context);
    }

    public ListViewNoVScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A measure spec keeps its mode in the top two bits. Shifting right by 2 gives the largest
        // size that fits, and AT_MOST lets ListView add up the heights of all its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
