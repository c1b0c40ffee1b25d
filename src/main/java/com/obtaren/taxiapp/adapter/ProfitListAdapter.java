/*
 * Shows profit or reward records in one list, using a placeholder EmptyEntity row when a load
 * returns nothing. setProfitData and setRewardData replace the rows. The add methods append a
 * page, keep at most one placeholder at the end, and remove it once real rows arrive. getView
 * binds every row through ProfitHolder on the profit_item layout and tells the holder whether a
 * data row is the last one before the end or before the placeholder.
 */
package com.obtaren.taxiapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.adapter.viewholder.ProfitHolder;
import com.obtaren.taxiapp.webserver.result.ProfitEntity;
import com.obtaren.taxiapp.webserver.result.RewardEntity;

import java.util.ArrayList;

public class ProfitListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Holds ProfitEntity, RewardEntity and EmptyEntity objects mixed together, which is why the
     * element type is Object and getView checks each row with instanceof.
     */
    private ArrayList<Object> mData = new ArrayList<>();

    public ProfitListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    public void setProfitData(ArrayList<ProfitEntity> data) {
        mData.clear();
        // An empty result becomes one placeholder row, so getCount is 1, not 0. Passing null
        // throws NullPointerException at isEmpty.
        if(data.isEmpty()) {
            EmptyEntity entity = new EmptyEntity();
            mData.add(entity);
        }else {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setRewardData(ArrayList<RewardEntity> data) {
        mData.clear();
        if(data.isEmpty()) {
            EmptyEntity entity = new EmptyEntity();
            mData.add(entity);
        }else {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addProfitData(ArrayList<ProfitEntity> data) {
        // Example: rows [P1, P2] and an empty page give [P1, P2, E]. A second empty page leaves
        // that unchanged, because the last row is already E. A page [P3] then removes E and gives
        // [P1, P2, P3].
        if(data.isEmpty()) {
            EmptyEntity entity = new EmptyEntity();
            if(mData.isEmpty())
                mData.add(entity);
            else if(!(mData.get(getCount() - 1) instanceof EmptyEntity)){
                mData.add(entity);
            }
        }else {
            if(!mData.isEmpty() && mData.get(getCount() - 1) instanceof EmptyEntity) {
                mData.remove(getCount() - 1);
            }
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addRewardData(ArrayList<RewardEntity> data) {
        if(data.isEmpty()) {
            EmptyEntity entity = new EmptyEntity();
            if(mData.isEmpty())
                mData.add(entity);
            else if(!(mData.get(getCount() - 1) instanceof EmptyEntity)){
                mData.add(entity);
            }
        }else {
            if(!mData.isEmpty() && mData.get(getCount() - 1) instanceof EmptyEntity) {
                mData.remove(getCount() - 1);
            }
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ProfitHolder holder;
        if(convertView == null) {
            convertView = mInflater.inflate(R.layout.profit_item,parent,false);
            holder = new ProfitHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ProfitHolder) convertView.getTag();
        }
        Object object = getItem(i);
        if(object instanceof ProfitEntity) {
            // This is true when the list ends in a placeholder and this is the row just before it.
            // With rows [P1, P2, E], count is 3, so i = 1 qualifies.
            boolean beforeEmpty = mData.get(getCount() - 1) instanceof EmptyEntity && i == getCount() - 2;
            holder.setData(mContext, i == getCount() - 1 || beforeEmpty ? true : false, (ProfitEntity)object);
        }else if(object instanceof RewardEntity) {
            boolean beforeEmpty = mData.get(getCount() - 1) instanceof EmptyEntity && i == getCount() - 2;
            holder.setData(mContext, i == getCount() - 1 || beforeEmpty ? true : false, (RewardEntity)object);
        }else if(object instanceof EmptyEntity) {
            holder.setEmpty((EmptyEntity)object);
        }
        return convertView;
    }
}
