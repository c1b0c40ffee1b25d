/*
 * Feeds MessageEntity rows into a list view through MessageHolder, inflating message_item only
 * when no recycled row is offered. The adapter keeps its own list. setData replaces its contents
 * and addData appends to them, which fits a first page followed by further pages, and both notify
 * the view so the rows redraw.
 */
package com.obtaren.taxiapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.adapter.viewholder.MessageHolder;
import com.obtaren.taxiapp.webserver.result.MessageEntity;

import java.util.ArrayList;

public class MessageListAdapter extends BaseAdapter{

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * The list starts empty, so getCount is zero before any data arrives.
     */
    private ArrayList<MessageEntity> mData = new ArrayList<>();

    public MessageListAdapter(Context context){
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }
    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public MessageEntity getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        MessageHolder holder;
        if(convertView == null) {
            convertView = mInflater.inflate(R.layout.message_item,parent,false);
            holder = new MessageHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (MessageHolder) convertView.getTag();
        }
        holder.setData(mContext, getItem(i));
        return convertView;
    }

    public void setData(ArrayList<MessageEntity> messages) {
        mData.clear();
        // Elements are copied into the adapter's own list, so later changes to the messages list
        // do not change the rows.
        mData.addAll(messages);
        notifyDataSetChanged();
    }

    public void addData(ArrayList<MessageEntity> messages) {
        mData.addAll(messages);
        notifyDataSetChanged();
    }
}
