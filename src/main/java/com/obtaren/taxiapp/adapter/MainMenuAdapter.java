/*
 * Shows a list of RecommendShortcut entries as menu rows, each with an icon, a title and a
 * description, and opens a web view for an entry's jumpUrl when its row is tapped. getView
 * inflates menu_item only when no recycled view is offered. It keeps a MenuHolder in the view's
 * tag and rebinds that holder to the entry at the current position on every call.
 */
package com.obtaren.taxiapp.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.android.ImageLoaderHelper;
import com.obtaren.taxiapp.navi.ActivityNav;
import com.obtaren.taxiapp.util.MyTextUtils;
import com.obtaren.taxiapp.webserver.result.RecommendShortcut;
import com.obtaren.taxiapp.webview.data.OpenHttpUrlData;

import java.util.ArrayList;

public class MainMenuAdapter extends BaseAdapter{

    private LayoutInflater mInflater;
    /**
     * The caller's list is held directly, so changes made to it show up the next time getCount or
     * getView reads it.
     */
    private ArrayList<RecommendShortcut> mData;
    private final Activity mActivity;

    public MainMenuAdapter(Activity activity, ArrayList<RecommendShortcut> data) {
        mActivity = activity;
        mInflater = LayoutInflater.from(activity);
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public RecommendShortcut getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        MenuHolder holder;
        // A null convertView means no row is available for reuse. Otherwise the tag stored here
        // earlier returns its holder, so the views are not looked up again.
        if(convertView == null) {
            convertView = mInflater.inflate(R.layout.menu_item,parent,false);
            holder = new MenuHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (MenuHolder) convertView.getTag();
        }
        holder.setData(mActivity, getItem(i));
        return convertView;
    }

    public class MenuHolder{
        @InjectView(R.id.item_view)
        View itemView;
        @InjectView(R.id.icon)
        ImageView icon;
        @InjectView(R.id.title)
        TextView title;
        @InjectView(R.id.content)
        TextView content;

        public MenuHolder(View view) {
            ButterKnife.inject(this,view);
        }

        public void setData(final Activity mActivity, final RecommendShortcut item) {
            ImageLoaderHelper.displayAvatar(item.icon, icon);
            title.setText(item.title);
            content.setText(item.describe);
            // The listener is replaced on each bind, so a recycled row opens the entry it now
            // shows rather than an earlier one.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(MyTextUtils.isNotEmpty(item.jumpUrl))
                        ActivityNav.getInstance().startCommonWebViewActivity(mActivity, new OpenHttpUrlData(item.jumpUrl));
                }
            });
        }
    }

}
