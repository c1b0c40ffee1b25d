/*
 * Shows a fixed array of strings as a single-choice list. The entry equal to the current choice
 * gets a visible check image and orange text; the rest get black text and no check. The choice is
 * kept as a string, not a position: notifyData sets it and redraws, and getCurrentChoose reads it
 * back. Rows are reused through a Holder kept in the view tag.
 */
package com.obtaren.taxiapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.util.ViewUtils;

public class ListChooseAdapter extends BaseAdapter {
    private final Context context;
    private LayoutInflater inflater;
    /**
     * Held as passed, not copied; a null array gives zero rows.
     */
    String[] data;
    /**
     * May be null, in which case no row is marked.
     */
    private String mCurrentChoose;

    public ListChooseAdapter(Context context, String[] data, String choose) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
        mCurrentChoose = choose;
    }


    public void notifyData(String choose) {
        mCurrentChoose = choose;
        notifyDataSetChanged();
    }

    public String getCurrentChoose() {
        return mCurrentChoose;
    }

    @Override
    public int getCount() {
        return data != null ? data.length : 0;
    }

    @Override
    public Object getItem(int position) {
        return data[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.choose_item, parent, false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.mName.setText(data[position]);
        // Matching is by string equality, so if the array holds the same string twice, both rows
        // show as chosen.
        if (mCurrentChoose != null && mCurrentChoose.equals(data[position])) {
            ViewUtils.visible(holder.mCheckImage);
            holder.mName.setTextColor(context.getResources().getColor(R.color.orange_FAC05C));
        } else {
            ViewUtils.gone(holder.mCheckImage);
            holder.mName.setTextColor(context.getResources().getColor(R.color.black_434343));
        }
        // Gives ViewUtils.showShortLine the row's position and the last index, e.g. 4 for five
        // rows.
        ViewUtils.showShortLine(holder.mShortLine, position, getCount() - 1);
        return convertView;
    }

    /**
     * An inner, non-static class, so each holder also keeps a reference to its adapter; the
     * constructor fills the fields through ButterKnife.inject on the row view.
     */
    public class Holder {
        @InjectView(R.id.layout)
        LinearLayout mLayout;
        @InjectView(R.id.name)
        TextView mName;
        @InjectView(R.id.check_img)
        ImageView mCheckImage;
        @InjectView(R.id.short_line)
        View mShortLine;

        Holder(View view) {
            ButterKnife.inject(this, view);

        }
    }
}
