/*
 * Binds CalendarActivity's recycler view by id, casting it to TouchRecyclerView so the activity
 * can receive its pull gestures; reset clears that one field again.
 */
package com.obtaren.taxiapp.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.calendar.TouchRecyclerView;

public class CalendarActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final CalendarActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = (TouchRecyclerView) view;
    }

    public static void reset(CalendarActivity target) {
        target.mRecyclerView = null;
    }
}
