/*
 * Wraps Toast with two custom looks, chosen by constructor. The one-argument form inflates a text
 * toast placed 100dp above the bottom, and the two-argument form inflates a centered icon-and-text
 * alert. Each constructor fills only its own views, so show(String, boolean) and showError pair
 * with the first form and show(String, boolean, boolean) with the second.
 */
package com.obtaren.taxiapp.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.util.ViewUtils;

public class CommonToastView extends Toast {
    private Context mContext;
    private TextView mToastTv; 
    private TextView mAlertTv;
    private ImageView mAlertIv;

    public CommonToastView(Context context){
        super(context);
        this.mContext = context;
        init();
    }

    public CommonToastView(Context context,boolean isAlert){
        super(context);
        this.mContext = context;
        initAlert();
    }

    public void show(String txt,boolean showLong){
        mToastTv.setText(txt);
        // Duration changes only when showLong is true; otherwise the duration already set stays,
        // whether LENGTH_SHORT from init or an earlier long call.
        if(showLong){
            setDuration(LENGTH_LONG);
        }
        show();
    }

    public void showError(){
        // Clears compound drawables so the timeout message shows as plain text.
        mToastTv.setCompoundDrawables(null,null,null,null);
        mToastTv.setText(mContext.getString(R.string.net_timed_out_retry));
        setDuration(LENGTH_LONG);
        show();
    }

    private void init(){
        View view = LayoutInflater.from(mContext).inflate(R.layout.common_toast_view_layout, null);
        mToastTv = (TextView) view.findViewById(R.id.show_drawable_txt);
        setDuration(LENGTH_SHORT);
        // The offset is converted from 100dp to pixels so the gap above the bottom matches across
        // screen densities.
        setGravity(Gravity.BOTTOM,0, ViewUtils.dip2px(mContext,100.0F));
        setView(view);
    }

    private void initAlert(){
        View view = LayoutInflater.from(mContext).inflate(R.layout.common_alert_view_layout, null);
        mAlertIv = (ImageView) view.findViewById(R.id.show_drawable);
        mAlertTv = (TextView) view.findViewById(R.id.show_txt);
        setDuration(LENGTH_SHORT);
        setGravity(Gravity.CENTER,0,0);
        setView(view);
    }

    public void show(String txt,boolean alertOrSuccess,boolean showLong){
        // True shows the fail icon and false shows the success icon.
        if(alertOrSuccess){
            mAlertIv.setImageResource(R.mipmap.icon_toast_fail);
        }else {
            mAlertIv.setImageResource(R.mipmap.icon_toast_success);
        }
        mAlertTv.setText(txt);
        if(showLong){
            setDuration(LENGTH_LONG);
        }
        show();
    }
}
