/*
 * Shows a monthly reward summary and a paged list of reward entries fetched from
 * WebService.activityReward. The constructor inflates the layout, binds the views, builds a month
 * picker and loads the current month. Picking a month resets startTime and endTime and reloads
 * from the first page. Pulling from the end of the list requests the next page, using the pageTime
 * cursor the server returned. All three request callbacks close the optional BlockDialog and end
 * the pull-refresh state, so the screen is never left waiting.
 */
package com.obtaren.taxiapp.fragment;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obtaren.taxiapp.AppHelper;
import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.adapter.ProfitListAdapter;
import com.obtaren.taxiapp.navi.ActivityNav;
import com.obtaren.taxiapp.ui.BlockDialog;
import com.obtaren.taxiapp.util.AmountUtils;
import com.obtaren.taxiapp.util.TimeUtils;
import com.obtaren.taxiapp.util.ToastUtils;
import com.obtaren.taxiapp.webserver.WebService;
import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.task.RewardTask;
import com.obtaren.taxiapp.webserver.url.BaseUrl;
import com.obtaren.taxiapp.webview.data.OpenHttpUrlData;

import java.util.Calendar;
import java.util.Date;

public class RewardView extends RelativeLayout {
    private ProfitListAdapter mJLListAdapter;
    PullToRefreshListView mJiangLiList;
    TextView acti_yu_e;
    TextView acti_money;
    TextView monthDes;
    /**
     * Month picker shown as a bottom dialog; it is built once in the constructor and reused by
     * acti_month.
     */
    private TimePickerView mTimePickerView;
    private Context mContext;
    /**
     * Optional blocking dialog for first-page loads; it stays null until setBlockDialog is called,
     * so the constructor's initial load shows none.
     */
    private BlockDialog mBlockDialog;
    /**
     * Raw leftProfit string from the last successful response, kept before AmountUtils formatting.
     */
    private String rewardFen;
    /**
     * startTime and endTime hold the selected month's bounds as strings from TimeUtils.monthBegin
     * and monthEnd, and every request sends them.
     */
    private String startTime;
    private String endTime;
    /**
     * Paging cursor: null asks for the first page; otherwise it holds the last non-null pageTime
     * the server returned.
     */
    private String pageTime;

    public RewardView(Context context) {
        this(context, null);
    }

    public RewardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RewardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Injection must run first, because it fills mJiangLiList and the text views that the
        // following lines and callbacks use.
        ButterKnife.inject(LayoutInflater.from(mContext).inflate(R.layout.layout_jiang_li, this));
        intiTimePicker();
        mJLListAdapter = new ProfitListAdapter(context);
        mJiangLiList.setAdapter(mJLListAdapter);
        // Only pulling past the end of the list triggers a refresh, and that refresh appends the
        // next page instead of reloading.
        mJiangLiList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mJiangLiList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getReward(false);
            }
        });
        Date date = new Date();
        date.setTime(System.currentTimeMillis());
        // The range must be set before the getReward(true) call below, which sends it.
        startTime = String.valueOf(TimeUtils.monthBegin(date));//时间戳
        endTime =  String.valueOf(TimeUtils.monthEnd(date));

        getReward(true);
    }

    private void intiTimePicker() {
        Date date = new Date();
        date.setTime(System.currentTimeMillis());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The type array enables only the year and month columns, so a whole month is always
        // chosen; the title is empty and the start position is now.
        mTimePickerView = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // A picked date replaces the range with that date's whole month and reloads from
                // the first page.
                startTime =  String.valueOf(TimeUtils.monthBegin(date));//时间戳
                endTime =  String.valueOf(TimeUtils.monthEnd(date));
                getReward(true);
                // When getBeforeorAfterMonth returns 0, the label reads 本月; any other value shows
                // the date in the yyyy/MM pattern.
                if(TimeUtils.getBeforeorAfterMonth(date.getTime())==0){
                    monthDes.setText("本月");
                }else{
                    monthDes.setText(TimeUtils.getDate(date.getTime(),"yyyy/MM"));
                }
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {

            }
        }).setTitleText("")
                .setDate(calendar)
                .setIsLong(false)
                .setDividerColor(mContext.getResources().getColor(R.color.transparent)).
                        setLineSpacingMultiplier(2.0f).setType(new boolean[]{true, true, false, false, false, false})
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                }).build();

        // After build, the dialog container is stretched to full width with no side margins and
        // anchored at the bottom. Its window slides in with the action-sheet animation over a 0.6
        // dim. The null checks skip this styling when the picker has no dialog or window.
        Dialog dialog = mTimePickerView.getDialog();
        if (dialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            mTimePickerView.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.ActionSheetDialogAnimation);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.6f);
            }
        }
    }

    /**
     * Loads one page for the current range. When isStart is true, the cursor is cleared and the
     * block dialog is shown, so the first page is fetched. When it is false, the stored pageTime
     * is reused to fetch the following page.
     */
    public void getReward(final boolean isStart) {
        if (isStart) {
            //开始加载数据第一页
            pageTime = null;
            if (mBlockDialog != null) {
                mBlockDialog.show();
            }
        }
        String idCard = AppHelper.getInstance().getIdCard();
        WebService.getInstance().activityReward(true, idCard,startTime,endTime, pageTime, new MyAppServerCallBack<RewardTask.ResJO>() {
            @Override
            public void onSucceed(RewardTask.ResJO response) {
                // The dialog is closed before the null check on the response, so it never stays up
                // after a reply.
                if (mBlockDialog != null && mBlockDialog.isShowing()) {
                    mBlockDialog.dismiss();
                }
                onViewRefreshComplete();
                if (response != null) {
                    rewardFen = response.leftProfit;
                    // A null amount shows "--" instead of a formatted value; the same applies to
                    // activityFeeTotal below.
                    if(response.leftProfit==null){
                        acti_yu_e.setText("--");
                    }else{
                        acti_yu_e.setText(AmountUtils.changeF2Y(response.leftProfit));
                    }
                    if(response.activityFeeTotal==null){
                        acti_money.setText("--");
                    }else{
                        acti_money.setText(AmountUtils.changeF2Y(response.activityFeeTotal));
                    }

                    // A null pageTime leaves the old cursor in place, so the next pull sends the
                    // same request again.
                    if (response.pageTime != null) {
                        pageTime = response.pageTime;
                    }
                    // A fresh load replaces the list contents and scrolls back to the top; a paged
                    // load appends to what is already shown.
                    if (isStart) {
                        mJLListAdapter.setRewardData(response.dtos);
                        mJiangLiList.getRefreshableView().setSelection(0);
                    } else {
                        mJLListAdapter.addRewardData(response.dtos);
                    }
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (mBlockDialog != null && mBlockDialog.isShowing()) {
                    mBlockDialog.dismiss();
                }
                onViewRefreshComplete();
                ToastUtils.showFailure(mContext, errMsg);
            }

            @Override
            public void onFailed(Throwable throwable) {
                if (mBlockDialog != null && mBlockDialog.isShowing()) {
                    mBlockDialog.dismiss();
                }
                onViewRefreshComplete();
                ToastUtils.showError(mContext);
            }
        });
    }

    private void onViewRefreshComplete() {
        // The refresh is ended only when one is running, since callbacks also arrive for loads
        // started in code rather than by pulling.
        if (mJiangLiList != null && mJiangLiList.isRefreshing()) {
            mJiangLiList.onRefreshComplete();
        }
    }

    /**
     * The injector binds this to clicks on the acti_month view.
     */
    void acti_month(){
        mTimePickerView.show();
    }

    /**
     * The injector binds this to clicks on acti_cash_out; it opens BaseUrl.DUI_HUAN_ZHU_BAO in the
     * common web view activity.
     */
    void acti_cash_out(){
        ActivityNav.getInstance().startCommonWebViewActivity(mContext, new OpenHttpUrlData(BaseUrl.DUI_HUAN_ZHU_BAO));
    }

    public void setBlockDialog(BlockDialog mBlockDialog) {
        this.mBlockDialog = mBlockDialog;
    }
}
