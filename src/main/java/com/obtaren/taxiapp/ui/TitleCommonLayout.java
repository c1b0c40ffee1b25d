/*
 * A title bar that places its first three children as left, center and right. Measuring gives the
 * left and right children their own sizes, then allows the center at most the width that remains.
 * Layout pins the left child to the start edge and the right child to the end edge. It centers the
 * middle child across the whole bar and shifts it only when it would overlap a side. At least
 * three children are needed.
 */
package com.obtaren.taxiapp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class TitleCommonLayout extends LinearLayout {

    private View viewLeft;
    private View viewCenter;
    private View viewRight;

    /**
     * Only the XML constructor exists, so this layout is built by inflation.
     */
    public TitleCommonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // Child coordinates are relative to this view, so the width is r - l and placement starts
        // at 0.
        int width = r - l;
        int lenLeft = 0;
        int lenRight = 0;
        View v = getChildAt(0);
        if (v.getVisibility() != GONE) {
            lenLeft = v.getMeasuredWidth();
            // The left child sits at the top-left at its measured size; margins and padding are
            // not applied.
            v.layout(0, 0, 0 + lenLeft, 0 + v.getMeasuredHeight());
        }
        v = getChildAt(2);
        if (v.getVisibility() != GONE) {
            lenRight = v.getMeasuredWidth();
            v.layout(width - lenRight, 0, width, 0 + v.getMeasuredHeight());
        }
        // The center child is placed last because its position needs both side widths.
        v = getChildAt(1);
        if (v.getVisibility() != GONE) {
            int w = v.getMeasuredWidth();
            int h = v.getMeasuredHeight();
            LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
            // The top margin serves as the vertical offset, and the bottom is clamped to this
            // view's height.
            int lp = layoutParams.topMargin;

            //居中时文字的左边位置
            int aw = width / 2 - w / 2;
            //判断文字是否遮盖左边Layout
            if ((width / 2 - lenLeft - w / 2) < 0) {
                //计算偏移后左边Layout
                aw = lenLeft;
            }
            //判断文字是否遮盖右边Layout
            if ((width / 2 - lenRight - w / 2) < 0) {
                //计算偏移后右边Layout
                aw = (width - lenRight) - w;
            }
            // Example with width 400, lenLeft 60 and lenRight 100. If w is 200, aw is 100 and
            // neither check fires. If w is 240, aw starts at 80. The right check gives 200-100-120
            // = -20, so aw becomes 300-240 = 60. The right check runs last, so it wins when both
            // sides overlap.
            v.layout(aw, lp, aw + w, Math.min(h + lp, b - t));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // LinearLayout measures the children and sets this view's size first; the code below then
        // measures the three children again, replacing those sizes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewLeft = getChildAt(0);
        viewCenter = getChildAt(1);
        viewRight = getChildAt(2);

        LayoutParams ll = (LayoutParams) viewLeft.getLayoutParams();
        int leftWidthSpec;
        int leftHeightSpec;
        // MATCH_PARENT takes this view's full measured width exactly; other values use the
        // standard child spec with no padding.
        if (ll.width == LayoutParams.MATCH_PARENT)
            leftWidthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        else
            leftWidthSpec = getChildMeasureSpec(widthMeasureSpec, 0, ll.width);

        if (ll.height == LayoutParams.MATCH_PARENT)
            leftHeightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        else
            leftHeightSpec = getChildMeasureSpec(heightMeasureSpec, 0, ll.height);
        viewLeft.measure(leftWidthSpec, leftHeightSpec);

        LayoutParams rr = (LayoutParams) viewRight.getLayoutParams();
        int rightWidthSpec;
        int rightHeightSpec;
        if (rr.width == LayoutParams.MATCH_PARENT)
            rightWidthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        else
            rightWidthSpec = getChildMeasureSpec(widthMeasureSpec, 0, rr.width);

        if (rr.height == LayoutParams.MATCH_PARENT)
            rightHeightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        else
            rightHeightSpec = getChildMeasureSpec(heightMeasureSpec, 0, rr.height);
        viewRight.measure(rightWidthSpec, rightHeightSpec);

        LayoutParams lp = (LayoutParams) viewCenter.getLayoutParams();
        // The center gets the width left after both sides, for example 400 - 60 - 100 = 240. It is
        // exact for MATCH_PARENT and a cap otherwise.
        int centerWidthSpec = lp.width == LayoutParams.MATCH_PARENT
                ? MeasureSpec.makeMeasureSpec(getMeasuredWidth() - viewLeft.getMeasuredWidth() - viewRight.getMeasuredWidth(), MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(getMeasuredWidth() - viewLeft.getMeasuredWidth() - viewRight.getMeasuredWidth(), MeasureSpec.AT_MOST);
        int centerHeightSpec = lp.height == LayoutParams.MATCH_PARENT ?
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY)
                : getChildMeasureSpec(heightMeasureSpec, 0, lp.height);
        viewCenter.measure(centerWidthSpec, centerHeightSpec);


    }
}
