/*
 * Binds MonthHolder's single month label by resource id, and reset clears it. findRequiredView
 * fails with a message naming the field if the id is missing.
 */
package com.obtaren.taxiapp.adapter.viewholder;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.obtaren.taxiapp.R;

public class MonthHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final MonthHolder target, Object source) {
        target.month = (TextView) finder.findRequiredView(source, R.id.month, "field 'month'");
    }

    public static void reset(MonthHolder target) {
        target.month = null;
    }
}
