/*
 * Looks up the pull-to-refresh list by its id in the given source and assigns it to
 * `MessageActivity`; `reset` clears that reference again.
 */
package com.obtaren.taxiapp.activity;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obtaren.taxiapp.R;

public class MessageActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.obtaren.taxiapp.activity.MessageActivity target, Object source) {
    target.mPullToRefreshListView = (PullToRefreshListView) finder.findRequiredView(source, R.id.list_view, "field 'mPullToRefreshListView'");
  }

  public static void reset(com.obtaren.taxiapp.activity.MessageActivity target) {
    target.mPullToRefreshListView = null;
  }
}
