/*
 * Binds the cash-out screen's views into CashOutActivity's fields, and wires the commit button and
 * the all-cash-out control to commit() and allCashOut(). ButterKnife.inject runs it from the
 * activity after the layout is set, and reset nulls the same ten fields afterwards.
 */
package com.obtaren.taxiapp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obtaren.taxiapp.R;

public class CashOutActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final CashOutActivity target, Object source) {
        target.activity_tip_1 = (TextView) finder.findRequiredView(source, R.id.activity_tip_1, "field 'activity_tip_1'");
        target.editCash = (EditText) finder.findRequiredView(source, R.id.edit_cash, "field 'editCash'");
        target.allCash = (TextView) finder.findRequiredView(source, R.id.all_cash, "field 'allCash'");
        // Kept as plain View fields because the activity only toggles their visibility.
        target.bankView = finder.findRequiredView(source, R.id.bank, "field 'bankView'");
        target.bankName = (TextView) finder.findRequiredView(source, R.id.bank_name, "field 'bankName'");
        View view;
        view = finder.findRequiredView(source, R.id.commit, "field 'commit' and method 'commit'");

        target.commit = (Button) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.commit();
                    }
                });
        // The field allCashOut holds the all_cash_layout container, while the method of the same
        // name is bound to the separate all_cash_out view below; the activity shows or hides the
        // container per mode.
        target.allCashOut = finder.findRequiredView(source, R.id.all_cash_layout, "field 'allCashOut'");
        target.feeLayout = finder.findRequiredView(source, R.id.fee_layout, "field 'feeLayout'");
        target.fee = (TextView) finder.findRequiredView(source, R.id.fee, "field 'fee'");
        target.tip = (TextView) finder.findRequiredView(source, R.id.tip, "field 'tip'");
        // Only a listener is needed here, so the view is kept in a local variable and no field is
        // set.
        View allCashOutView = finder.findRequiredView(source, R.id.all_cash_out, "method 'allCashOut'");
        allCashOutView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.allCashOut();
                    }
                });
    }

    public static void reset(CashOutActivity target) {
        target.activity_tip_1 = null;
        target.editCash = null;
        target.allCash = null;
        target.bankView = null;
        target.bankName = null;
        target.commit = null;
        target.allCashOut = null;
        target.feeLayout = null;
        target.fee = null;
        target.tip = null;
    }
}
