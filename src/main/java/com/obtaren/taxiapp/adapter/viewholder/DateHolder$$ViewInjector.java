/*
 * Binds DateHolder's month label and calendar view by resource id, and reset nulls both.
 * findRequiredView fails with a message naming the field when either id is missing from source.
 */
package com.obtaren.taxiapp.adapter.viewholder;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.calendar.CalendarRecycleView;

public class DateHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final DateHolder target, Object source) {
        target.month = (TextView) finder.findRequiredView(source, R.id.month, "field 'month'");
        target.mCalendarRecycleView = (CalendarRecycleView) finder.findRequiredView(source, R.id.calendar_recycle_view, "field 'mCalendarRecycleView'");
    }

    public static void reset(DateHolder target) {
        target.month = null;
        target.mCalendarRecycleView = null;
    }
}
