/*
 * Runs face recognition. After checking for a front camera, it lets the user capture a face
 * through CameraView and shows the frame. It then shrinks the frame to a thumbnail, uploads it,
 * and asks the server to compare the uploaded image's URL against the stored ID card number. The
 * intent's type selects the mode. In TYPE_WORK mode a skip control is shown, and a successful
 * match opens the work screen with request code 1004. The recognizeIng and recognizeFail overlays
 * show progress and failure.
 */
package com.obtaren.taxiapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.obtaren.taxiapp.AppHelper;
import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.face.CameraView;
import com.obtaren.taxiapp.face.FaceView;
import com.obtaren.taxiapp.navi.ActivityNav;
import com.obtaren.taxiapp.navi.IntentExtra;
import com.obtaren.taxiapp.util.ImageUtils;
import com.obtaren.taxiapp.util.ToastUtils;
import com.obtaren.taxiapp.util.ViewUtils;
import com.obtaren.taxiapp.webserver.WebService;
import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.task.FaceTask;
import com.obtaren.taxiapp.webserver.task.UploadFileTask;

import java.util.ArrayList;

/**
 * 人脸识别页面
 */
public class FaceActivity extends BaseActivity {

    View recognizeIng;
    View recognizeFail;
    ImageView img;
    ImageView img_1;
    View jump;


    CameraView cameraView;
    FaceView faceView;
    Bitmap fullBitmap;
    /**
     * Mode read from the launching intent. It is compared against TYPE_FACE/TYPE_WORK and is also
     * sent with the face request.
     */
    private int type;

    public static final int TYPE_FACE = 0;
    public static final int TYPE_WORK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face);
        ButterKnife.inject(this);
        bindHeaderView();
        setRightTitle("取消");
        // Both overlays start hidden. Without a front camera the activity finishes and returns
        // before initView, so cameraView and faceView are never set.
        showDefault();
        type = IntentExtra.getType(getIntent());
        jump.setVisibility(type==TYPE_WORK?View.VISIBLE:View.GONE);
        if (!hasFrontCamera()) {
            Toast.makeText(this, "没有前置摄像头", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        initView();
    }

    private void initView() {
        cameraView = (CameraView) findViewById(R.id.camera_view);
        faceView = (FaceView) findViewById(R.id.face_view);
        cameraView.setFaceView(faceView);
        cameraView.setOnFaceDetectedListener(new CameraView.OnFaceDetectedListener() {
            @Override
            public void onFaceDetected(final Bitmap bitmap) {
                FaceActivity.this.fullBitmap = bitmap;
                img_1.setImageBitmap(fullBitmap);
                ViewUtils.visible(recognizeIng);
                FaceActivity.this.upload(bitmap);
            }
        });
    }

    private void upload(Bitmap bitmap) {
        if (bitmap == null) {
            showFail();
            return;
        }
        // The frame is written to the shared temp file and read back from that path as a thumbnail
        // limited by 300dp values. That thumbnail is written to the same path, so the upload sends
        // the reduced image, not the full frame.
        ImageUtils.saveShareImageToTempFile(mActivity, bitmap);
        bitmap = ImageUtils.getImageThumbnail(mActivity, ImageUtils.getShareImageTempFilePath(mActivity), ImageUtils.dip2px(mActivity, 300), ImageUtils.dip2px(mActivity, 300), ImageUtils.dip2px(mActivity, 300), ImageUtils.dip2px(mActivity, 300));
        if (bitmap == null) {
            showFail();
            return;
        }
        img.setImageBitmap(bitmap);
        ImageUtils.saveShareImageToTempFile(mActivity, bitmap);
        WebService.getInstance().uploadFile(true, ImageUtils.getShareImageTempFilePath(mActivity), new MyAppServerCallBack<ArrayList<UploadFileTask.ResJO>>() {
            @Override
            public void onSucceed(ArrayList<UploadFileTask.ResJO> list) {
                // Only the first returned entry's URL is passed on to recognition.
                recognize(list.get(0).url);
            }

            @Override
            public void onError(int code, String desc) {
                showFail();
                ToastUtils.showFailure(mActivity, desc);
            }

            @Override
            public void onFailed(Throwable throwable) {
                showFail();
                ToastUtils.showError(mActivity);
            }
        });
    }

    private void recognize(final String url) {
        String idCard = AppHelper.getInstance().getIdCard();
        WebService.getInstance().face(true,type, idCard, url, new MyAppServerCallBack<FaceTask.ResJO>() {
            @Override
            public void onSucceed(FaceTask.ResJO resJO) {
                if (resJO != null) {
                    // Only a non-null status of 0 counts as a match. It saves the URL and
                    // finishes, starting the work screen first in TYPE_WORK mode. Any other status
                    // shows the server's desc and falls through to showFail, as does a null body.
                    if (resJO.status != null && resJO.status == 0) {
                        AppHelper.getInstance().saveFaceImg(url);
                        ToastUtils.showFailure(mActivity, "识别成功");
                        if (FaceActivity.this.type == TYPE_WORK){
                            ActivityNav.getInstance().startDoWorkActivity(mActivity,1004);
                        }
                        finish();
                        return;
                    } else {
                        ToastUtils.showFailure(mActivity, resJO.desc);
                    }
                }
                showFail();

            }

            @Override
            public void onError(int code, String desc) {
                showFail();
                ToastUtils.showFailure(mActivity, desc);
            }

            @Override
            public void onFailed(Throwable throwable) {
                showFail();
                ToastUtils.showError(mActivity);
            }
        });
    }

    private void showDefault() {
        ViewUtils.gone(recognizeFail, recognizeIng);
    }

    private void showIng() {
        ViewUtils.gone(recognizeFail);
        ViewUtils.visible(recognizeIng);
    }

    private void showFail() {
        ViewUtils.visible(recognizeFail);
        ViewUtils.gone(recognizeIng);
    }


    /**
     * Checks camera indexes in order and returns true at the first front-facing one. It returns
     * false when none is front-facing or the device reports zero cameras.
     */
    public static boolean hasFrontCamera() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hides both overlays and calls cameraView.reset so another capture can be taken.
     */
    void again() {
        showDefault();
        cameraView.reset();
    }

    void cancel() {
        onBackBtnClick();
    }

    void start_rec() {
        cameraView.takePic();
    }

    void jump() {
        ActivityNav.getInstance().startDoWorkActivity(mActivity, 1004);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode== Activity.RESULT_OK){
            // 1004 is the request code used by recognize and jump when opening the work screen. An
            // OK result from that screen therefore also finishes this one.
            if (requestCode== 1004){
                finish();
            }
        }
    }
}
