/*
 * Binds the views of MoneyFragment's inflated layout into its fields and routes taps to its
 * handlers. inject looks up each view by resource id in source through the finder. Where the field
 * has a narrower type it casts the view, then stores it on target. For five views it also attaches
 * a click listener that calls the matching no-argument method on target. reset nulls each field
 * inject set, so the fragment keeps no view references after its layout is gone.
 */
package com.obtaren.taxiapp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obtaren.taxiapp.R;

public class MoneyFragment$$ViewInjector {
  /**
   * Must run once the layout holding these ids exists, because findRequiredView fails when an id
   * is missing and the quoted string names the field or method in that failure. target is final
   * because each anonymous listener captures it, so the fragment stays reachable for as long as
   * those views live.
   */
  public static void inject(ButterKnife.Finder finder, final MoneyFragment target, Object source) {
    // tab, like caiFuLayout, month, calendar, channelOther, channel_null_0_2 and adLayout, is
    // stored as a plain View with no cast, so any widget type can sit under that id in the layout.
    target.tab = finder.findRequiredView(source, R.id.tab, "field 'tab'");
    // view is reused for each lookup that needs a listener as well as, or instead of, a field.
    View view;
    // One lookup serves both the caiFu field and the click binding; the cast below throws
    // ClassCastException if the layout puts something other than a TextView under this id.
    view = finder.findRequiredView(source, R.id.cai_fu, "field 'caiFu' and method 'cai_fu'");
    target.caiFu = (TextView) view;
    // The listener ignores the tapped view v and calls cai_fu with no arguments.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.cai_fu();
        }
      });
    // Same pattern as cai_fu: stored as a TextView, then taps are bound to jiang_li.
    view = finder.findRequiredView(source, R.id.jiang_li, "field 'jiangLi' and method 'jiang_li'");
    target.jiangLi = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.jiang_li();
        }
      });
    target.caiFuLayout = finder.findRequiredView(source, R.id.cai_fu_layout, "field 'caiFuLayout'");
    target.jiangLiLayout = finder.findRequiredView(source, R.id.jiang_li_layout, "field 'jiangLiLayout'");
    target.todayDes = (TextView) finder.findRequiredView(source, R.id.today_des, "field 'todayDes'");
    target.todayM = (TextView) finder.findRequiredView(source, R.id.today_m, "field 'todayM'");
    // month is both a field and the tap handler, so the field and the method share one name on
    // target.
    view = finder.findRequiredView(source, R.id.month, "field 'month' and method 'month'");
    target.month = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.month();
        }
      });
    view = finder.findRequiredView(source, R.id.calendar, "field 'calendar' and method 'calendar'");
    target.calendar = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.calendar();
        }
      });
    target.monthDes = (TextView) finder.findRequiredView(source, R.id.month_des, "field 'monthDes'");
    target.orderNum = (TextView) finder.findRequiredView(source, R.id.order_num, "field 'orderNum'");
    target.taxiFee = (TextView) finder.findRequiredView(source, R.id.taxi_fee, "field 'taxiFee'");
    target.yestodayDes = (TextView) finder.findRequiredView(source, R.id.yestoday_des, "field 'yestodayDes'");
    target.yestodayM = (TextView) finder.findRequiredView(source, R.id.yestoday_m, "field 'yestodayM'");
    target.yesterday = (TextView) finder.findRequiredView(source, R.id.yesterday, "field 'yesterday'");
    target.yesStatus = (ImageView) finder.findRequiredView(source, R.id.yes_status, "field 'yesStatus'");
    target.rewardFee = (TextView) finder.findRequiredView(source, R.id.reward_fee, "field 'rewardFee'");
    // The radio group and its three buttons are looked up separately; nothing here checks that the
    // buttons sit inside preGroup.
    target.preGroup = (RadioGroup) finder.findRequiredView(source, R.id.pre_group, "field 'preGroup'");
    target.todayPre = (RadioButton) finder.findRequiredView(source, R.id.today_pre, "field 'todayPre'");
    target.yesPre = (RadioButton) finder.findRequiredView(source, R.id.yestoday_pre, "field 'yesPre'");
    target.monthPre = (RadioButton) finder.findRequiredView(source, R.id.month_pre, "field 'monthPre'");
    target.mPullToRefreshListView = (PullToRefreshListView) finder.findRequiredView(source, R.id.list_view, "field 'mPullToRefreshListView'");
    // RewardView has no import, so it resolves to a class in this same package.
    target.mRewardView = (RewardView) finder.findRequiredView(source, R.id.reward_view, "field 'mRewardView'");
    target.channelOther = finder.findRequiredView(source, R.id.channel_other, "field 'channelOther'");
    target.channel_null_0_2 = finder.findRequiredView(source, R.id.channel_null_0_2, "field 'channel_null_0_2'");
    target.yuE = (TextView) finder.findRequiredView(source, R.id.yu_e, "field 'yuE'");
    target.adLayout = finder.findRequiredView(source, R.id.ad, "field 'adLayout'");
    target.mViewPager = (ViewPager) finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mIndicator = (LinearLayout) finder.findRequiredView(source, R.id.viewpager_indicator, "field 'mIndicator'");
    // ti_xian is bound only as a click target and no field is set, which is why reset has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.ti_xian, "method 'ti_xian'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.ti_xian();
        }
      });
  }

  /**
   * Nulls the same 29 fields that inject assigned, so those views can be collected; the listeners
   * set on the views are not removed here.
   */
  public static void reset(MoneyFragment target) {
    target.tab = null;
    target.caiFu = null;
    target.jiangLi = null;
    target.caiFuLayout = null;
    target.jiangLiLayout = null;
    target.todayDes = null;
    target.todayM = null;
    target.month = null;
    target.calendar = null;
    target.monthDes = null;
    target.orderNum = null;
    target.taxiFee = null;
    target.yestodayDes = null;
    target.yestodayM = null;
    target.yesterday = null;
    target.yesStatus = null;
    target.rewardFee = null;
    target.preGroup = null;
    target.todayPre = null;
    target.yesPre = null;
    target.monthPre = null;
    target.mPullToRefreshListView = null;
    target.mRewardView = null;
    target.channelOther = null;
    target.channel_null_0_2 = null;
    target.yuE = null;
    target.adLayout = null;
    target.mViewPager = null;
    target.mIndicator = null;
  }
}
