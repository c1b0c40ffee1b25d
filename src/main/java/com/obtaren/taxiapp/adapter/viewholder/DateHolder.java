/*
 * RecyclerView row for one month, with a heading showing the year and month and a calendar grid
 * marked with records. The constructor binds the views once, and setView fills them on each bind.
 * A recycled holder therefore gets its heading, date grid and records set again for its new month.
 */
package com.obtaren.taxiapp.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.calendar.BaseDateEntity;
import com.obtaren.taxiapp.calendar.CalendarRecycleView;
import com.obtaren.taxiapp.calendar.DateEntity;

import java.util.ArrayList;

public class DateHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.month)
    TextView month;

    @InjectView(R.id.calendar_recycle_view)
    CalendarRecycleView mCalendarRecycleView;

    private final Context mContext;

    public DateHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        ButterKnife.inject(this, itemView);
        // Turns off nested scrolling on the inner calendar, so it does not scroll on its own
        // inside the outer list.
        mCalendarRecycleView.setNestedScrollingEnabled(false);
    }

    public void setView(BaseDateEntity item, ArrayList<DateEntity> records) {
        month.setText(String.format("%d年%d月", item.year, item.month));
        mCalendarRecycleView.initDateList(item.year, item.month);
        mCalendarRecycleView.initRecordList(records);
    }
}
