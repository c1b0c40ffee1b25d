/*
 * Shows a paged list of messages from the web service. `onCreate` binds the list, attaches the
 * adapter, allows pulling only at the end to load more, and requests the first page. Each request
 * sends `pageTime`, the time of the last message received so far, as its cursor. The first load
 * replaces the adapter's data, and later loads append to it.
 */
package com.obtaren.taxiapp.activity;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.adapter.MessageListAdapter;
import com.obtaren.taxiapp.util.ToastUtils;
import com.obtaren.taxiapp.webserver.WebService;
import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.result.MessageEntity;

import java.util.ArrayList;

public class MessageActivity extends BaseActivity {
    private MessageListAdapter mMessageListAdapter;
    PullToRefreshListView mPullToRefreshListView;

    /**
     * Starts at 0 for the first request, then holds the last received item's time.
     */
    private long pageTime;//当前分页的时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.inject(this);
        bindHeaderView();
        mMessageListAdapter = new MessageListAdapter(mActivity);
        mPullToRefreshListView.setAdapter(mMessageListAdapter);

        // Only pulling at the bottom triggers `onRefresh`, which loads the next page instead of
        // reloading the first.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                getData(false);
            }
        });
        getData(true);
    }

    private void getData(final boolean isStart) {
        WebService.getInstance().message(true, pageTime, new MyAppServerCallBack<ArrayList<MessageEntity>>() {
            @Override
            public void onSucceed(ArrayList<MessageEntity> list) {
                onViewRefreshComplete();
                // A null or empty page leaves `pageTime` and the list unchanged, so the next pull
                // repeats the same request.
                if (!(list == null || list.isEmpty())) {
                    // If a page's last message has time 500, the next pull requests with 500.
                    pageTime = list.get(list.size() - 1).time;
                    if (isStart) {
                        mMessageListAdapter.setData(list);
                    }else {
                        mMessageListAdapter.addData(list);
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

    /**
     * Called on success, error and failure alike. The `isRefreshing` check matters because the
     * first load is not started by a pull.
     */
    private void onViewRefreshComplete() {
        if (mPullToRefreshListView != null && mPullToRefreshListView.isRefreshing()) {
            mPullToRefreshListView.onRefreshComplete();
        }
    }
}
