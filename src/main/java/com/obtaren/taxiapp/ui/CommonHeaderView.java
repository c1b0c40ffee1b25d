/*
 * A title bar that inflates common_header_view into itself and offers setters for the centre
 * title, the right-hand text and extra right-hand views. The showClose XML attribute decides
 * whether header_left_sub_title is shown.
 */
package com.obtaren.taxiapp.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtaren.taxiapp.R;

/**
 * 通用标题栏：左边返回（left_back、header_left_title），中间标题，右边文字/自定义 View
 */
public class CommonHeaderView extends FrameLayout {

    private final TextView mCenterTitle;
    private final TextView mRightTitle;
    private final LinearLayout mRightLayout;

    public CommonHeaderView(Context context) {
        this(context, null);
    }

    public CommonHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the layout's views directly to this FrameLayout, so
        // the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.common_header_view, this);
        mCenterTitle = (TextView) findViewById(R.id.header_center_title);
        mRightTitle = (TextView) findViewById(R.id.header_right_title);
        mRightLayout = (LinearLayout) findViewById(R.id.header_right_layout);
        // With null attrs, as from the one-argument constructor, no attribute is found and
        // showClose reads false.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonHeaderView);
        findViewById(R.id.header_left_sub_title).setVisibility(
                a.getBoolean(R.styleable.CommonHeaderView_showClose, false) ? View.VISIBLE : View.GONE);
        // The TypedArray goes back to its pool and must not be read after this.
        a.recycle();
    }

    public void setHeaderTitle(String title) {
        mCenterTitle.setText(title);
    }

    /**
     * 设置右边文字并显示
     */
    public void setHeaderRightTitle(String title) {
        mRightTitle.setText(title);
        // The right-hand text becomes visible on the first call and stays visible, because nothing
        // here hides it again.
        mRightTitle.setVisibility(View.VISIBLE);
    }

    /**
     * 在右边区域追加一个 View
     */
    public void addHeaderRightLayoutView(View view) {
        // Views are appended in call order and never removed, so calling this again adds
        // duplicates.
        mRightLayout.addView(view);
    }
}
