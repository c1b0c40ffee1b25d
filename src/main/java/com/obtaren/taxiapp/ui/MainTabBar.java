/*
 * A horizontal row of MainTab children that keeps one checked. A tab that becomes checked calls
 * onTabChecked, which unchecks the rest.
 */
package com.obtaren.taxiapp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 首页底部 tab 栏，子 View 都是 MainTab，同时只选中一个
 */
public class MainTabBar extends LinearLayout {

    public MainTabBar(Context context) {
        super(context);
        // Both constructors set horizontal orientation, whether the bar is built in code or from
        // XML.
        setOrientation(HORIZONTAL);
    }

    public MainTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * 选中第 index 个 tab
     */
    public void setCurrentTabBar(int index) {
        ((MainTab) getChildAt(index)).setChecked(true);
    }

    /**
     * 子 View 的位置，不在栏里返回 -1
     */
    public int getIndexOfChild(View child) {
        return indexOfChild(child);
    }

    /**
     * 一个 tab 选中后取消其它 tab
     */
    void onTabChecked(MainTab checkedTab) {
        // Every child is cast to MainTab, so the bar must hold only MainTab children or this
        // throws ClassCastException.
        for (int i = 0; i < getChildCount(); i++) {
            MainTab tab = (MainTab) getChildAt(i);
            if (tab != checkedTab) {
                // Tabs that are already unchecked return early in setChecked. Only the previously
                // checked tab changes and notifies its listener.
                tab.setChecked(false);
            }
        }
    }
}
