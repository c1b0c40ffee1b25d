/*
 * Shows one bitmap through a Matrix and lets the user pan, fling, pinch and double-tap to zoom it.
 * bindPhoto wraps the bitmap. Once onLayout has run, configureBounds fits the bitmap to the view
 * width and records the fitted scale and the zoom limits, and onDraw applies mMatrix before
 * drawing. Every touch goes to a ScaleGestureDetector and a GestureDetector, whose callbacks feed
 * scale() and translate(), and these keep the content against the view edges. Flings and animated
 * zooms run in TranslateRunnable and ScaleRunnable, which repost themselves on the view until they
 * finish or are stopped, while debounce flags keep a pinch's trailing fling or double tap from
 * acting.
 */
package com.obtaren.taxiapp.pic.widget;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.obtaren.taxiapp.util.Log;

public final class PhotoView extends View
        implements GestureDetector.OnGestureListener, ScaleGestureDetector.OnScaleGestureListener,
        GestureDetector.OnDoubleTapListener {
	
	 private BitmapDrawable mDrawable;
     /**
      * Maps drawable pixels to view pixels; every zoom and pan is posted onto it and onDraw
      * concatenates it.
      */
     private Matrix mMatrix = new Matrix();
     /**
      * Receives the fitted matrix in generateMatrix; onScaleEnd animates back up to its scale when
      * a pinch ends below it.
      */
     private Matrix mOriginalMatrix = new Matrix();

     private GestureDetector mGestureDetector;
     private ScaleGestureDetector mScaleGestureDetector;

     /**
      * Also the target of resetTransformations and the base for double-tap zoom.
      */
     private float mViewScaleX;//图片放大到ImageViewde 时候的 scaleX
     private float mMinScale;//最小缩放
     /**
      * Always at least 8, and the only cap scale() applies.
      */
     private float mMaxScale;//最大缩放
     /**
      * True from the first onScale until onScaleEnd or an up/cancel event; while set, scroll and
      * fling do not translate.
      */
     private boolean mPerformingScale;
     private boolean mTransformsEnabled;
     private boolean mHasMultitouchDistinct;
     /**
      * Event time at which one of two fingers lifted; onScroll ignores scrolls within 400 ms of
      * it, so the finger that remains does not pan right after a pinch.
      */
     private long mLastTwoFingerUp;
     /**
      * Set by onScaleEnd so that the next onFling is swallowed once and then cleared.
      */
     private boolean mFlingDebounce;
     /**
      * Set when onScaleEnd resets the image, so that the next onDoubleTap does not zoom.
      */
     private boolean mDoubleTapDebounce;

     /**
      * True from onScaleBegin until onScale or a confirmed single tap; a two-finger touch that
      * never scaled therefore triggers a reset in onScaleEnd and suppresses the click.
      */
     private boolean mIsDoubleTouch;
     /**
      * configureBounds waits for this flag because getWidth() and getHeight() are zero before the
      * first layout.
      */
     private boolean mHaveLayout;
     private TranslateRunnable mTranslateRunnable;
     private ScaleRunnable mScaleRunnable;
     /**
      * Scratch arrays reused for Matrix.getValues so that reads do not allocate.
      */
     private float[] mMatrixValues = new float[9];
     private float[] mOriginalValues = new float[9];
     /**
      * Destination rectangle for the fit computed in generateMatrix.
      */
     private RectF mViewDstRect = new RectF();
     /**
      * The drawable's own bounds in drawable pixels, mapped through mMatrix whenever on-screen
      * bounds are needed.
      */
     private RectF mDrawableSrcRect = new RectF();
     /**
      * On-screen bounds of the drawable, rewritten by onDraw, translate, the intercept methods and
      * checkBorderAndCenterWhenScale before edge checks.
      */
     private RectF mTranslateRect = new RectF();
     private boolean mDoubleTapToZoomEnabled = true;

     private View.OnClickListener mExternalClickListener;

     /**
      * Filled over the whole canvas before the bitmap; 0 is fully transparent.
      */
     private int mBackgroundColor = 0;

     public PhotoView(Context context) {
         this(context, null);
     }

     public PhotoView(Context context, AttributeSet attrs) {
         this(context, attrs, 0);
     }

     public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
         super(context, attrs, defStyleAttr);

         initialize();
     }

     private void initialize() {
         Context context = getContext();
         PackageManager packageManager = context.getPackageManager();
         mHasMultitouchDistinct = packageManager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH_DISTINCT);
         // Because this class also implements OnDoubleTapListener, GestureDetector uses it for
         // double-tap callbacks as well.
         mGestureDetector = new GestureDetector(context, this, null, !mHasMultitouchDistinct);
         mScaleGestureDetector = new ScaleGestureDetector(context, this);
         // Both runnables post themselves on this view, so their frames run on the UI thread.
         mScaleRunnable = new ScaleRunnable(this);
         mTranslateRunnable = new TranslateRunnable(this);
     }

     /**
      * The listener is kept here rather than passed to View, and only onSingleTapConfirmed calls
      * it, so a double tap never counts as a click.
      */
     @Override
     public void setOnClickListener(OnClickListener l) {
         mExternalClickListener = l;
     }

     /**
      * 绑定图片
      */
     public void bindPhoto(Bitmap bitmap) {
         if (null == bitmap) {
             return;
         }
         // 停止动画
         stopRunnables(false);
         // Cleared until configureBounds can compute limits for the new bitmap, which waits for
         // layout.
         mMinScale = 0;
         mDrawable = new BitmapDrawable(getResources(), bitmap);
         // Forces a new fit; before the first layout this returns early and onLayout does the fit
         // later.
         configureBounds(true);
         invalidate();
     }

     /**
      * 对图片的缩放平移与缩放进行屏蔽
      */
     public void enableImageTransforms(boolean enabled) {
         mTransformsEnabled = enabled;
         if (!mTransformsEnabled) {
             // Turning transforms off also returns the image to its fitted scale.
             resetTransformations();
         }
     }

     /**
      * 重置
      */
     public void resetTransformations() {
         stopRunnables(false);
         // Scales back to mViewScaleX around the current on-screen centre; because the target
         // equals mViewScaleX, scale() takes its translate branch instead of the border check.
         scale(mViewScaleX, mTranslateRect.centerX(), mTranslateRect.centerY());
     }

     /**
      * @param distanceX 水平移动
      * @param distanceY 垂直移动
      * @return 判断手指是否可以继续向左滑动
      */
     public boolean interceptMoveLeft(float distanceX, float distanceY) {
         if (mTransformsEnabled) {
             if (mTranslateRunnable != null && mTranslateRunnable.mRunning) {
                 return true;
             }
             mMatrix.getValues(mMatrixValues);
             mTranslateRect.set(mDrawableSrcRect);
             mMatrix.mapRect(mTranslateRect);
             int width = getWidth();
             float left = mMatrixValues[Matrix.MTRANS_X];
             float contentWidth = mTranslateRect.right - mTranslateRect.left;
             // Returns true while a fling runs, or when zoomed content is wider than the view and
             // its left edge is not flush with the view's left. Example: width 1080, content 2160,
             // MTRANS_X -500 gives true, while MTRANS_X 0 gives false.
             if (width < contentWidth && 0 != left) {
                 return true;
             }
         }
         return false;
     }

     /**
      * @param distanceX 水平移动
      * @param distanceY 垂直移动
      * @return 判断手指是否可以继续向右滑动
      */
     public boolean interceptMoveRight(float distanceX, float distanceY) {
         if (mTransformsEnabled) {
             if (mTranslateRunnable != null && mTranslateRunnable.mRunning) {
                 return true;
             }
             mMatrix.getValues(mMatrixValues);
             mTranslateRect.set(mDrawableSrcRect);
             mMatrix.mapRect(mTranslateRect);
             int width = getWidth();
             float left = mMatrixValues[Matrix.MTRANS_X];
             float contentWidth = mTranslateRect.right - mTranslateRect.left;
             // True when content is wider than the view and either its left edge is flush or its
             // right edge lies past the view's right. Example: width 1080, content 2160, left
             // -1080 gives 1080 < 1080, which is false, because the right edge is already showing.
             if (contentWidth > width && (0 == left || width < contentWidth + left)) {
                 return true;
             }
         }
         return false;
     }

     /**
      * After this, onTouchEvent skips the nulled detectors and the runnables are dropped.
      */
     public void clear() {
         stopRunnables(true);
         mGestureDetector = null;
         mScaleGestureDetector = null;
         mDrawable = null;
         setOnClickListener(null);
         mExternalClickListener = null;
     }

     /**
      * stop() only sets flags, so a frame that is already posted sees mStop, returns and does not
      * repost.
      */
     private void stopRunnables(boolean nullTheRef) {
         if (mScaleRunnable != null) {
             mScaleRunnable.stop();
             if (nullTheRef) {
                 mScaleRunnable = null;
             }
         }
         if (mTranslateRunnable != null) {
             mTranslateRunnable.stop();
             if (nullTheRef) {
                 mTranslateRunnable = null;
             }
         }
     }

     private void configureBounds(boolean generateMatrix) {
         if (null == mDrawable || !mHaveLayout) {
             return;
         }
         int dwidth = mDrawable.getIntrinsicWidth();
         int dheight = mDrawable.getIntrinsicHeight();
         // Bounds at intrinsic size let the matrix alone decide where the bitmap lands on screen.
         mDrawable.setBounds(0, 0, dwidth, dheight);
         if (generateMatrix) {
             generateMatrix();
             generateScale();
         }
     }

     /**
      * 将矩阵生成文图片的中心
      */
     private void generateMatrix() {
         float dwidth = mDrawable.getIntrinsicWidth();
         float dheight = mDrawable.getIntrinsicHeight();
         final float vwidth = getWidth();
         final float vheight = getHeight();
         mDrawableSrcRect.set(0, 0, dwidth, dheight);
         Log.e("BMA", "屏幕宽:" + vwidth + ",屏幕高:" + vheight + ",图片宽:" + dwidth + ",图片高:" + dheight);
         // heightTmp is the image height once scaled to the view width. Example: in a 1080x1920
         // view, a 1000x3000 image gives 3240, which is taller than the view, so the image fills
         // the width anchored at the top. A 2000x1000 image gives 540, so CENTER fits it into the
         // whole view at scale 0.54, centred vertically.
         float heightTmp = dheight * vwidth / dwidth;
         if (heightTmp > vheight) {
             mViewDstRect.set(0, 0, vwidth, heightTmp);
             mMatrix.setRectToRect(mDrawableSrcRect, mViewDstRect, Matrix.ScaleToFit.START);
         } else {
             mViewDstRect.set(0, 0, vwidth, vheight);
             mMatrix.setRectToRect(mDrawableSrcRect, mViewDstRect, Matrix.ScaleToFit.CENTER);
         }
         mViewScaleX = getScale();
         // mOriginalMatrix takes the fitted matrix for every bitmap.
         mOriginalMatrix.set(mMatrix);
     }

     private void generateScale() {
         int dwidth = mDrawable.getIntrinsicWidth();
         int dheight = mDrawable.getIntrinsicHeight();
         int width = getWidth();
         int height = getHeight();
         // An image smaller than the view on both axes gets a minimum of 1 (native pixels);
         // otherwise the minimum is the fitted scale. The maximum is eight times the minimum but
         // never below 8: a minimum of 0.54 gives 8, and a minimum of 1.5 gives 12.
         if (dwidth < width && dheight < height) {
             mMinScale = 1;
         } else {
             mMinScale = getScale();
         }
         mMaxScale = Math.max(mMinScale * 8, 8);
     }

     private float getScale() {
         mMatrix.getValues(mMatrixValues);
         // Only MSCALE_X is read; with uniform postScale calls and no rotation it equals the zoom
         // factor.
         return mMatrixValues[Matrix.MSCALE_X];
     }

     private float getOriginalScale() {
         mOriginalMatrix.getValues(mOriginalValues);
         return mOriginalValues[Matrix.MSCALE_X];
     }

     @Override
     protected void onDraw(Canvas canvas) {
         super.onDraw(canvas);
         canvas.drawColor(mBackgroundColor);
         if (null != mDrawable) {
             int saveCount = canvas.getSaveCount();
             // Saving and then restoring to saveCount keeps mMatrix from affecting later drawing
             // on this canvas.
             canvas.save();
             // 矩阵变化逻辑，在onLayout的时候确保图片卸载中央
             if (null != mMatrix) {
                 canvas.concat(mMatrix);
             }
             mDrawable.draw(canvas);
             canvas.restoreToCount(saveCount);
             // Refreshes the on-screen bounds after each frame; onScaleEnd takes its zoom-back
             // centre from them.
             mTranslateRect.set(mDrawable.getBounds());
             if (null != mMatrix) {
                 mMatrix.mapRect(mTranslateRect);
             }
         }
     }

     @Override
     protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
         super.onLayout(changed, left, top, right, bottom);
         mHaveLayout = true;
         // changed is false when the size did not change, so the current zoom is kept; a bitmap
         // bound before the first layout is fitted here.
         configureBounds(changed);
     }

     private void scale(float targetScale, float centerX, float centerY) {
         // The target is capped at mMaxScale only. The factor is relative to the current scale:
         // current 2 with target 3 gives 1.5, and target 10 with a maximum of 8 gives 4.
         float clampedScale = Math.min(targetScale, mMaxScale);
         float currentScale = getScale();
         float deltaScale = clampedScale / currentScale;
         mMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
         if (targetScale != mViewScaleX) {
             checkBorderAndCenterWhenScale();
             invalidate();
         } else {
             translate(centerX, centerY);
         }
     }

     /**
      * @return 是否按请求的距离完整平移
      */
     private boolean translate(float deltaX, float deltaY) {
         mTranslateRect.set(mDrawableSrcRect);
         mMatrix.mapRect(mTranslateRect);
         float width = getWidth();
         float rectLeft = mTranslateRect.left;
         float rectRight = mTranslateRect.right;
         float screenLeft = 0;
         float screenRight = width - screenLeft;
         float translateX;
         // Content at least as wide as the view has deltaX clamped to [width - right, -left], so
         // no gap opens at either edge. Example: width 1080, left -100, right 1500, deltaX -800
         // gives max(-420, min(100, -800)) = -420. Narrower content is instead centred: left 100
         // and right 500 give (1080 - 600) / 2 = 240.
         if (rectRight - rectLeft >= screenRight - screenLeft) {
             translateX = Math.max(width - rectRight, Math.min(screenLeft - rectLeft, deltaX));
         } else {
             translateX = screenLeft + (screenRight - screenLeft - (rectRight + rectLeft)) / 2;
         }
         float height = getHeight();
         float rectTop = mTranslateRect.top;
         float rectBottom = mTranslateRect.bottom;
         float screenTop = 0;
         float screenBottom = height - screenTop;
         float translateY;
         if (rectBottom - rectTop >= screenBottom - screenTop) {
             translateY = Math.max(height - rectBottom, Math.min(screenTop - rectTop, deltaY));
         } else {
             translateY = screenTop + (screenBottom - screenTop - (rectBottom + rectTop)) / 2;
         }
         mMatrix.postTranslate(translateX, translateY);
         invalidate();
         // Exact float comparison: any clamping returns false, which ends a fling in
         // TranslateRunnable.
         return translateX == deltaX && translateY == deltaY;
     }

     @Override
     public boolean onTouchEvent(MotionEvent ev) {
         // Both detectors see every event until clear(); returning true keeps the whole gesture
         // stream coming to this view.
         if (mScaleGestureDetector != null && mGestureDetector != null) {
             mScaleGestureDetector.onTouchEvent(ev);
             mGestureDetector.onTouchEvent(ev);
             if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
                 // The pointer count still includes the finger that is lifting, so 2 means one of
                 // two fingers went up.
                 if (ev.getPointerCount() == 2) {
                     mLastTwoFingerUp = ev.getEventTime();
                 } else if (ev.getPointerCount() == 1) {
                     mLastTwoFingerUp = 0;
                 }
             }
             int action = ev.getAction();
             if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                 mPerformingScale = false;
             }
         }
         return true;
     }

     @Override
     public boolean onDown(MotionEvent e) {
         // A new touch halts a running fling so that the finger catches the image.
         if (mTransformsEnabled && mTranslateRunnable != null) {
             mTranslateRunnable.stop();
         }
         return true;
     }

     @Override
     public void onShowPress(MotionEvent e) {
     }

     @Override
     public boolean onSingleTapUp(MotionEvent e) {
         return false;
     }

     @Override
     public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
         if (mTransformsEnabled && !mPerformingScale) {
             // start() does nothing while a fling is already running; the debounce flag is
             // consumed either way.
             if (!mFlingDebounce) {
                 if (mTranslateRunnable != null) {
                     mTranslateRunnable.start(velocityX, velocityY);
                 }
             }
             mFlingDebounce = false;
         }
         return true;
     }

     @Override
     public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
         if (Math.abs(e2.getEventTime() - mLastTwoFingerUp) > 400 && mTransformsEnabled && !mPerformingScale) {
             // Scroll distances are old position minus new position, so they are negated to move
             // the content with the finger.
             translate(-distanceX, -distanceY);
         }
         return true;
     }

     @Override
     public void onLongPress(MotionEvent e) {
     }

     @Override
     public boolean onScale(ScaleGestureDetector detector) {
         if (mTransformsEnabled) {
             mPerformingScale = true;
             mIsDoubleTouch = false;
             // The detector's factor is incremental, so it multiplies the current scale; clearing
             // mIsDoubleTouch keeps onScaleEnd from resetting.
             scale(getScale() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
         }
         return true;
     }

     @Override
     public boolean onScaleBegin(ScaleGestureDetector detector) {
         if (mTransformsEnabled) {
             if (mScaleRunnable != null) {
                 // Stops any running zoom animation so that it does not fight the pinch.
                 mScaleRunnable.stop();
             }
             mIsDoubleTouch = true;
         }
         return true;
     }

     @Override
     public void onScaleEnd(ScaleGestureDetector detector) {
         if (mTransformsEnabled) {
             // Two fingers touched without scaling: the image resets, and the double tap the same
             // taps may produce is disarmed.
             if (mIsDoubleTouch) {
                 mDoubleTapDebounce = true;
                 resetTransformations();
             }
         }
         mPerformingScale = false;
         mFlingDebounce = true;
         float currentScale = getScale();
         float original = getOriginalScale();
         // A pinch that ended below the original scale animates back up around the centre of the
         // last drawn bounds.
         if (currentScale < original) {
             float centerX = (mTranslateRect.right - mTranslateRect.left) * 0.5F + mTranslateRect.left;
             float centerY = (mTranslateRect.bottom - mTranslateRect.top) * 0.5F + mTranslateRect.top;
             mScaleRunnable.start(currentScale, original, centerX, centerY);
         }
     }

     @Override
     public boolean onDoubleTap(MotionEvent e) {
         if (mDoubleTapToZoomEnabled && mTransformsEnabled && mScaleRunnable != null) {
             if (!mDoubleTapDebounce) {
                 float currentScale = getScale();
                 float targetScale = mViewScaleX;
                 // Toggles the zoom: at the fitted scale it zooms to twice fitted around the tap
                 // point (0.54 to 1.08), and at any other scale it returns to fitted.
                 if (currentScale == mViewScaleX) {
                     targetScale *= 2;
                 }
                 mScaleRunnable.start(currentScale, targetScale, e.getX(), e.getY());
             }
             mDoubleTapDebounce = false;
         }
         return true;
     }

     @Override
     public boolean onDoubleTapEvent(MotionEvent e) {
         return true;
     }

     @Override
     public boolean onSingleTapConfirmed(MotionEvent e) {
         OnClickListener l = mExternalClickListener;
         if (null != l) {
             // The click fires only outside a two-finger sequence; the flag is then cleared for
             // the next tap.
             if (!mIsDoubleTouch) {
                 l.onClick(this);
             }
         }
         mIsDoubleTouch = false;
         return true;
     }

     /**
      * Works from the bounds under the current mMatrix and applies one translation at the end.
      */
     private void checkBorderAndCenterWhenScale() {

         int width = getWidth();
         int height = getHeight();

         float deltaX = 0;
         float deltaY = 0;

         float viewWidth = width;
         float viewHeight = height;
         mTranslateRect.set(mDrawableSrcRect);
         mMatrix.mapRect(mTranslateRect);

         // 缩放时进行边界检测，防止出现留白
         // 水平
         if (mTranslateRect.width() >= viewWidth) {
             if (mTranslateRect.left > 0) {
                 deltaX = -mTranslateRect.left;
             }
             if (mTranslateRect.right < viewWidth) {
                 deltaX = viewWidth - mTranslateRect.right;
             }
         }
         // 垂直
         if (mTranslateRect.height() >= viewHeight) {
             if (mTranslateRect.top > 0) {
                 deltaY = -mTranslateRect.top;
             }
             if (mTranslateRect.bottom < viewHeight) {
                 deltaY = viewHeight - mTranslateRect.bottom;
             }
         }

         // 居中
         if (mTranslateRect.width() < viewWidth) {
             // Moves the rectangle's centre to the view centre: view 1080, left 100, right 500
             // gives 540 - 500 + 200 = 240.
             deltaX = viewWidth * 0.5f - mTranslateRect.right + 0.5f * mTranslateRect.width();
         }
         if (mTranslateRect.height() < viewHeight) {
             deltaY = viewHeight * 0.5f - mTranslateRect.bottom + 0.5f * mTranslateRect.height();
         }

         mMatrix.postTranslate(deltaX, deltaY);

     }

     /**
      * Fling animation that moves the image by velocity times elapsed time each frame and slows it
      * by 1000 px/s².
      */
     private class TranslateRunnable implements Runnable {

         private final PhotoView mPhotoView;
         private float mVelocityX;
         private float mVelocityY;
         private boolean mRunning;
         /**
          * -1 marks that no frame has run yet, so the first frame moves by zero.
          */
         private long mLastRunTime = -1;
         private boolean mStop;

         public TranslateRunnable(PhotoView photoView) {
             mPhotoView = photoView;
         }

         @Override
         public void run() {
             if (mStop) {
                 return;
             }
             long now = System.currentTimeMillis();
             float timeSpan;
             if (mLastRunTime == -1) {
                 timeSpan = 0;
             } else {
                 // Wall-clock seconds since the previous frame.
                 timeSpan = (now - mLastRunTime) / 1000F;
             }
             boolean fullyMoved = mPhotoView.translate(mVelocityX * timeSpan, mVelocityY * timeSpan);
             mLastRunTime = now;
             // Each axis slows toward zero without crossing it. Example: at 3000 px/s and a 16 ms
             // frame, the image moves 48 px and the speed drops to 2984.
             float deceleration = 1000F * timeSpan;
             // Adjust velocity
             if (mVelocityX <= 0) {
                 mVelocityX += deceleration;
                 if (mVelocityX > 0) {
                     mVelocityX = 0;
                 }
             } else {
                 mVelocityX -= deceleration;
                 if (mVelocityX < 0) {
                     mVelocityX = 0;
                 }
             }
             if (mVelocityY <= 0) {
                 mVelocityY += deceleration;
                 if (mVelocityY > 0) {
                     mVelocityY = 0;
                 }
             } else {
                 mVelocityY -= deceleration;
                 if (mVelocityY < 0) {
                     mVelocityY = 0;
                 }
             }
             // The fling ends when both speeds reach zero or when translate clamps the move at an
             // edge.
             if ((mVelocityX == 0 && mVelocityY == 0) || !fullyMoved) {
                 stop();
             }
             if (!mStop) {
                 mPhotoView.post(this);
             }
         }

         /**
          * @return true 如果开始
          */
         public boolean start(float velocityX, float velocityY) {
             boolean started = false;
             if (!mRunning) {
                 mLastRunTime = -1;
                 mVelocityX = velocityX;
                 mVelocityY = velocityY;
                 mStop = false;
                 mRunning = true;
                 mPhotoView.post(this);
                 started = true;
             }
             return started;
         }

         public void stop() {
             mRunning = false;
             mStop = true;
         }
     }

     /**
      * Zoom animation that moves the scale linearly from start to target over 150 ms of wall-clock
      * time, calling scale() every frame around a fixed centre.
      */
     private final class ScaleRunnable implements Runnable {
         private final PhotoView mPhotoView;
         private long mStartTime;
         private float mCenterX, mCenterY;
         private float mTargetScale;
         private float mStartScale;
         private float mVelocity;
         private boolean mZoomingIn;
         private boolean mRunning;
         private boolean mStop;

         public ScaleRunnable(PhotoView photoView) {
             mPhotoView = photoView;
         }

         @Override
         public void run() {
             if (mStop) {
                 return;
             }
             long tNow = System.currentTimeMillis();
             long tDelta = tNow - mStartTime;
             float newScale;
             if (mZoomingIn) {
                 // Clamping to the target makes the equality test below exact, so the animation
                 // always terminates.
                 newScale = mStartScale - mVelocity * tDelta;
                 if (newScale < mTargetScale) {
                     newScale = mTargetScale;
                 }
             } else {
                 newScale = mStartScale + mVelocity * tDelta;
                 if (newScale > mTargetScale) {
                     newScale = mTargetScale;
                 }
             }
             mPhotoView.scale(newScale, mCenterX, mCenterY);
             if (newScale == mTargetScale) {
                 stop();
             }
             if (!mStop) {
                 mPhotoView.post(this);
             }
         }

         public boolean start(float currentScale, float targetScale, float centerX, float centerY) {
             // zooming in means from large to small
             boolean started = false;
             if (!mRunning) {
                 mCenterX = centerX;
                 mCenterY = centerY;
                 mTargetScale = targetScale;
                 mStartTime = System.currentTimeMillis();
                 mStartScale = currentScale;
                 mZoomingIn = mTargetScale < mStartScale;
                 started = true;
                 // Scale units per millisecond: 0.54 to 1.08 gives 0.0036, so the scale is 0.81 at
                 // 75 ms and 1.08 at 150 ms.
                 mVelocity = (Math.abs(mTargetScale - mStartScale)) / 150F;
                 mRunning = true;
                 mStop = false;
                 mPhotoView.post(this);
             }
             return started;
         }

         public void stop() {
             mRunning = false;
             mStop = true;
         }
     }
}
