/*
 * Day cell data that adds timestamp, record, profit text, tag and weekday fields to
 * BaseDateEntity's year, month and day.
 */
package com.obtaren.taxiapp.calendar;

public class DateEntity  extends BaseDateEntity {

    public DateEntity(int year, int month, int day) {
        super(year, month, day);
    }

    public long date;
    public boolean hasRecord;
    public String profit;
    public int tagDate;

    public boolean isNowDate;
    public boolean isSelfMonthDate;


    public int weekDay;//0 周日，周一 1，周二，2，就这样算
}
