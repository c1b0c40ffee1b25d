/*
 * Shows a list of BaseDateEntity items in a RecyclerView, each bound by a DateHolder together with
 * the DateEntity records for its month. Records sit in a map keyed by TimeUtils.formatYYYYMM of a
 * time, and onBindViewHolder looks up each item's month there. All rows use one view type and one
 * layout.
 */
package com.obtaren.taxiapp.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.adapter.viewholder.DateHolder;
import com.obtaren.taxiapp.calendar.BaseDateEntity;
import com.obtaren.taxiapp.calendar.DateEntity;
import com.obtaren.taxiapp.util.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CalendarListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_DATE = 1;
    private static final int TYPE_MONTH = 2;
    private ArrayList<BaseDateEntity> mData;
    private LayoutInflater mInflater = null;
    private Activity mActivity;
    /**
     * Keyed by the integer TimeUtils.formatYYYYMM returns for an item's time; a month with no key
     * is bound with null records.
     */
    private Map<Integer, ArrayList<DateEntity>> mRecordData = new HashMap<>();

    public CalendarListAdapter(Activity activity) {
        mInflater = LayoutInflater.from(activity);
        mActivity = activity;
    }

    /**
     * Copies the entries in but calls no notify, so the new records show only on the next setData
     * or other refresh.
     */
    public void setRecordData(Map<Integer, ArrayList<DateEntity>> recordData) {
        mRecordData.clear();
        mRecordData.putAll(recordData);
    }

    public void setData(ArrayList<BaseDateEntity> data) {
        // Keeps the caller's list itself rather than a copy, so addLastData and addNextData clear
        // and refill that same list.
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * setData must have run first, since mData starts out null; this method also calls no notify.
     */
    public void addLastData(ArrayList<BaseDateEntity> data) {
        mData.clear();
        mData.addAll(data);
    }

    public void addNextData(ArrayList<BaseDateEntity> data) {
        mData.clear();
        mData.addAll(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DateHolder(mActivity,mInflater.inflate(R.layout.date_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseDateEntity b = mData.get(position);
        // The item's time is turned into the same month key used by setRecordData.
        ArrayList<DateEntity> mapEntity = mRecordData.get(TimeUtils.formatYYYYMM(b.time));
        ((DateHolder) holder).setView(b, mapEntity);
    }

    @Override
    public int getItemViewType(int position) {
        mData.get(position);
        return TYPE_DATE;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

}
