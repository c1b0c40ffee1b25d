/*
 * Backs a list of action-sheet rows, each a FontColor giving text, a text color resource and an
 * optional background drawable. addData replaces the whole list and refreshes it. getView inflates
 * a fresh row every time and applies those resources, and a tap on a row passes its position to
 * the RecyclerViewItemClickListener if one is set.
 */
package com.obtaren.taxiapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.ui.RecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ActionDialogAdapter extends BaseAdapter {

    /**
     * addData copies the given entries into this list, so later changes to the caller's list are
     * not seen.
     */
    private List<FontColor> mStrings = new ArrayList<>();
    private RecyclerViewItemClickListener mListener;

    public void addData(List<FontColor> strings) {
        this.mStrings.clear();
        // A null argument just leaves the list empty.
        if (strings != null) {
            this.mStrings.addAll(strings);
        }
        notifyDataSetChanged();
    }

    public void setOnClickListener(RecyclerViewItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mStrings == null ? 0 : mStrings.size();
    }

    @Override
    public Object getItem(int position) {
        return mStrings == null ? "" : mStrings.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.common_action_sheet_item, parent, false);
        TextView name = (TextView) view.findViewById(R.id.item_tv);
        name.setText(mStrings.get(position).content);
        name.setTextColor(context.getResources().getColor(mStrings.get(position).color));
        // -1 means no background; the two-argument FontColor constructor sets it, so those rows
        // keep the layout's own background.
        if (mStrings.get(position).bg != -1)
            name.setBackground(context.getResources().getDrawable(mStrings.get(position).bg));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position captured for this row is its index in the list last passed to
                    // addData.
                    mListener.onItemClick(position);
                }
            }
        });
        return view;
    }

    /**
     * color and bg are resource ids, resolved through the context's resources in getView.
     */
    public static class FontColor {
        public int bg;
        public String content;
        public int color;

        /**
         * Text-only items default to black text on the circle_white_stroke_bg drawable.
         */
        public FontColor(String con) {
            this(con, R.color.black, R.drawable.circle_white_stroke_bg);
        }

        public FontColor(String con, int co) {
            this(con, co, -1);
        }

        public FontColor(String con, int co, int bg) {
            content = con;
            color = co;
            this.bg = bg;
        }
    }
}
