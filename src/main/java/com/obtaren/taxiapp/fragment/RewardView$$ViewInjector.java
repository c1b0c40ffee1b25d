/*
 * Binds RewardView's fields and click handlers to views in the inflated layout. inject looks up
 * each id under source, assigns the four view fields, and routes clicks on acti_month and
 * acti_cash_out to the matching RewardView methods. reset sets those fields back to null. Every
 * lookup is required, so if the layout lacks one of these ids, injection fails instead of leaving
 * a null field.
 */
package com.obtaren.taxiapp.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obtaren.taxiapp.R;

public class RewardView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RewardView target, Object source) {
    target.mJiangLiList = (PullToRefreshListView) finder.findRequiredView(source, R.id.jiang_li_list, "field 'mJiangLiList'");
    target.acti_yu_e = (TextView) finder.findRequiredView(source, R.id.acti_yu_e, "field 'acti_yu_e'");
    target.acti_money = (TextView) finder.findRequiredView(source, R.id.acti_money, "field 'acti_money'");
    target.monthDes = (TextView) finder.findRequiredView(source, R.id.acti_month_des, "field 'monthDes'");
    // The clicked view itself is not stored; only its listener holds a reference to target.
    finder.findRequiredView(source, R.id.acti_month, "method 'acti_month'").setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          target.acti_month();
        }
      });
    finder.findRequiredView(source, R.id.acti_cash_out, "method 'acti_cash_out'").setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          target.acti_cash_out();
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners set by inject remain attached.
   */
  public static void reset(RewardView target) {
    target.mJiangLiList = null;
    target.acti_yu_e = null;
    target.acti_money = null;
    target.monthDes = null;
  }
}
