/*
 * Binds MessageFragment's status bar spacer view and its pull-to-refresh list by resource id in
 * inject, and nulls both fields in reset.
 */
package com.obtaren.taxiapp.fragment;

import butterknife.ButterKnife;

import com.obtaren.taxiapp.R;

public class MessageFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.obtaren.taxiapp.fragment.MessageFragment target, Object source) {
        target.status_bar = finder.findRequiredView(source, R.id.status_bar, "field 'status_bar'");
        target.mPullToRefreshListView = (com.handmark.pulltorefresh.library.PullToRefreshListView) finder.findRequiredView(source, R.id.list_view, "field 'mPullToRefreshListView'");
    }

    public static void reset(com.obtaren.taxiapp.fragment.MessageFragment target) {
        target.status_bar = null;
        target.mPullToRefreshListView = null;
    }
}
