/*
 * Plain date holder for one calendar cell; one constructor fills year, month and day, and the
 * other fills year, month and a time value, leaving day at 0.
 */
package com.obtaren.taxiapp.calendar;

/**
 * 日历的年月日
 */
public class BaseDateEntity {

    public int year;
    public int month;
    public int day;
    public long time;

    public BaseDateEntity(int year, int month, long time) {
        this.year = year;
        this.month = month;
        this.time = time;
    }

    public BaseDateEntity(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }
}
