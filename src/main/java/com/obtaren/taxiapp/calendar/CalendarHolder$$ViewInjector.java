/*
 * Binds the day and money TextViews of a CalendarHolder from its item view by resource id, with
 * findRequiredView failing when either view is absent; reset sets both fields back to null.
 */
package com.obtaren.taxiapp.calendar;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obtaren.taxiapp.R;

public class CalendarHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CalendarHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.day, "field 'day'");
    target.day = (TextView) view;
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = (TextView) view;
  }

  public static void reset(CalendarHolder target) {
    target.day = null;
    target.money = null;
  }
}
