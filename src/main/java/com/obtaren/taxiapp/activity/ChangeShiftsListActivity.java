/*
 * Shows a paged list of shift-change records. onCreate wires a pull-to-refresh list that can only
 * be pulled from its bottom end, then loads the first page. Each request sends the pageTime cursor
 * taken from the previous response. The first load replaces the adapter's rows, and later pulls
 * append to them. Every callback path ends the refresh state, so a failed request does not leave
 * the list stuck refreshing.
 */
package com.obtaren.taxiapp.activity;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.adapter.ChangeListAdapter;
import com.obtaren.taxiapp.util.ToastUtils;
import com.obtaren.taxiapp.webserver.WebService;
import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.task.ChangeShiftTask;

public class ChangeShiftsListActivity extends BaseActivity {

    PullToRefreshListView mPullToRefreshListView;

    private ChangeListAdapter mChangeListAdapter;

    /**
     * Paging cursor. It is null before the first response, is overwritten by each non-null
     * response's pageTime, and is sent with the next request.
     */
    private String pageTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_shifts_list);
        ButterKnife.inject(this);
        bindHeaderView();

        mChangeListAdapter = new ChangeListAdapter(mActivity);
        mPullToRefreshListView.setAdapter(mChangeListAdapter);
        // With PULL_FROM_END, only pulling past the last row fires onRefresh, and that calls
        // getData(false) to append the next page instead of reloading.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getData(false);
            }
        });
        getData(true);
    }

    private void getData(final boolean isStart) {
        WebService.getInstance().changeShift(true, pageTime, new MyAppServerCallBack<ChangeShiftTask.ResJO>() {
            @Override
            public void onSucceed(ChangeShiftTask.ResJO resJO) {
                onViewRefreshComplete();
                // A null body leaves both pageTime and the current rows unchanged.
                if (resJO != null) {
                    pageTime = resJO.pageTime;
                    if (isStart) {
                        mChangeListAdapter.setData(resJO.records);
                    } else {
                        mChangeListAdapter.addData(resJO.records);
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
                onViewRefreshComplete();
                ToastUtils.showFailure(mActivity, desc);
            }

            @Override
            public void onFailed(Throwable throwable) {
                onViewRefreshComplete();
                ToastUtils.showError(mActivity);
            }
        });
    }

    private void onViewRefreshComplete() {
        // The null check covers a callback arriving after the list reference is gone. The
        // isRefreshing check skips completion when no pull is in progress, as on the initial load.
        if (mPullToRefreshListView != null && mPullToRefreshListView.isRefreshing()) {
            mPullToRefreshListView.onRefreshComplete();
        }
    }
}
