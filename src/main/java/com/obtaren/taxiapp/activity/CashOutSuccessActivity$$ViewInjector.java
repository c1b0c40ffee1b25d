/*
 * Binds the success screen's two text views into CashOutSuccessActivity's tip and sub_tip fields
 * when ButterKnife.inject runs, and reset clears both. Neither view gets a click listener here.
 */
package com.obtaren.taxiapp.activity;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.obtaren.taxiapp.R;

public class CashOutSuccessActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, CashOutSuccessActivity target, Object source) {
        target.tip = (TextView) finder.findRequiredView(source, R.id.tip, "field 'tip'");
        target.sub_tip = (TextView) finder.findRequiredView(source, R.id.sub_tip, "field 'sub_tip'");
    }

    public static void reset(CashOutSuccessActivity target) {
        target.tip = null;
        target.sub_tip = null;
    }
}
