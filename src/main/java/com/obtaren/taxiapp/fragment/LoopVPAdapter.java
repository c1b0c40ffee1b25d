/*
 * Subclasses build one view per item in getItemView. The adapter maps pager positions to list
 * indexes, and once a scroll settles on an edge copy it jumps without animation to the matching
 * real page. The list is held by reference, so its size at each call decides the page count and
 * the mapping.
 */
package com.obtaren.taxiapp.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * 无限循环的 ViewPager Adapter，构造时自己绑到 ViewPager 上。
 * 页数 = 数据数 + 2：第 0 页是最后一项的副本，最后一页是第一项的副本，停下时跳回真实页。
 */
public abstract class LoopVPAdapter<T> extends PagerAdapter implements ViewPager.OnPageChangeListener {

    protected Context mContext;
    private final ArrayList<T> mList;
    private final ViewPager mViewPager;

    public LoopVPAdapter(Context context, ArrayList<T> list, ViewPager vp) {
        mContext = context;
        mList = list;
        mViewPager = vp;
        vp.setAdapter(this);
        vp.addOnPageChangeListener(this);
        if (!list.isEmpty()) {
            // Page 1 holds the first real item; page 0 would show the copy of the last item.
            vp.setCurrentItem(1, false);
        }
    }

    protected abstract View getItemView(T data);

    @Override
    public int getCount() {
        // Example: 3 items give 5 pages, numbered 0 to 4.
        return mList.isEmpty() ? 0 : mList.size() + 2;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // With 3 items, page 0 shows item 2, pages 1 to 3 show items 0 to 2, and page 4 shows item
        // 0 again.
        int index;
        if (position == 0) {
            index = mList.size() - 1;
        } else if (position == mList.size() + 1) {
            index = 0;
        } else {
            index = position - 1;
        }
        // A new view is built for every page, copies included, so a copy and its real page are
        // separate views of the same data.
        View view = getItemView(mList.get(index));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 停在副本页时跳到对应的真实页
        if (state == ViewPager.SCROLL_STATE_IDLE && !mList.isEmpty()) {
            // Waits for idle so it never jumps mid-swipe. With 3 items, settling on page 0 jumps
            // to page 3 and settling on page 4 jumps to page 1; both pairs show the same item, so
            // the jump is not seen.
            int current = mViewPager.getCurrentItem();
            if (current == 0) {
                mViewPager.setCurrentItem(mList.size(), false);
            } else if (current == mList.size() + 1) {
                mViewPager.setCurrentItem(1, false);
            }
        }
    }
}
