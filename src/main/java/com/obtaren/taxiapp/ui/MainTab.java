/*
 * A checkable tab that inflates main_tab into a vertical, centred layout and switches its icon and
 * text colour with its checked state. When it becomes checked inside a MainTabBar, it first asks
 * the bar to uncheck the other tabs, then notifies its own listener.
 */
package com.obtaren.taxiapp.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtaren.taxiapp.R;

/**
 * 首页底部 tab：图标 + 文字 + 角标（CountIcon），可选中
 * XML 属性：app:mainTabText、app:mainTabIcon、app:mainTabCheckedIcon
 */
public class MainTab extends LinearLayout implements Checkable {

    private final ImageView mIcon;
    private final TextView mText;
    private final CountIcon mCountIcon;
    private final Drawable mNormalDrawable;
    /**
     * Falls back to the normal icon when mainTabCheckedIcon is missing, so the icon stays the same
     * when the tab is checked.
     */
    private final Drawable mCheckedDrawable;

    /**
     * Starts false, so the refresh in the constructor shows the unchecked look.
     */
    private boolean mChecked;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    public MainTab(Context context) {
        this(context, null);
    }

    public MainTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.main_tab, this);
        mIcon = (ImageView) findViewById(R.id.main_tab_icon);
        mText = (TextView) findViewById(R.id.main_tab_text);
        mCountIcon = (CountIcon) findViewById(R.id.main_tab_count);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MainTab);
        mText.setText(typedArray.getString(R.styleable.MainTab_mainTabText));
        mNormalDrawable = typedArray.getDrawable(R.styleable.MainTab_mainTabIcon);
        Drawable checked = typedArray.getDrawable(R.styleable.MainTab_mainTabCheckedIcon);
        mCheckedDrawable = checked != null ? checked : mNormalDrawable;
        typedArray.recycle();

        // Applies the initial icon and colour. Without it the icon would stay empty until the
        // first state change.
        refresh();
    }

    /**
     * 角标：-1 小红点，0 隐藏，n 数字
     */
    public void setCount(int count) {
        mCountIcon.setText(String.valueOf(count));
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        // Toggling a checked tab unchecks it. The bar reacts only to checks, so this can leave no
        // tab checked.
        setChecked(!mChecked);
    }

    /**
     * 状态改变时通知监听；选中时让 MainTabBar 取消其它 tab
     */
    @Override
    public void setChecked(boolean checked) {
        // The early return also stops recursion. When the bar unchecks tabs that are already
        // unchecked, they return here without notifying.
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        refresh();
        // The other tabs are unchecked, and their listeners get false, before this tab's listener
        // gets true.
        if (checked && getParent() instanceof MainTabBar) {
            ((MainTabBar) getParent()).onTabChecked(this);
        }
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, checked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    private void refresh() {
        mIcon.setImageDrawable(mChecked ? mCheckedDrawable : mNormalDrawable);
        // Checked tabs use orange_FFBB28 and unchecked tabs use main_tab_text_normal.
        mText.setTextColor(getResources().getColor(mChecked ? R.color.orange_FFBB28 : R.color.main_tab_text_normal));
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MainTab buttonView, boolean isChecked);
    }
}
