/*
 * A ViewGroup that places its children in a grid of four equal-width columns, filling each row
 * left to right. setViews rebuilds the children as MenuButtons from a shortcut list. onMeasure
 * sizes each child and adds up the row heights, and onLayout places the children using those
 * measured sizes.
 */
package com.obtaren.taxiapp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.obtaren.taxiapp.webserver.result.RecommendShortcut;

import java.util.ArrayList;

/**
 * 首页快捷入口：MenuButton 按行排列，每行 COLUMN 个，放不下就换行
 */
public class FlowLayout extends ViewGroup {

    /**
     * Used by both onMeasure and onLayout, so rows break at the same place in each.
     */
    private static final int COLUMN = 4;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 重新放入快捷入口，list 为 null 时清空
     */
    public void setViews(ArrayList<RecommendShortcut> list, final OnMenuClickListener listener) {
        // Clearing first means repeated calls replace the buttons instead of adding to them. An
        // empty list leaves the layout empty.
        removeAllViews();
        if (list == null) {
            return;
        }
        for (RecommendShortcut shortcut : list) {
            // Final so the click handler reads this button's own URL.
            final MenuButton button = new MenuButton(getContext());
            button.setContent(shortcut.title, shortcut.icon, shortcut.jumpUrl);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null listener, clicks are ignored.
                    if (listener != null) {
                        listener.onMenuClick(button.getUrl());
                    }
                }
            });
            // Width and height here are not used for sizing, because onMeasure forces the column
            // width and wrap-content height.
            addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the spec's size whatever its mode. An unspecified spec of size 0 gives zero-width
        // items.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer division leaves any remainder unused at the right. For example, 1082 px with no
        // padding gives 270 per item, and 2 px stay empty.
        int itemWidth = (width - getPaddingLeft() - getPaddingRight()) / COLUMN;
        int childWidthSpec = MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY);
        int height = getPaddingTop() + getPaddingBottom();
        int rowHeight = 0;
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children are skipped in both passes and take no column, so the visible ones
            // close the gap.
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured at exactly the column width, with a wrap-content height
            // limited by this view's own height spec.
            child.measure(childWidthSpec, getChildMeasureSpec(heightMeasureSpec, 0, LayoutParams.WRAP_CONTENT));
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            index++;
            // Every fourth visible child closes a row, which adds the height of its tallest child.
            // For example, six children each 100 px tall close one row at the fourth child, and
            // the last two add another 100, giving 200 plus padding.
            if (index % COLUMN == 0) {
                height += rowHeight;
                rowHeight = 0;
            }
        }
        // Adds the unfinished last row. This adds 0 when the visible count is a multiple of four
        // or there are no children.
        height += rowHeight;
        // resolveSize keeps the summed height when the spec is unspecified, caps it under an
        // AT_MOST spec and replaces it with the given size under an EXACTLY spec.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The l, t, r and b arguments are not used. Children are placed relative to this view's
        // padding.
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            // Advances by the measured width, which onMeasure set to the column width.
            x += child.getMeasuredWidth();
            index++;
            if (index % COLUMN == 0) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
        }
    }

    public interface OnMenuClickListener {
        void onMenuClick(String url);
    }
}
