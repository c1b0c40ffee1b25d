/*
 * Turns a TextView into a red count badge. Each setText call parses the text as an integer and
 * picks the background, padding, size, visibility and displayed text from it. The countIconType
 * attribute, read once at construction, chooses the 18dp or 14dp variant.
 */
package com.obtaren.taxiapp.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.obtaren.taxiapp.R;

public class CountIcon extends TextView {

    private static final int DOT_SIZE_14 = 1;
    private static final int DOT_SIZE_18 = 0;

    /**
     * 0, the attribute default, means 18dp and 1 means 14dp; setText treats any other value as
     * 18dp.
     */
    private int mIconType;

    public CountIcon(Context context) {
        this(context,null);
    }

    public CountIcon(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CountIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs,defStyleAttr);
    }
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray=context.obtainStyledAttributes(attrs,R.styleable.CountIcon,defStyleAttr,0);
        mIconType = typedArray.getInt(R.styleable.CountIcon_countIconType,0);
        typedArray.recycle();

        if(mIconType == DOT_SIZE_18){
            setMinHeight((int)getRawSize(TypedValue.COMPLEX_UNIT_DIP, 18));
            setMinWidth((int)getRawSize(TypedValue.COMPLEX_UNIT_DIP, 18));
        }else if(mIconType == DOT_SIZE_14){
            setMinHeight((int)getRawSize(TypedValue.COMPLEX_UNIT_DIP, 14));
            setMinWidth((int)getRawSize(TypedValue.COMPLEX_UNIT_DIP, 14));
        }

        setMaxLines(1);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Bands by value: below 10 gives a circle with no padding, 10 to 99 a rectangle with 6dp
        // side padding, and 100 and up a rectangle with 3dp padding and replaced text, so 150
        // displays "99+".
        try {
            int num = Integer.parseInt(text.toString());
            if(num < 10){
                setBackgroundResource(R.drawable.circle_red_dot);
                setPadding(0,0,0,0);
            }else {
                if(num < 100){
                    setBackgroundResource(mIconType == DOT_SIZE_18 ? R.drawable.rectangle_red_dot_18 : R.drawable.rectangle_red_dot_14);
                    setPadding((int)getRawSize(TypedValue.COMPLEX_UNIT_DIP, 6),0,(int)getRawSize(TypedValue.COMPLEX_UNIT_DIP, 6),0);
                }else {
                    setBackgroundResource(mIconType == DOT_SIZE_18 ? R.drawable.rectangle_red_dot_18 : R.drawable.rectangle_red_dot_14);
                    setPadding((int)getRawSize(TypedValue.COMPLEX_UNIT_DIP, 3),0,(int)getRawSize(TypedValue.COMPLEX_UNIT_DIP, 3),0);
                    
                    text = "99+";
                }
            }
            // Zero and negative counts hide the badge; -1 is then switched back to visible as a
            // 7dp dot with no text.
            setVisibility(num <= 0 ?GONE:VISIBLE);

            if(num == -1){//-1 时显示小圆点
                setVisibility(VISIBLE);
                text="";
                setHeight((int)getRawSize(TypedValue.COMPLEX_UNIT_DIP, 7));
                setWidth((int) getRawSize(TypedValue.COMPLEX_UNIT_DIP, 7));
            }else {
                setMaxLines(1);
                // The -1 branch's setWidth fixes the minimum and maximum width alike, so this
                // branch reopens the maximum and restores the minimum after a dot.
                setMaxWidth(Integer.MAX_VALUE);
                setMinHeight((int)getRawSize(TypedValue.COMPLEX_UNIT_DIP, mIconType == DOT_SIZE_14 ? 14 : 18));
                setMinWidth((int)getRawSize(TypedValue.COMPLEX_UNIT_DIP, mIconType == DOT_SIZE_14 ? 14 : 18));
            }
        } catch (NumberFormatException e) {
            // Text that isn't an integer hides the badge but is still passed to super unchanged.
            setVisibility(GONE);
        }
        super.setText(text, type);
    }

    //尺寸单位转换
    public float getRawSize(int unit, float value) {
        Resources res = getResources();
        // For example, 18dp at a density of 2.0 gives 36 pixels; callers truncate the result with
        // an int cast.
        return TypedValue.applyDimension(unit, value, res.getDisplayMetrics());
    }
}
