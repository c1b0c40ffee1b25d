/*
 * Binds FeeDetailActivity's seven TextView fields to views found by id. Each lookup is required,
 * so a missing id fails the injection, and reset sets all seven fields back to null.
 */
package com.obtaren.taxiapp.activity;

import butterknife.ButterKnife;

import com.obtaren.taxiapp.R;

public class FeeDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.obtaren.taxiapp.activity.FeeDetailActivity target, Object source) {
    // Each lookup is cast to TextView, so a view of another type under that id throws
    // ClassCastException.
    target.number = (android.widget.TextView) finder.findRequiredView(source, R.id.number, "field 'number'");
    target.payStatus = (android.widget.TextView) finder.findRequiredView(source, R.id.pay_status, "field 'payStatus'");
    target.fee = (android.widget.TextView) finder.findRequiredView(source, R.id.fee, "field 'fee'");
    target.payType = (android.widget.TextView) finder.findRequiredView(source, R.id.pay_type, "field 'payType'");
    target.time = (android.widget.TextView) finder.findRequiredView(source, R.id.time, "field 'time'");
    target.des = (android.widget.TextView) finder.findRequiredView(source, R.id.des, "field 'des'");
    target.mark = (android.widget.TextView) finder.findRequiredView(source, R.id.mark, "field 'mark'");
  }

  /**
   * reset only drops the references; the views themselves keep any text already set.
   */
  public static void reset(com.obtaren.taxiapp.activity.FeeDetailActivity target) {
    target.number = null;
    target.payStatus = null;
    target.fee = null;
    target.payType = null;
    target.time = null;
    target.des = null;
    target.mark = null;
  }
}
