/*
 * Selectable tile: a RelativeLayout with a check icon pinned to its top-right corner and a
 * selected flag that setChoosed updates together with the icon.
 */
package com.obtaren.taxiapp.pic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obtaren.taxiapp.R;

public class PicSelectView extends RelativeLayout{

    private Context       mContext;
    private boolean       mIsChoosed = false;
    private ImageView mImageView;

    public PicSelectView(Context context) {
        this(context,null);
    }

    public PicSelectView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PicSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // The icon is built in code at wrap_content size and starts unchecked, matching the
        // initial flag.
        mImageView = new ImageView(mContext);
        LayoutParams layoutParams =
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        layoutParams.addRule(ALIGN_PARENT_TOP);
        mImageView.setLayoutParams(layoutParams);
        mImageView.setImageResource(R.mipmap.multiple_no_check_normal);
        addView(mImageView);
    }

    /**
     * Only the flag and the icon image change; no listener is notified.
     */
    public void setChoosed(boolean choosed) {
        mIsChoosed = choosed;
        mImageView.setImageResource(mIsChoosed ?  R.mipmap.multiple_checked_normal : R.mipmap.multiple_no_check_normal);
    }

    public boolean isChoosed() {
        return mIsChoosed;
    }
}
