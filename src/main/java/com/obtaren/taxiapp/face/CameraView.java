/*
 * Runs the front camera for a one-shot capture. The surface callbacks and window focus decide when
 * openCamera runs; openCamera sets the orientation, preview size and face detection, then starts
 * the preview. The first detected face or a takePic() call goes to takePicture, which stops the
 * preview. mTaken blocks further pictures until reset(), and reset() starts the preview again.
 * toBitmap rotates and mirrors the JPEG to match the preview before the listener gets it.
 */
package com.obtaren.taxiapp.face;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.util.List;

/**
 * 前置摄像头预览（android.hardware.Camera）。检测到人脸或 takePic() 时拍一张，
 * 在主线程把 Bitmap 交给 OnFaceDetectedListener；reset() 重新预览、重新检测。
 * 没有相机权限时自己申请一次，授权回来（窗口重新获得焦点）后打开相机。
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback, Camera.FaceDetectionListener {

    /**
     * Passed to requestPermissions; the result is not read here, and the camera is retried when
     * the window regains focus.
     */
    private static final int REQUEST_CAMERA = 2001;

    private Camera mCamera;
    /**
     * Also passed to FaceView, so the boxes are drawn in the same orientation as the preview.
     */
    private int mDisplayOrientation;
    private int mPictureRotation;
    /**
     * True between surfaceCreated and surfaceDestroyed; the focus retry opens the camera only
     * while it is set.
     */
    private boolean mSurfaceReady;
    /**
     * Cleared by takePicture because a capture stops the preview; reset() sets it again through
     * startPreview.
     */
    private boolean mPreviewing;
    private boolean mFaceDetectSupported;
    /**
     * The system dialog is requested at most once per view, even though every focus change can
     * call openCamera again.
     */
    private boolean mPermissionAsked;
    // 已经拍了一张，reset() 之前不再拍
    private boolean mTaken;

    private FaceView mFaceView;
    private OnFaceDetectedListener mOnFaceDetectedListener;

    public CameraView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setFaceView(FaceView faceView) {
        mFaceView = faceView;
    }

    public void setOnFaceDetectedListener(OnFaceDetectedListener listener) {
        mOnFaceDetectedListener = listener;
    }

    /**
     * 手动拍照
     */
    public void takePic() {
        // Ignored until the preview runs, and while a picture has already been taken.
        if (mCamera != null && mPreviewing && !mTaken) {
            takePicture();
        }
    }

    /**
     * 重新预览、重新检测人脸
     */
    public void reset() {
        mTaken = false;
        if (mFaceView != null) {
            // Null faces clear the boxes from the overlay.
            mFaceView.setFaces(null, mDisplayOrientation, true);
        }
        // Restarts only an open camera; if the surface was destroyed meanwhile, surfaceChanged
        // reopens the camera instead.
        if (mCamera != null && !mPreviewing) {
            startPreview();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mCamera == null) {
            // surfaceChanged can fire several times, and the null check keeps a single camera
            // open.
            openCamera();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
        // Released together with the surface, and reopened on the next surfaceChanged.
        releaseCamera();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // 权限弹框关掉后再试一次
        if (hasWindowFocus && mSurfaceReady && mCamera == null) {
            // Needs the surface, because openCamera attaches the preview to this holder.
            openCamera();
        }
    }

    @Override
    public void onFaceDetection(Camera.Face[] faces, Camera camera) {
        if (mFaceView != null) {
            // Every callback redraws, so the boxes follow the face until the picture is taken.
            mFaceView.setFaces(faces, mDisplayOrientation, true);
        }
        // The first non-empty callback takes the picture; mTaken then blocks later callbacks until
        // reset().
        if (faces != null && faces.length > 0 && !mTaken && mPreviewing) {
            takePicture();
        }
    }

    private void openCamera() {
        Context context = getContext();
        // Returns with mCamera still null, so onWindowFocusChanged tries again once the dialog
        // closes.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Requesting needs an Activity; with any other context the view just waits.
            if (!mPermissionAsked && context instanceof Activity) {
                mPermissionAsked = true;
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            }
            return;
        }
        // Stays -1 when there is no front camera; the method then returns and nothing is shown.
        int cameraId = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                break;
            }
        }
        if (cameraId == -1) {
            return;
        }
        try {
            // Camera.open throws a RuntimeException when the camera is busy or unavailable.
            mCamera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            mCamera = null;
            return;
        }

        // 前置摄像头预览要镜像补偿
        int degrees = getDisplayDegrees();
        // Example: a sensor orientation of 270 with the display at rotation 0 gives a picture
        // rotation of 270 and a display orientation of (360 - 270) % 360 = 90.
        mPictureRotation = (info.orientation + degrees) % 360;
        mDisplayOrientation = (360 - mPictureRotation) % 360;
        mCamera.setDisplayOrientation(mDisplayOrientation);

        Camera.Parameters parameters = mCamera.getParameters();
        // Null before layout or with no sizes, in which case the camera keeps its default preview
        // size.
        Camera.Size size = getPreviewSize(parameters.getSupportedPreviewSizes());
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height);
            mCamera.setParameters(parameters);
        }
        // A maximum of 0 means the device cannot detect faces; then only takePic() can take a
        // picture.
        mFaceDetectSupported = parameters.getMaxNumDetectedFaces() > 0;
        mCamera.setFaceDetectionListener(this);
        try {
            mCamera.setPreviewDisplay(getHolder());
        } catch (IOException e) {
            // Releases the half-set-up camera so a later surfaceChanged or focus change can try
            // again.
            releaseCamera();
            return;
        }
        startPreview();
    }

    private void startPreview() {
        mCamera.startPreview();
        mPreviewing = true;
        if (mFaceDetectSupported) {
            // Face detection is started only after the preview is running.
            mCamera.startFaceDetection();
        }
    }

    private void takePicture() {
        // The flags change before takePicture is called, so a face callback that arrives during
        // the capture cannot start a second one.
        mTaken = true;
        if (mFaceDetectSupported) {
            mCamera.stopFaceDetection();
        }
        mPreviewing = false;
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // post moves the listener call to the UI thread; the bitmap is null if the data
                // could not be decoded.
                final Bitmap bitmap = toBitmap(data);
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnFaceDetectedListener != null) {
                            mOnFaceDetectedListener.onFaceDetected(bitmap);
                        }
                    }
                });
            }
        });
    }

    /**
     * JPEG 转成和预览一样方向、一样镜像的 Bitmap
     */
    private Bitmap toBitmap(byte[] data) {
        if (data == null) {
            return null;
        }
        Bitmap source = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (source == null) {
            return null;
        }
        // Rotates by mPictureRotation first, then flips horizontally, so the image looks like the
        // mirrored preview.
        Matrix matrix = new Matrix();
        matrix.postRotate(mPictureRotation);
        matrix.postScale(-1, 1);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    private void releaseCamera() {
        if (mCamera != null) {
            // The listener is removed first, so no face callback reaches this view during release.
            mCamera.setFaceDetectionListener(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        // Cleared even without a camera, so takePic and reset see a stopped preview.
        mPreviewing = false;
    }

    private int getDisplayDegrees() {
        // Converts the display's rotation constant to degrees for the orientation math in
        // openCamera.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * 选宽高比和 View 最接近的预览尺寸
     */
    private Camera.Size getPreviewSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty() || getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        // Both ratios are long side over short side, so a portrait view compares with landscape
        // sizes; a 1080x1920 view gives 1.78 and exactly matches a 1920x1080 size.
        float target = (float) Math.max(getWidth(), getHeight()) / Math.min(getWidth(), getHeight());
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            float ratio = (float) Math.max(size.width, size.height) / Math.min(size.width, size.height);
            float diff = Math.abs(ratio - target);
            // On an equal difference the larger area wins; the first size always sets best,
            // because its difference is below Float.MAX_VALUE.
            if (diff < bestDiff || (diff == bestDiff && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }

    /**
     * Receives the rotated and mirrored picture on the UI thread, or null when decoding failed.
     */
    public interface OnFaceDetectedListener {
        void onFaceDetected(Bitmap bitmap);
    }
}
