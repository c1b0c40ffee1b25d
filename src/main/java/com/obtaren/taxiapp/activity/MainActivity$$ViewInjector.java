/*
 * Binds MainActivity's pager, tab bar and message tab to views found in the given source by
 * resource id. The `inject` call must run before the activity uses these fields. The label string
 * names the field in the error raised when a required view is missing.
 */
package com.obtaren.taxiapp.activity;

import butterknife.ButterKnife;

import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.ui.MainTab;
import com.obtaren.taxiapp.ui.MainTabBar;
import com.obtaren.taxiapp.ui.ViewPagerNoScroll;

public class MainActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.obtaren.taxiapp.activity.MainActivity target, Object source) {
    target.mainPager = (ViewPagerNoScroll) finder.findRequiredView(source, R.id.main_pager, "field 'mainPager'");
    target.mTabBar = (MainTabBar) finder.findRequiredView(source, R.id.main_tab, "field 'mTabBar'");
    target.mMessage = (MainTab) finder.findRequiredView(source, R.id.tab_message, "field 'mMessage'");
  }

  /**
   * Clears all three references set by `inject`, so the activity no longer holds those views.
   */
  public static void reset(com.obtaren.taxiapp.activity.MainActivity target) {
    target.mainPager = null;
    target.mTabBar = null;
    target.mMessage = null;
  }
}
