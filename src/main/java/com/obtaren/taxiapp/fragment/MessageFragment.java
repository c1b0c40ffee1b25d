/*
 * Shows a paged message list that loads more items when pulled up from the bottom. onViewCreated
 * sizes the status bar spacer, attaches the adapter and loads the first page. A pull at the list
 * end fetches the next page, and the list reloads from the start each time the fragment becomes
 * visible. Paging state lives in pageTime: it is reset to null before each fresh load, and after a
 * non-empty result it holds the time of the last entry. A first-page result replaces the adapter
 * data and scrolls to the top, while later pages are appended.
 */
package com.obtaren.taxiapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.adapter.MessageListAdapter;
import com.obtaren.taxiapp.util.Log;
import com.obtaren.taxiapp.util.ToastUtils;
import com.obtaren.taxiapp.util.ViewUtils;
import com.obtaren.taxiapp.webserver.WebService;
import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.result.MessageEntity;

import java.util.ArrayList;

public class MessageFragment extends BaseFragment {
    @InjectView(R.id.status_bar)
    View status_bar;
    @InjectView(R.id.list_view)
    PullToRefreshListView mPullToRefreshListView;
    private MessageListAdapter mMessageListAdapter;
    /**
     * Paging cursor passed to each request; it keeps its value across an empty or failed response,
     * so the next pull asks for the same page again.
     */
    private Long pageTime;
    /**
     * setUserVisibleHint can be called before the view exists, so this flag keeps it from touching
     * unbound views or a null adapter.
     */
    private boolean isViewCreated = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        // Sets the spacer to the device status bar height so the list starts below the status bar.
        status_bar.getLayoutParams().height = ViewUtils.getStatusBarHeight(mActivity);
        mMessageListAdapter = new MessageListAdapter(mActivity);
        mPullToRefreshListView.setAdapter(mMessageListAdapter);
        // Only pulling up from the bottom triggers a refresh, and that refresh loads the next page
        // rather than reloading.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                getData(false);
            }
        });
        // The cursor is cleared so this first request starts from the beginning.
        pageTime = null;
        getData(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Both conditions must hold: the view must exist and the page must be shown to the user.
        if (isViewCreated && isVisibleToUser) {
            Log.e("dev", "MessageFragment");
            pageTime = null;
            getData(true);
        }
    }

    private void getData(boolean isStart) {
        // pageTime is read when the request is made; isStart is captured, so the callback knows
        // whether to replace or append.
        WebService.getInstance().message(true, pageTime, new MyAppServerCallBack<ArrayList<MessageEntity>>() {
            @Override
            public void onSucceed(ArrayList<MessageEntity> messageEntities) {
                // The pull indicator is stopped first on every path, success or failure, so it
                // never stays spinning.
                onViewRefreshComplete();
                if (messageEntities != null && !messageEntities.isEmpty()) {
                    // For example, a 20-item result sets pageTime to the time of item 19, which
                    // the next pull then sends. A null or empty result leaves both the list and
                    // the cursor unchanged.
                    pageTime = messageEntities.get(messageEntities.size() - 1).time;
                    if (isStart) {
                        mMessageListAdapter.setData(messageEntities);
                        // Jumps back to the first row after the data is replaced.
                        mPullToRefreshListView.getRefreshableView().setSelection(0);
                    } else {
                        mMessageListAdapter.addData(messageEntities);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                onViewRefreshComplete();
                ToastUtils.showFailure(mActivity, msg);
            }

            @Override
            public void onFailed(Throwable throwable) {
                onViewRefreshComplete();
                ToastUtils.showError(mActivity);
            }
        });
    }

    private void onViewRefreshComplete() {
        // An indicator shows only after a user pull, so the initial and on-visible loads skip this
        // call.
        if (mPullToRefreshListView != null && mPullToRefreshListView.isRefreshing()) {
            mPullToRefreshListView.onRefreshComplete();
        }
    }
}
