/*
 * Binds ChangeShiftsListActivity's pull-to-refresh list to the view with id list_view.
 * findRequiredView fails if that id is absent, and reset clears the reference again.
 */
package com.obtaren.taxiapp.activity;

import butterknife.ButterKnife;

import com.obtaren.taxiapp.R;

public class ChangeShiftsListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.obtaren.taxiapp.activity.ChangeShiftsListActivity target, Object source) {
    target.mPullToRefreshListView = (com.handmark.pulltorefresh.library.PullToRefreshListView) finder.findRequiredView(source, R.id.list_view, "field 'mPullToRefreshListView'");
  }

  public static void reset(com.obtaren.taxiapp.activity.ChangeShiftsListActivity target) {
    target.mPullToRefreshListView = null;
  }
}
