/*
 * Copies the four text views of a shift-change row onto ChangeShiftHolder's fields by resource id,
 * and reset clears them. findRequiredView fails with a message naming the field if an id is
 * missing from source, so the bound view must contain all four.
 */
package com.obtaren.taxiapp.adapter.viewholder;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.obtaren.taxiapp.R;

public class ChangeShiftHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ChangeShiftHolder target, Object source) {
        target.time = (TextView) finder.findRequiredView(source, R.id.time, "field 'time'");
        target.changeDriver = (TextView) finder.findRequiredView(source, R.id.change_driver, "field 'changeDriver'");
        target.onDriver = (TextView) finder.findRequiredView(source, R.id.on_driver, "field 'onDriver'");
        target.changeIdType = (TextView) finder.findRequiredView(source, R.id.changeIdType, "field 'changeIdType'");
    }

    public static void reset(ChangeShiftHolder target) {
        target.time = null;
        target.changeDriver = null;
        target.onDriver = null;
        target.changeIdType = null;
    }
}
