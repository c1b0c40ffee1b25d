/*
 * Overlay that keeps the latest faces given by CameraView and draws green outlines for them; each
 * setFaces call replaces the whole set and redraws. Boxes are scaled to this view's own width and
 * height, so it must match the camera view's size.
 */
package com.obtaren.taxiapp.face;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.View;

/**
 * 盖在预览上的一层，画出检测到的人脸框（大小要和 CameraView 一样）
 */
public class FaceView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mMatrix = new Matrix();
    private final RectF mRect = new RectF();
    /**
     * Null or empty means nothing is drawn.
     */
    private Camera.Face[] mFaces;
    private int mDisplayOrientation;
    private boolean mMirror;

    public FaceView(Context context) {
        super(context);
        init();
    }

    public FaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint.setColor(Color.GREEN);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4);
    }

    /**
     * 设置人脸（相机坐标 -1000~1000），null 为清空
     *
     * @param displayOrientation 预览的旋转角度
     * @param mirror             前置摄像头要左右镜像
     */
    public void setFaces(Camera.Face[] faces, int displayOrientation, boolean mirror) {
        mFaces = faces;
        mDisplayOrientation = displayOrientation;
        mMirror = mirror;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mFaces == null || mFaces.length == 0) {
            return;
        }
        // 相机坐标 -> View 坐标
        mMatrix.setScale(mMirror ? -1 : 1, 1);
        mMatrix.postRotate(mDisplayOrientation);
        mMatrix.postScale(getWidth() / 2000f, getHeight() / 2000f);
        mMatrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
        for (Camera.Face face : mFaces) {
            mRect.set(face.rect);
            // mapRect returns the bounding box of the transformed rectangle, so the outline stays
            // axis-aligned after rotation.
            mMatrix.mapRect(mRect);
            canvas.drawRect(mRect, mPaint);
        }
    }
}
