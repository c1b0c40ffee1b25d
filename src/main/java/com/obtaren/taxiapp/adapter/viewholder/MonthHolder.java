/*
 * RecyclerView row that shows a year-and-month heading. The label is bound once in the
 * constructor. setView writes the year and month from a BaseDateEntity, each followed by its 年 or
 * 月 character, with two spaces between the parts, unlike DateHolder's heading.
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

public class MonthHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.month)
    TextView month;

    private final Context mContext;

    public MonthHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        ButterKnife.inject(this, itemView);
    }

    public void setView(BaseDateEntity item) {
        month.setText(String.format("%d年  %d月", item.year, item.month));
    }
}
