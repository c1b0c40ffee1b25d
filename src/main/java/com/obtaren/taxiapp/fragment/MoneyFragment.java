/*
 * Shows an earnings screen with a balance, today's and yesterday's totals, a paged profit list for
 * a chosen time range, a reward panel, a withdraw entry and an optional auto-scrolling ad banner.
 * The radio group and the month picker set startTime and endTime, and getProfit sends them to
 * WebService. Its callback fills the text views and either replaces or appends list rows, keeping
 * pageTime as the cursor for the next pull-up load. Profit and rewards reload when the fragment
 * becomes visible, when it resumes while visible, and when clickFragment is called. getAd either
 * builds the banner, which a scheduled task advances every three seconds through the main-thread
 * handler, or downloads the ad images one after another.
 */
package com.obtaren.taxiapp.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obtaren.taxiapp.AppHelper;
import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.activity.CashOutActivity;
import com.obtaren.taxiapp.ad.AdvertisingDownloadTaskCallback;
import com.obtaren.taxiapp.adapter.ProfitListAdapter;
import com.obtaren.taxiapp.navi.ActivityNav;
import com.obtaren.taxiapp.util.AmountUtils;
import com.obtaren.taxiapp.util.Log;
import com.obtaren.taxiapp.util.MyTextUtils;
import com.obtaren.taxiapp.util.TimeUtils;
import com.obtaren.taxiapp.util.ToastUtils;
import com.obtaren.taxiapp.util.ViewUtils;
import com.obtaren.taxiapp.webserver.WebService;
import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.result.StartAd;
import com.obtaren.taxiapp.webserver.task.AdMoneyTask;
import com.obtaren.taxiapp.webserver.task.ProfitTask;
import com.obtaren.taxiapp.webview.data.OpenHttpUrlData;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;

public class MoneyFragment extends BaseFragment {

    private boolean isViewCreated = false;
    /**
     * Holds the last value passed to setUserVisibleHint, so onResume reloads profit and rewards
     * only while this page is the one being shown.
     */
    private boolean isVisibleToUser = false;

    @InjectView(R.id.money_tab)
    View tab;

    @InjectView(R.id.month_pre)
    RadioButton monthPre;       //月份

    @InjectView(R.id.today_pre)
    RadioButton todayPre;       //当天

    @InjectView(R.id.yestoday_pre)
    RadioButton yesPre;     //昨天

    @InjectView(R.id.money_preGroup)
    RadioGroup preGroup;

    @InjectView(R.id.money_jiang_li_tv)
    TextView jiangLi;

    @InjectView(R.id.money_cai_fu_tv)
    TextView caiFu;

    @InjectView(R.id.money_yuE)
    TextView yuE;   //余额

    @InjectView(R.id.money_month_tv)
    TextView monthDes;

    @InjectView(R.id.money_today_tv)
    TextView todayDes;

    @InjectView(R.id.money_total_today)
    TextView todayM;        //收益

    @InjectView(R.id.money_order_num)
    TextView orderNum;

    @InjectView(R.id.money_taxi_fee)
    TextView taxiFee;

    @InjectView(R.id.money_yestoday_des)
    TextView yestodayDes;

    @InjectView(R.id.money_total_yestoday)
    TextView yestodayM;

    @InjectView(R.id.money_reward_fee)
    TextView rewardFee;

    @InjectView(R.id.money_yestoday)
    TextView yesterday;

    @InjectView(R.id.money_jiang_li_layout)
    View jiangLiLayout;

    @InjectView(R.id.money_cai_fu_layout)
    View caiFuLayout;

    @InjectView(R.id.money_jiang_li)
    RewardView mRewardView;

    @InjectView(R.id.money_channel_other)
    View channelOther;

    @InjectView(R.id.money_channel_null_0_2)
    View channel_null_0_2;

    @InjectView(R.id.money_pull_list_view)
    PullToRefreshListView mPullToRefreshListView;

    private ProfitListAdapter mProfitListAdapter;
    /**
     * Start of the queried range as a string, set by the radio group or the month picker and sent
     * unchanged in every profit request.
     */
    private String startTime;
    private String endTime;
    /**
     * Paging cursor: cleared for a fresh first-page load, then replaced by each response that
     * carries one, so a pull-up request continues after the rows already listed.
     */
    private String pageTime;

    @InjectView(R.id.main_launcher_indicator)
    LinearLayout mIndicator;

    private MainFragment.LauncherPagerAdapter pagerAdapter;
    /**
     * Image URLs of the ads in the banner, in the same order as mStartAds; SlideShowTask wraps
     * currentItem by this list's size.
     */
    ArrayList<String> IMAGE_RES_IDS = new ArrayList<String>();

    @InjectView(R.id.money_advertising)
    View adLayout;

    @InjectView(R.id.main_launcher_view)
    ViewPager mViewPager;

    /**
     * Runs SlideShowTask; startPlay creates a new one each time and stopPlay shuts it down.
     */
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Index into mLoadAds of the next image that loadAd downloads.
     */
    private int loadAdPos = 0;
    /**
     * Banner page to show next; the slide task writes it on the executor thread and onPageSelected
     * writes it on the UI thread, so manual swipes and timed slides continue from the same page.
     */
    private int currentItem = 0;
    private ArrayList<StartAd> mStartAds;
    private ArrayList<StartAd> mLoadAds;

    @InjectView(R.id.calendar_month)
    View month;

    @InjectView(R.id.calendar_calendar_ll)
    View calendar;

    @InjectView(R.id.money_yestoday_status)
    ImageView yesStatus;

    /**
     * Built without a Looper argument, so it is bound to the thread that creates the fragment;
     * this lets the timer thread hand page changes to that thread, since ViewPager must be moved
     * on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mViewPager.setCurrentItem(currentItem);
        }
    };
    private TimePickerView mTimePickerView;
    /**
     * Raw balance from the last successful profit response, stored before any formatting.
     */
    private String leftProfit;

    /**
     * Returns the ads' image URLs in list order; add(i, ...) on a list that already holds i items
     * appends, so three ads give entries at indexes 0, 1 and 2.
     */
    public ArrayList<String> getIntroduceResIds(ArrayList<StartAd> startAds) {
        ArrayList<String> imageResIds = new ArrayList<>();
        for (int i = 0; i < startAds.size(); i++) {
            imageResIds.add(i, startAds.get(i).image);
        }
        return imageResIds;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_money, container, false);
        // Binds every @InjectView field and @OnClick method to this inflated view, so none of
        // those fields can be used before this call.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Gives the reward view the same blocking dialog that getProfit shows, so both loads use
        // one overlay.
        mRewardView.setBlockDialog(mBlockDialog);

        isViewCreated = true;
        // The picker must exist before the month control can be tapped, because month() shows it
        // without a null check.
        intiTimePicker();
        mProfitListAdapter = new ProfitListAdapter(mActivity);
        mPullToRefreshListView.setAdapter(mProfitListAdapter);
        // Only pulling from the end is enabled, so the refresh listener always asks for the next
        // page with start=false instead of reloading from the top.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getProfit(false);
            }
        });

        // Each branch sets the range for its button, shows the month and calendar controls only
        // for the month range, then reloads from the first page.
        preGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.month_pre:
                        change(monthPre);
                        Date date = new Date();
                        date.setTime(System.currentTimeMillis());
                        startTime = String.valueOf(TimeUtils.monthBegin(date));
                        endTime = String.valueOf(TimeUtils.monthEnd(date));
                        ViewUtils.visible(month, calendar);
                        getProfit(true);
                        break;
                    case R.id.today_pre:
                        change(todayPre);
                        startTime = String.valueOf(TimeUtils.currentStartTime());
                        endTime = String.valueOf(TimeUtils.currentEndTime());
                        ViewUtils.gone(month, calendar);
                        getProfit(true);
                        break;
                    case R.id.yestoday_pre:
                        change(yesPre);
                        startTime = String.valueOf(TimeUtils.yesStartTime());
                        endTime = String.valueOf(TimeUtils.yesEndTime());
                        ViewUtils.gone(month, calendar);
                        getProfit(true);
                        break;
                }
            }
        });

        // The check is set after the listener is attached, so a change here runs the today branch
        // and makes the first profit load with today's range.
        todayPre.setChecked(true);

        // The ad request is independent of the profit load; both run from this setup.
        getAd();

    }

    private void getAd() {
        // Only a non-null result with a non-empty adList does anything; failures and errors are
        // ignored and leave the banner untouched.
        WebService.getInstance().adMoney(true,new MyAppServerCallBack<AdMoneyTask.ResJO>() {
            @Override
            public void onSucceed(AdMoneyTask.ResJO result) {
                if (result != null) {
                    if (result.adList != null && !result.adList.isEmpty()) {

                        ArrayList<StartAd> startAds = result.adList;
                        // When the advertising controller allows display, the banner is shown and
                        // played, and mStartAds is kept so a click can map an image URL back to
                        // its link.
                        if (AppHelper.getInstance().getAdvertisingController().isDisplayAD(startAds)) {// 广告显示控制
                            ViewUtils.visible(adLayout);
                            mStartAds = startAds;
                            IMAGE_RES_IDS = getIntroduceResIds(startAds);
                            initViewPager();
                            startPlay();
                        } else {
                            // 不显示时先逐个下载广告图片
                            loadAdPos = 0;
                            mLoadAds = startAds;
                            loadAd();
                        }

                    }
                }
            }
            @Override
            public void onFailed(Throwable error) {

            }

            @Override
            public void onError(int errCode, String msg) {
            }
        });

    }


    /**
     * Builds a month picker shown as a bottom sheet dialog; the type array turns on only the first
     * two columns, year and month, in the library's column order.
     */
    private void intiTimePicker() {
        Date date = new Date();
        date.setTime(System.currentTimeMillis());
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(date);
        mTimePickerView = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Picking a date sets the range to the month that contains it and reloads from the
                // first page; the label shows "本月" (this month) when
                // TimeUtils.getBeforeorAfterMonth returns 0, otherwise the month formatted as
                // yyyy/MM.
                startTime = String.valueOf(TimeUtils.monthBegin(date));
                endTime = String.valueOf(TimeUtils.monthEnd(date));
                getProfit(true);
                long beforeorAfterMonth = TimeUtils.getBeforeorAfterMonth(date.getTime());
                if (beforeorAfterMonth == 0) {
                    monthDes.setText("本月");
                } else {
                    monthDes.setText(TimeUtils.getDate(date.getTime(), "yyyy/MM"));
                }
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
            }
        }).setTitleText("")
                .setDate(selectedDate)
                .setIsLong(false)
                .setDividerColor(mActivity.getResources().getColor(R.color.transparent))
                .setLineSpacingMultiplier(2.0f).setType(new boolean[]{true, true, false, false, false, false})
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).build();

        // Guarded because the dialog may be null; when it exists, its container is stretched to
        // full width with zero side margins and pinned to the bottom.
        Dialog mDialog = mTimePickerView.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            ViewGroup dialogView = (ViewGroup) mTimePickerView.getDialogContainerLayout();
            dialogView.setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                // The action-sheet animation and bottom gravity make the picker slide up from the
                // bottom edge.
                dialogWindow.setWindowAnimations(R.style.ActionSheetDialogAnimation);        //修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);    //改成Bottom,底部显示

                //设置背景变暗程度
                dialogWindow.setDimAmount(0.6f);

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the banner timer that onStop stopped starts again.
        startPlay();
        // Skipped while another page is showing; setUserVisibleHint will reload once this page
        // becomes visible.
        if (isVisibleToUser) {
            getProfit(true);
            mRewardView.getReward(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopPlay();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored so that a later onResume knows whether to reload.
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            Log.e("debug", "MoneyFragment");
            getProfit(true);
            mRewardView.getReward(true);
        }
    }

    /**
     * Public trigger that reloads profit from the first page and refreshes the reward view.
     */
    public void clickFragment() {
        getProfit(true);
        mRewardView.getReward(true);
    }

    /**
     * start=true is a fresh load: the cursor is cleared and the blocking dialog shown. start=false
     * is a pull-up load that keeps pageTime and shows no dialog. Every outcome dismisses the
     * dialog and ends any running pull animation.
     */
    public void getProfit(boolean start) {
        if (start) {
            pageTime = null;
            mBlockDialog.show();
        }
        String userId = AppHelper.getInstance().getIdCard();
        WebService.getInstance().profit(true, userId, startTime, endTime, pageTime, new MyAppServerCallBack<ProfitTask.ResJO>() {
            @Override
            public void onSucceed(ProfitTask.ResJO result) {
                mBlockDialog.dismiss();
                onViewRefreshComplete();
                if (result != null) {
                    // A channel of 0 or 2 shows channel_null_0_2 and hides channelOther; any other
                    // value does the reverse.
                    if (result.channel == 0 || result.channel == 2) {
                        ViewUtils.gone(channelOther);
                        ViewUtils.visible(channel_null_0_2);
                    } else {
                        ViewUtils.visible(channelOther);
                        ViewUtils.gone(channel_null_0_2);
                    }
                    // Amounts go through AmountUtils.changeF2Y before the yuan sign is added.
                    yuE.setText(String.format("¥%s", AmountUtils.changeF2Y(result.leftProfit)));
                    // Status 0 paints yesterday's amount and label orange with the dai_ru_zhang
                    // icon, and status 1 paints them green with yi_ru_zhang; any other value keeps
                    // the previous colors and icon.
                    switch (result.yesStatus) {
                        case 0:
                            yestodayM.setTextColor(getResources().getColor(R.color.orange_ffba2d));
                            yesterday.setTextColor(getResources().getColor(R.color.orange_ffba2d));
                            yesStatus.setImageResource(R.mipmap.dai_ru_zhang);
                            break;
                        case 1:
                            yestodayM.setTextColor(getResources().getColor(R.color.green_6bd67c));
                            yesterday.setTextColor(getResources().getColor(R.color.green_6bd67c));
                            yesStatus.setImageResource(R.mipmap.yi_ru_zhang);
                            break;
                    }
                    todayDes.setText(result.todayDesc);
                    todayM.setText(String.format("¥%s", AmountUtils.changeF2Y(result.todayProfit)));
                    // A count of 12 displays as "12单".
                    orderNum.setText(String.format("%s单", result.orderNum));
                    taxiFee.setText(String.format("%s元", AmountUtils.changeF2Y(result.taxiFeeTotal)));

                    yestodayDes.setText(result.yesdayDesc);
                    yestodayM.setText(String.format("¥%s", AmountUtils.changeF2Y(result.yesdayProfit)));
                    rewardFee.setText(String.format("%s元", AmountUtils.changeF2Y(result.rewardFeeTotal)));

                    leftProfit = result.leftProfit;

                    // A response without pageTime keeps the previous cursor for the next pull-up
                    // request.
                    if (result.pageTime != null) {
                        pageTime = result.pageTime;
                    }
                    // A fresh load replaces the rows and scrolls to the top, while a pull-up load
                    // appends after the existing rows.
                    if (start) {
                        mProfitListAdapter.setProfitData(result.dtos);
                        mPullToRefreshListView.getRefreshableView().setSelection(0);
                    } else {
                        mProfitListAdapter.addProfitData(result.dtos);
                    }

                }
            }

            @Override
            public void onFailed(Throwable error) {
                mBlockDialog.dismiss();
                onViewRefreshComplete();
                ToastUtils.showError(mActivity);
            }

            @Override
            public void onError(int errCode, String msg) {
                mBlockDialog.dismiss();
                onViewRefreshComplete();
                ToastUtils.showFailure(mActivity, msg);
            }


        });
    }

    private void onViewRefreshComplete() {
        // Ends the pull animation only when one is running, so loads started from the radio group
        // or the picker leave the list state alone.
        if (mPullToRefreshListView != null && mPullToRefreshListView.isRefreshing()) {
            mPullToRefreshListView.onRefreshComplete();
        }
    }

    private void change(RadioButton radioButton) {
    }

    @OnClick(R.id.money_month)
    void month() {
        // Shows the dialog prepared in intiTimePicker; selecting a month there reloads the list.
        mTimePickerView.show();
    }

    @OnClick(R.id.calendar_calendar)
    void calendar() {
        // Opens the calendar screen, which is shown only under the month range.
        ActivityNav.getInstance().startCalendarActivity(mActivity);
    }

    @OnClick(R.id.money_cai_fu)
    public void cai_fu() {
        // Switches the tab background, highlights this label, dims the other and shows
        // caiFuLayout; jiang_li below reverses each step.
        tab.setBackgroundResource(R.mipmap.money_tab_2);
        caiFu.setTextColor(getResources().getColor(R.color.orange_ffbc37));
        jiangLi.setTextColor(getResources().getColor(R.color.orange_BF8C27));
        ViewUtils.visible(caiFuLayout);
    }

    @OnClick(R.id.money_jiang_li)
    public void jiang_li() {
        tab.setBackgroundResource(R.mipmap.money_tab_1);
        jiangLi.setTextColor(getResources().getColor(R.color.orange_ffbc37));
        caiFu.setTextColor(getResources().getColor(R.color.orange_BF8C27));
        // Hiding caiFuLayout is the state that isCaifu reads as false.
        ViewUtils.gone(caiFuLayout);
    }

    @OnClick(R.id.money_ti_xian)
    public void ti_xian() {
        // Opens cash-out with the CAI_FU_MONEY type and an empty extra argument.
        ActivityNav.getInstance().startCashOutActivity(mActivity, CashOutActivity.CAI_FU_MONEY, "");
    }


    private boolean isCaifu() {
        // True only after cai_fu has shown caiFuLayout and before jiang_li hides it again.
        return caiFuLayout.getVisibility() == View.VISIBLE;
    }


    /**
     * 点击广告图片时打开对应的链接
     */
    private MainFragment.LauncherPagerAdapter.ImageClickListener imgClListener = new MainFragment.LauncherPagerAdapter.ImageClickListener() {

        @Override
        public void imageClick(String url) {
            // Compares the clicked URL with each ad's image; every matching ad with a non-empty
            // link opens a web view, so two ads that share an image open two pages.
            if (mStartAds == null || mStartAds.isEmpty()) {
                return;
            }
            for (StartAd mStartAd : mStartAds) {
                if (url.equals(mStartAd.image)) {
                    if (MyTextUtils.isNotEmpty(mStartAd.link)) {
                        ActivityNav.getInstance().startCommonWebViewActivity(mActivity, new OpenHttpUrlData(mStartAd.link));
                    }
                }
            }
        }

    };

    private void initViewPager() {
        // 替换 ViewPager 的滚动器以固定切换速度
        try {
            // Replaces ViewPager's private mScroller by reflection with a FixedSpeedScroller set
            // to 500 ms, so each slide takes a fixed time; if reflection fails, the trace is
            // printed and the default scroller stays.
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            FixedSpeedScroller mScroller = new FixedSpeedScroller(mViewPager.getContext(), new AccelerateInterpolator());
            mField.set(mViewPager, mScroller);
            mScroller.setmDuration(500);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The adapter is built from the URL list that getAd set just before this call, so the list
        // must be filled first.
        pagerAdapter = new MainFragment.LauncherPagerAdapter(mActivity, IMAGE_RES_IDS, mViewPager);
        pagerAdapter.setImageClickListener(imgClListener);
        pagerAdapter.getCount();

        // Records the selected page so the slide task continues from it, resets every inner dot to
        // the big image and marks the selected one current. Children 0 and the last get no image,
        // and selecting either leaves all inner dots plain; with five children and position 2,
        // dots 1 to 3 are reset and dot 2 becomes current.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentItem = position;
                if (mIndicator.getChildCount() > 0) {
                    for (int i = 0; i < mIndicator.getChildCount(); i++) {
                        if (i != 0 && i != (mIndicator.getChildCount() - 1)) {
                            ImageView img = (ImageView) mIndicator.getChildAt(i);
                            img.setImageResource(R.mipmap.featrue_point_big);
                        }
                    }
                    if (position != 0 && position != (mIndicator.getChildCount() - 1)) {
                        ImageView img1 = (ImageView) mIndicator.getChildAt(position);
                        img1.setImageResource(R.mipmap.featrue_point_cur);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });

        // Dots are rebuilt after the adapter exists, because their count comes from
        // pagerAdapter.getCount().
        addTopIndicator();
    }

    /**
     * Adds one ImageView per adapter page with a 5 dp left margin; dot 1 starts current, inner
     * dots are big, and the first and last get no image. With a count of 4, dot 0 is blank, 1 is
     * current, 2 is big and 3 is blank.
     */
    private void addTopIndicator() {
        mIndicator.removeAllViews();
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            ImageView ivPoint = new ImageView(mActivity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = ViewUtils.dip2px(mActivity, 5);
            if (i == 1) {
                ivPoint.setImageResource(R.mipmap.featrue_point_cur);
            } else if (i != 0 && i != pagerAdapter.getCount() - 1) {
                ivPoint.setImageResource(R.mipmap.featrue_point_big);
            }
            mIndicator.addView(ivPoint, params);
        }
    }

    private void startPlay() {
        // Stops any earlier timer first, so repeated calls from getAd and onResume leave only one
        // timer running.
        stopPlay();
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // 每3秒钟切换一次图片显示
        scheduledExecutorService.scheduleAtFixedRate(new SlideShowTask(), 0, 3, TimeUnit.SECONDS);
    }

    private void stopPlay() {
        if (scheduledExecutorService != null) {
            // shutdown prevents any further ticks; the field keeps the old executor until
            // startPlay replaces it.
            scheduledExecutorService.shutdown();
        }
    }

    private void loadAd() {
        // Ends the chain once every ad has been handled; with three ads it stops when loadAdPos
        // reaches 3.
        if (loadAdPos >= mLoadAds.size()) {
            return;
        }
        // Downloads one image at a time, and the next starts only from onSuccess, so the chain
        // stops at the first download that does not report success.
        AppHelper.getInstance().getAdvertisingController().saveImageToFile(mLoadAds.get(loadAdPos).image, new AdvertisingDownloadTaskCallback() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, File file, String url) {
                loadAdPos++;
                loadAd();
            }
        });
    }

    /**
     * Runs on the executor thread: it advances currentItem with wrap-around, so with four images a
     * currentItem of 3 becomes 0, then posts an empty message so handleMessage moves the pager on
     * the UI thread.
     */
    private class SlideShowTask implements Runnable {

        @Override
        public void run() {
            // Locks on the pager, so each index update and its message post finish together before
            // the next tick runs.
            synchronized (mViewPager) {
                currentItem = (currentItem + 1) % IMAGE_RES_IDS.size();
                handler.obtainMessage().sendToTarget();
            }
        }
    }

}
