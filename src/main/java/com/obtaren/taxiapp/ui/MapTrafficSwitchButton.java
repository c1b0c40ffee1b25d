/*
 * An image button that switches a map's traffic layer, starting in the on state. One flag drives
 * both the icon (the selected or normal image) and, once a map is attached with setMap, the map's
 * traffic overlay. Every change of the flag pushes it to both. A click listener set from outside
 * is stored and called after the toggle, so the button's own handler stays registered.
 */
package com.obtaren.taxiapp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.amap.api.maps.AMap;
import com.obtaren.taxiapp.R;

public class MapTrafficSwitchButton extends ImageButton
        implements View.OnClickListener {

    private Context mContext;
    private boolean mIsFunctionOn = true;
    private AMap mAMap;
    private View.OnClickListener mOuterOnClickListener;
    /**
     * Icon shown while the flag is on; MAP_LOAD_OFF_RES below is shown while it is off.
     */
    private int MAP_LOAD_ON_RES = R.mipmap.traffic_sel;
    private int MAP_LOAD_OFF_RES = R.mipmap.traffic_nor;

    public MapTrafficSwitchButton(Context context) {
        super(context);
        init(context);
    }

    public MapTrafficSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MapTrafficSwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MapTrafficSwitchButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        // Clearing the background and padding lets the icon fill the button without the default
        // button frame.
        setBackgroundResource(0);
        setPadding(0, 0, 0, 0);
        // This calls super directly because the overridden setOnClickListener would store this as
        // the outer listener, and onClick would then call itself without end.
        super.setOnClickListener(this);
        updateView();
        // No map is attached yet during construction, so this has no effect until setMap is
        // called.
        updateMapManager();
    }

    @Override
    public void onClick(View v) {
        // The toggle runs first, so an outer listener that reads isFunctionOn sees the new state.
        switchFunctionStatus(!mIsFunctionOn);
        if (mOuterOnClickListener != null) {
            mOuterOnClickListener.onClick(v);
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // This re-registers the internal toggle handler and keeps the caller's listener to run
        // after it, so callers cannot replace the toggle.
        super.setOnClickListener(this);
        mOuterOnClickListener = l;
    }

    private boolean switchFunctionStatus(boolean functionStatus) {
        mIsFunctionOn = functionStatus;
        updateView();
        updateMapManager();
        // The flag was just assigned functionStatus, so this comparison returns true.
        return mIsFunctionOn == functionStatus;
    }

    private void updateView() {
        int res = mIsFunctionOn ? MAP_LOAD_ON_RES : MAP_LOAD_OFF_RES;
        setImageResource(res);
    }

    private void updateMapManager() {
       if (mAMap != null) {
           mAMap.setTrafficEnabled(mIsFunctionOn);
       }
    }

    public boolean setFunctionOn(boolean functionOn) {
        return switchFunctionStatus(functionOn);
    }

    public boolean isFunctionOn() {
        return mIsFunctionOn;
    }

    /**
     * Attaching a map applies the current flag at once, so setMap and setFunctionOn can be called
     * in either order.
     */
    public void setMap(AMap map){
        mAMap = map;
        updateMapManager();
    }

}
