/*
 * An ImageView that clips its content to a circle centred in the view, with a radius of half the
 * shorter side.
 */
package com.obtaren.taxiapp.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形裁剪的 ImageView（头像）
 */
public class RoundedImageView extends ImageView {

    private final Path mClipPath = new Path();

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt on every draw, so the circle follows any change of size.
        mClipPath.reset();
        float w = getWidth();
        float h = getHeight();
        // For example, 200 by 100 gives a centre at 100,50 and a radius of 50, so everything
        // outside that circle is cut off.
        mClipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        // Saving and restoring around the clip keeps it from affecting anything drawn afterwards.
        // Only the content drawn in onDraw is clipped, not the background.
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
