/*
 * Shows a month-by-month list of records for the current user's card id, loaded from the web
 * service. onCreate requests the range from TimeUtils.lastMonthBegin to TimeUtils.monthEnd of now;
 * a down gesture requests one earlier month at a time until a fixed floor, and an up gesture only
 * shows a toast. Each response adds month headers to mDateData in time order and splits records by
 * month into mRecordData, and both go to the adapter. startTime and endTime hold the loaded range,
 * and down reads startTime to choose the next month.
 */
package com.obtaren.taxiapp.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import com.obtaren.taxiapp.AppHelper;
import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.adapter.CalendarListAdapter;
import com.obtaren.taxiapp.calendar.BaseDateEntity;
import com.obtaren.taxiapp.calendar.DateEntity;
import com.obtaren.taxiapp.calendar.TouchRecyclerView;
import com.obtaren.taxiapp.util.TimeUtils;
import com.obtaren.taxiapp.util.ToastUtils;
import com.obtaren.taxiapp.webserver.WebService;
import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.task.CalendarListTask;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CalendarActivity extends BaseActivity {

    private static final String TAG = "LIU";

    TouchRecyclerView mRecyclerView;

    private CalendarListAdapter adapter;
    private ArrayList<BaseDateEntity> mDateData = new ArrayList<>();
    /**
     * Keyed by TimeUtils.formatYYYYMM of a record's date; a later response for the same month
     * replaces that month's list.
     */
    private Map<Integer, ArrayList<DateEntity>> mRecordData = new HashMap<>();
    private String cardId;
    /**
     * Millisecond bounds of the loaded range; startTime moves back as older months are prepended.
     */
    private long startTime, endTime;
    private float motion_y;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        ButterKnife.inject(this);
        bindHeaderView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new CalendarListAdapter(mActivity);
        mRecyclerView.setAdapter(adapter);
        // The list reports pull gestures through this listener, which forwards them to the
        // activity's private up and down.
        mRecyclerView.setTouchListener(new TouchRecyclerView.TouchListener() {
            @Override
            public void up() {
                CalendarActivity.this.up();
            }

            @Override
            public void down() {
                CalendarActivity.this.down();
            }
        });
        // Card id sent with every calendar request.
        cardId = AppHelper.getInstance().getIdCard();

        Date now = new Date();
        now.setTime(System.currentTimeMillis());
        // The start is derived from the current date, so the first request covers the previous and
        // current month as TimeUtils defines them.
        startTime = TimeUtils.lastMonthBegin(now);
        endTime = TimeUtils.monthEnd(now);
        getData(startTime, endTime);
    }

    /**
     * start and end are final so the callbacks can pass them on; on error or failure parseData
     * still runs with null, so the month header is added and the range still advances even without
     * records.
     */
    private void getData(final long start, final long end) {
        WebService.getInstance().calendarList(true, cardId, start, end, new MyAppServerCallBack<CalendarListTask.ResJO>() {
            @Override
            public void onSucceed(CalendarListTask.ResJO res) {
                parseData(start, end, res);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showFailure(mActivity, msg);
                parseData(start, end, null);
            }

            @Override
            public void onFailed(Throwable t) {
                ToastUtils.showError(mActivity);
                parseData(start, end, null);
            }
        });
    }

    private void parseData(long s, long e, CalendarListTask.ResJO res) {
        Date sd = new Date();
        sd.setTime(s);
        Date ed = new Date();
        ed.setTime(e);
        BaseDateEntity startMonth = new BaseDateEntity(TimeUtils.getYear(sd), TimeUtils.getMonth(sd), s);
        BaseDateEntity endMonth = new BaseDateEntity(TimeUtils.getYear(ed), TimeUtils.getMonth(ed), e);
        // On the first load both months become headers. After that a header is added only when
        // start and end fall in the same month: prepended if older than the first header,
        // otherwise appended. A later range spanning two months adds no header.
        if (mDateData.isEmpty()) {
            mDateData.add(startMonth);
            mDateData.add(endMonth);
            startTime = s;
            endTime = e;
        } else if (startMonth.year == endMonth.year && startMonth.month == endMonth.month) {
            // For example, with headers for June and July, a down load for May has an earlier time
            // than June, so it goes to index 0 and startTime moves back to May's start.
            if (startMonth.time < mDateData.get(0).time) {
                mDateData.add(0, startMonth);
                startTime = s;
            } else {
                mDateData.add(startMonth);
                endTime = e;
            }
        }
        // The first record's month becomes mark1 and every record in that month goes to temp1,
        // while year, month, day, time and tagDate are filled from each record's date. A record in
        // any other month sets the second month, and the last such record decides it, so records
        // from a third month are dropped.
        if (res != null && !res.dtos.isEmpty()) {
            ArrayList<DateEntity> temp1 = new ArrayList<>();
            ArrayList<DateEntity> temp2 = new ArrayList<>();
            Date t = new Date();
            t.setTime(res.dtos.get(0).date);
            int year1 = TimeUtils.getYear(t);
            int month1 = TimeUtils.getMonth(t);
            int mark1 = TimeUtils.formatYYYYMM(res.dtos.get(0).date);
            int year2 = 0, month2 = 0, mark2 = 0;
            for (DateEntity d : res.dtos) {
                Date td = new Date();
                td.setTime(d.date);
                d.year = TimeUtils.getYear(td);
                d.month = TimeUtils.getMonth(td);
                d.day = TimeUtils.getDay(td);
                d.time = d.date;
                d.tagDate = TimeUtils.formatYYYYMMDD(d.date);
                if (year1 == d.year && month1 == d.month) {
                    temp1.add(d);
                } else {
                    year2 = d.year;
                    month2 = d.month;
                    mark2 = TimeUtils.formatYYYYMM(d.date);
                }
            }
            mRecordData.put(mark1, temp1);
            // Zero means every record fell in the first month, so no second list is built.
            if (year2 != 0 && month2 != 0) {
                // A second pass over the same records collects those in the second month.
                for (DateEntity d : res.dtos) {
                    Date td = new Date();
                    td.setTime(d.date);
                    d.year = TimeUtils.getYear(td);
                    d.month = TimeUtils.getMonth(td);
                    d.day = TimeUtils.getDay(td);
                    d.time = d.date;
                    d.tagDate = TimeUtils.formatYYYYMMDD(d.date);
                    if (year2 == d.year && month2 == d.month) {
                        temp2.add(d);
                    }
                }
                mRecordData.put(mark2, temp2);
            }
        }
        // The same map and list instances are passed after every load, including failed ones.
        adapter.setRecordData(mRecordData);
        adapter.setData(mDateData);
    }

    private void down() {
        Date start = new Date();
        start.setTime(startTime);
        int year = TimeUtils.getYear(start);
        int month = TimeUtils.getMonth(start);
        // Floor of the back-loading: a startTime in 2019 whose getMonth value is 6 stops here with
        // a toast, while a value of 7 goes on to load the month before it.
        if (year < 2019 || (year == 2019 && month <= 6)) {
            ToastUtils.show(mActivity, "没有更多数据");
            return;
        }
        // Requests the month before the current startTime; when both bounds fall in one month,
        // parseData prepends it.
        long s = TimeUtils.lastMonthBegin(start);
        long e = TimeUtils.lastMonthEnd(start);
        getData(s, e);
    }

    /**
     * Later months are never fetched, so the range never grows past the initial end.
     */
    private void up() {
        ToastUtils.show(mActivity, "没有更多数据");
    }

}
