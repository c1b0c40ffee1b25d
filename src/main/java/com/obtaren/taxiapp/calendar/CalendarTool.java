/*
 * Builds the cells for one month. Cells from the previous month fill the first week up to the 1st,
 * then there is one entry per day. Months are 1-12 here and are converted to Calendar's 0-based
 * month internally.
 */
package com.obtaren.taxiapp.calendar;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 月历工具：生成某年某月的日期格子（周日开头，月初前用上个月的日期补位）
 */
public class CalendarTool {

    /**
     * 上下滑动翻月的最小距离（像素）
     */
    public static final int FLING_MIN_DISTANCE = 100;

    private final int mYear;
    private final int mMonth;

    /**
     * @param month 1-12
     */
    public CalendarTool(int year, int month) {
        mYear = year;
        mMonth = month;
    }

    public int getMonth() {
        return mMonth;
    }

    /**
     * 本月的格子：补位的上月日期是 BaseDateEntity，本月每天是 DateEntity
     */
    public ArrayList<BaseDateEntity> getDateList() {
        ArrayList<BaseDateEntity> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Clears the current time fields, so only the date set next counts.
        calendar.clear();
        calendar.set(mYear, mMonth - 1, 1);
        // DAY_OF_WEEK is 1 for Sunday, so this gives 0 for Sunday up to 6 for Saturday, which is
        // also the number of padding cells.
        int firstWeekDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        Calendar pre = (Calendar) calendar.clone();
        // Example: if the 1st is a Wednesday, firstWeekDay is 3 and pre moves back three days. The
        // loop then adds the previous month's Sunday, Monday and Tuesday, crossing into the
        // previous year in January.
        pre.add(Calendar.DAY_OF_MONTH, -firstWeekDay);
        for (int i = 0; i < firstWeekDay; i++) {
            list.add(new BaseDateEntity(pre.get(Calendar.YEAR), pre.get(Calendar.MONTH) + 1, pre.get(Calendar.DAY_OF_MONTH)));
            pre.add(Calendar.DAY_OF_MONTH, 1);
        }
        for (int day = 1; day <= days; day++) {
            DateEntity entity = new DateEntity(mYear, mMonth, day);
            // Same 0-6 scale with Sunday as 0; with firstWeekDay 3, day 5 gives (3 + 4) % 7 = 0, a
            // Sunday.
            entity.weekDay = (firstWeekDay + day - 1) % 7;
            entity.isSelfMonthDate = true;
            list.add(entity);
        }
        return list;
    }
}
