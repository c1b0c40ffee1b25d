/*
 * Covers the view with an opaque light gray mask and cuts a transparent circle near the top,
 * outlined in white. onSizeChanged computes the frame, onDraw adds the circle from that frame to
 * the path, paints the mask, strokes the border and then clears the circle's interior.
 */
package com.obtaren.taxiapp.face;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.obtaren.taxiapp.util.ViewUtils;

public class MaskView extends View {

    private int maskColor = Color.argb(255, 247, 247, 247);
    private Rect frame;
    private Paint border;
    private Paint eraser;
    private Path path ;


    public MaskView(Context context) {
        super(context);
        this.frame = new Rect();
        this.border = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.path = new Path();
        this.init();
    }

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.frame = new Rect();
        this.border = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.path = new Path();
        this.init();
    }

    public MaskView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.frame = new Rect();
        this.border = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.path = new Path();
        this.init();
    }

    private void init() {
        // A software layer lets CLEAR mode erase to transparent pixels in the view's own layer, so
        // content below shows through the hole.
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        this.border.setColor(Color.WHITE);
        this.border.setStyle(Paint.Style.STROKE);
        this.border.setStrokeWidth(5);
        this.eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float percent = 1.0f;
        int x = (int)(w * percent);
        int y = (int)(h * percent);
        int calcX = (w - x) / 2;
        // With percent at 1.0 the frame spans the full width from x 0, and its top sits 113dp
        // down; at density 3 on a 1080x1920 view that gives left 0, top 339, right 1080, bottom
        // 2259.
        int calcY = ViewUtils.dip2px(getContext(),113);
        frame.left = calcX;
        frame.top = calcY;
        frame.right = x + calcX;
        frame.bottom = y + calcY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        fillRectRound(frame.left, frame.top, frame.right, frame.bottom, 30, 30);

        canvas.drawColor(maskColor);
        canvas.drawPath(path,border);
        // Stroke before erase: clearing the circle removes the inner half of the 5px border, so
        // only the outer half stays visible.
        canvas.drawPath(path,eraser);
    }

    // Adds the circular cut-out below the top of the frame to the path
    private void fillRectRound(float l,float t,float r,float b,float radiusX,float radiusY){
        // Centre x is r/2, the horizontal middle when left is 0; at density 3 the radius is 360px,
        // so with top 339 the circle spans y 339 to 1059.
        float radius = ViewUtils.dip2px(getContext(),120f);
        path.addCircle(r/2f,t+radius,radius, Path.Direction.CW);
    }

    public Rect getFrameRect() {
        // Returns a copy so callers cannot move the frame.
        return new Rect(frame);
    }
}
