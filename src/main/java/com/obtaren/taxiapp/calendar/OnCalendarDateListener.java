/*
 * Callbacks to the host: a tapped date, and a date change report carrying a point, type, date and
 * two direction flags.
 */
package com.obtaren.taxiapp.calendar;

import android.graphics.Point;

/**
 * 宿主数据监听（包括position 已经被选点的展示）
 */
public interface OnCalendarDateListener {

    void onDateItemClick(DateEntity dateEntity);

    void onDateChange(Point point,int type,int date,boolean canUp,boolean canDown);
}
