/*
 * Lists ChangeShiftEntity items in a BaseAdapter, reusing row views through a ChangeShiftHolder
 * stored in each row's tag. setData replaces the contents, addData appends, and both refresh the
 * list.
 */
package com.obtaren.taxiapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.adapter.viewholder.ChangeShiftHolder;
import com.obtaren.taxiapp.webserver.result.ChangeShiftEntity;

import java.util.ArrayList;

public class ChangeListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Starts empty and is filled only by copying, so this adapter never holds the caller's list
     * itself.
     */
    private ArrayList<ChangeShiftEntity> mData = new ArrayList<>();
    private Context mContext;

    public ChangeListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }


    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public ChangeShiftEntity getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChangeShiftHolder holder;
        // A row is inflated only when there is no recycled view. A recycled row already carries
        // its holder in the tag, so that holder is reused and just given the new item.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.change_shift_item, parent, false);
            holder = new ChangeShiftHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChangeShiftHolder) convertView.getTag();
        }
        holder.setData(getItem(position));
        return convertView;
    }

    public void setData(ArrayList<ChangeShiftEntity> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends without clearing: 10 items plus 5 more gives 15 rows.
     */
    public void addData(ArrayList<ChangeShiftEntity> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

}
