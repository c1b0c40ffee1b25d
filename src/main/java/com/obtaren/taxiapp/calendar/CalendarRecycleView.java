/*
 * Shows one month as a non-scrolling 7-column grid. initDateList builds the cells with
 * CalendarTool and a new adapter, then initRecordList swaps record entries into matching days and
 * refreshes. initRecordList uses the adapter created by initDateList, so it must be called after
 * it.
 */
package com.obtaren.taxiapp.calendar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;

/**
 * 一个月的月历格子（7 列，不滚动）
 */
public class CalendarRecycleView extends RecyclerView {

    private CalendarTool mCalendarTool;
    /**
     * Replaced by the list from initDateList; the adapter receives this same list object.
     */
    private ArrayList<BaseDateEntity> mDateList = new ArrayList<>();
    private CalendarRecycleViewAdapter mAdapter;

    public CalendarRecycleView(Context context) {
        super(context);
        init();
    }

    public CalendarRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setLayoutManager(new MyStaggeredGridLayoutManager(7, StaggeredGridLayoutManager.VERTICAL));
    }

    /**
     * 生成某年某月（1-12）的格子
     */
    public void initDateList(int year, int month) {
        mCalendarTool = new CalendarTool(year, month);
        mDateList = mCalendarTool.getDateList();
        mAdapter = new CalendarRecycleViewAdapter(getContext(), mDateList, mCalendarTool);
        setAdapter(mAdapter);
    }

    /**
     * 把有收益的日期记录填进对应的格子，records 可为 null
     */
    public void initRecordList(ArrayList<DateEntity> records) {
        if (records != null) {
            for (DateEntity record : records) {
                for (int i = 0; i < mDateList.size(); i++) {
                    BaseDateEntity item = mDateList.get(i);
                    // Padding cells are plain BaseDateEntity, so only this month's cells can
                    // match. The year is not compared.
                    if (item instanceof DateEntity && item.month == record.month && item.day == record.day) {
                        mDateList.set(i, record);
                    }
                }
            }
        }
        // Runs even when records is null, so the grid is refreshed either way.
        mAdapter.setData(mDateList);
        mAdapter.notifyDataSetChanged();
    }
}
