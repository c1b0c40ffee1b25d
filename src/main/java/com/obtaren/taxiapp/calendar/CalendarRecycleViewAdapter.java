/*
 * Feeds a list of date entries into CalendarHolder cells, passing each along with the shared
 * CalendarTool and the click listener. The tool decides which cells are visible and the listener
 * receives taps.
 */
package com.obtaren.taxiapp.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obtaren.taxiapp.R;

import java.util.ArrayList;

/**
 * 月历 Adapter
 */
public class CalendarRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private ArrayList<BaseDateEntity> mData = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;
    private OnItemListener mOnItemListener;

    private CalendarTool mCalendarTool;


    public CalendarRecycleViewAdapter(Context context, ArrayList<BaseDateEntity> list,CalendarTool calendarTool){
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mCalendarTool = calendarTool;
        // Copies the caller's entries into the adapter's own list, so later changes to that list
        // do not alter what is shown.
        mData.clear();
        mData.addAll(list);
    }

    /**
     * Replaces the contents without notifying the RecyclerView, so the caller must trigger a
     * refresh afterwards.
     */
    public void setData(ArrayList<BaseDateEntity> list){
        mData.clear();
        mData.addAll(list);
    }

    /**
     * The listener is read at bind time, so cells bound before this call keep the old one until
     * they are bound again.
     */
    public void setOnItemListener(OnItemListener onItemListener){
        mOnItemListener = onItemListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every cell uses the same layout, so viewType is ignored.
        return  new CalendarHolder(mContext,mInflater.inflate(R.layout.calendar_item,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CalendarHolder) holder).bindData(mData.get(position),mCalendarTool,mOnItemListener);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Fired only for DateEntity cells in the current month.
     */
    public interface OnItemListener{
        void onItemClick(DateEntity data);
    }
}
