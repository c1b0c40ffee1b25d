/*
 * Lets a driver replace their head image. The current image is shown from the cached login driver
 * info, and up offers either a camera capture or a gallery pick; a gallery pick first needs
 * READ_EXTERNAL_STORAGE, requested through an explanatory dialog and XXPermissions. Either result
 * reaches doPic, which shows a preview, uploads a thumbnail and keeps the returned URL in
 * mUpdateUserBodyJO. commit sends that body and, on success, writes the URL into the cached driver
 * info. photoUri is kept across activity recreation so a capture result can still be located.
 */
package com.obtaren.taxiapp.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import butterknife.ButterKnife;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.obtaren.taxiapp.AppHelper;
import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.android.ImageLoaderHelper;
import com.obtaren.taxiapp.pic.SinglePickActivity;
import com.obtaren.taxiapp.pic.model.PictureModel;
import com.obtaren.taxiapp.util.DialogUtils;
import com.obtaren.taxiapp.util.ImageUtils;
import com.obtaren.taxiapp.util.MyTextUtils;
import com.obtaren.taxiapp.util.ToastUtils;
import com.obtaren.taxiapp.webserver.WebService;
import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.request.UpdateUserBodyJO;
import com.obtaren.taxiapp.webserver.result.DriverInfoEntity;
import com.obtaren.taxiapp.webserver.task.UpUserTask;
import com.obtaren.taxiapp.webserver.task.UploadFileTask;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UpPicActivity extends BaseActivity {

    ImageView pic;

    /**
     * headImg here is filled only by a successful upload, and it is what commit checks and sends.
     */
    private UpdateUserBodyJO mUpdateUserBodyJO = new UpdateUserBodyJO();
    /**
     * The location the camera app is told to write the full photo to. It is set before the capture
     * launches and read back in onActivityResult.
     */
    private Uri photoUri;
    /**
     * Cached login driver info loaded in onCreate. When it is null, no current image is shown.
     */
    private DriverInfoEntity mDriverInfoEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_pic);
        bindHeaderView();

        ButterKnife.inject(this);
        // The activity can be recreated while the camera app is in front. Restoring photoUri here
        // keeps the pending capture result readable.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photoUri");
        }

        mDriverInfoEntity = AppHelper.getInstance().getUserBaseData().getLoginDriverInfo();
        if (mDriverInfoEntity != null && MyTextUtils.isNotEmpty(mDriverInfoEntity.headImg)) {
            ImageLoaderHelper.displayAvatar(mDriverInfoEntity.headImg, pic);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("photoUri", photoUri);
    }

    /**
     * takePic goes straight to the camera launch. choosePic goes through the permission check
     * before opening SinglePickActivity.
     */
    void up() {
        DialogUtils.showPhotoDialog(mActivity, "上传照片", "",
                new DialogUtils.PhotoDialogInterface() {
                    @Override
                    public void takePic() {
                        dispatchTakePictureIntent();
                    }

                    @Override
                    public void choosePic() {
                        /**
                         * 用户选择修改头像时，申请读取照片权限
                         */
                        if (ActivityCompat.checkSelfPermission(UpPicActivity.this,
                                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // This dialog is shown only when the permission is missing. If the
                            // permission is already granted, the else branch opens the picker
                            // directly.
                            DialogUtils.showTwoBtn(UpPicActivity.this, "权限申请",
                                    "读取权限用于修改用户自定义头像展示", "取消", "确定", true,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            switch (which) {
                                                // The positive button only closes the dialog. The
                                                // permission request is attached to the negative
                                                // button.
                                                case DialogInterface.BUTTON_POSITIVE: {
                                                    dialog.dismiss();
                                                }
                                                break;
                                                case DialogInterface.BUTTON_NEGATIVE: {
                                                    dialog.dismiss();

                                                    XXPermissions.with(mActivity).permission(
                                                            Manifest.permission.READ_EXTERNAL_STORAGE).request(new OnPermission() {
                                                        @Override
                                                        public void hasPermission(List<String>
                                                                                          granted, boolean isAll) {
                                                            // Same picker launch as the else branch, reached
                                                            // only once the permission request reports success.
                                                            Intent intent = new Intent(mActivity,
                                                                    SinglePickActivity.class);
                                                            startActivityForResult(intent, DialogUtils.REQUEST_SELECT_IMAGE);
                                                        }
                                                
                                                        @Override
                                                        public void noPermission(List<String>
                                                                                         denied, boolean
                                                                                         quick) {
                                                            ToastUtils.show(mActivity, "缺少必要权限");
                                                        }
                                                    });
                                                }
                                                break;
                                            }
                                        }
                                    });
                        } else {
                            Intent intent = new Intent(mActivity, SinglePickActivity.class);
                            startActivityForResult(intent,
                                    DialogUtils.REQUEST_SELECT_IMAGE);
                        }
                    }
                });
    }

    private void dispatchTakePictureIntent() {
        // If no camera app resolves the intent, or the file cannot be created, nothing is launched
        // and photoUri keeps its earlier value.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = createImageFile();
            // Continue only if the File was successfully created
            if (photoFile != null) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoUri = FileProvider.getUriForFile(mActivity,
                            mActivity.getPackageName() + ".fileprovider", photoFile);
                } else {
                    photoUri = Uri.fromFile(photoFile);
                }

                // With EXTRA_OUTPUT set, the camera writes the full image to photoUri, which is
                // why the capture branch of onActivityResult ignores data.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(takePictureIntent, DialogUtils.REQUEST_CAPTURE_IMAGE);
            }
        }
    }

    private File createImageFile() {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The name is "JPEG_" plus a timestamp in yyyyMMdd_HHmmss form. createTempFile then
        // appends a unique number and ".jpg".
        String imageFileName = "JPEG_" + timeStamp + "_";
        // The app-specific pictures directory. If it is null, createTempFile falls back to the
        // system temp directory.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = null;
        try {
            image = File.createTempFile(
                    imageFileName,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null when the file could not be created, which dispatchTakePictureIntent checks before
        // launching.
        return image;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case DialogUtils.REQUEST_SELECT_IMAGE: {
                if (resultCode == SinglePickActivity.SINGLE_RESULT_REFRESH && data != null) {
                    PictureModel pictureModel = data.getParcelableExtra(SinglePickActivity.PICTURE_MODEL);
                    File file = new File(pictureModel.getPicUrl());
                    // doPic expects exactly one non-null argument: the file for a gallery pick, or
                    // the photoUri field for a capture.
                    doPic(null, file);
                }
            }
            break;

            case DialogUtils.REQUEST_CAPTURE_IMAGE: {
                // A cancelled capture returns a code other than RESULT_OK and is ignored, leaving
                // the earlier preview and headImg untouched.
                if (resultCode == RESULT_OK) {
                    try {
                        doPic(photoUri, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            break;
        }
    }

    /**
     * A non-null photoUri is decoded from that URI; otherwise the image is decoded from file's
     * path. The preview is set before the null-bitmap check, so it can show an image whose upload
     * then stops with a client error toast. Any exception, including a null file, ends in that
     * same toast.
     */
    private void doPic(Uri photoUri, File file) {
        try {
            Bitmap bitmap;
            if (photoUri != null) {
                bitmap = ImageUtils.getImageThumbnail(mActivity, photoUri,
                        ImageUtils.dip2px(mActivity, 300), ImageUtils.dip2px(mActivity, 200),
                        ImageUtils.dip2px(mActivity, 300), ImageUtils.dip2px(mActivity, 200)
                );
                pic.setImageURI(photoUri);
            } else {
                String tempFilePath = file.getPath();
                bitmap = ImageUtils.getImageThumbnail(mActivity, tempFilePath,
                        ImageUtils.dip2px(mActivity, 300), ImageUtils.dip2px(mActivity, 200),
                        ImageUtils.dip2px(mActivity, 300), ImageUtils.dip2px(mActivity, 200)
                );
                pic.setImageURI(Uri.fromFile(file));
            }
            if (bitmap == null) {
                ToastUtils.showClientError(mActivity);
                return;
            }
            // The upload sends the thumbnail saved to the shared temp file, not the original
            // image.
            ImageUtils.saveShareImageToTempFile(mActivity, bitmap);
            mBlockDialog.show();
            //文件上传
            WebService.getInstance().uploadFile(true, ImageUtils.getShareImageTempFilePath(this),
                    new MyAppServerCallBack<ArrayList<UploadFileTask.ResJO>>() {
                        @Override
                        public void onSucceed(ArrayList<UploadFileTask.ResJO> result) {
                            mBlockDialog.dismiss();
                            // Only the first upload result is kept. The server profile changes
                            // only when commit sends this body.
                            mUpdateUserBodyJO.headImg = result.get(0).url;

                        }

                        @Override
                        public void onError(int errorCode, String errorDes) {
                            mBlockDialog.dismiss();
                            ToastUtils.showFailure(mActivity, errorDes);
                        }

                        @Override
                        public void onFailed(Throwable ex) {
                            mBlockDialog.dismiss();
                            ToastUtils.showError(mActivity);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showClientError(mActivity);
        }
    }

    void commit() {
        // Submitting is blocked until an upload has succeeded.
        if (MyTextUtils.isEmpty(mUpdateUserBodyJO.headImg)) {
            ToastUtils.show(mActivity, "请先选择照片");
            return;
        }
        mBlockDialog.show();
        WebService.getInstance().upUserInfo(true, mUpdateUserBodyJO,
                new MyAppServerCallBack<UpUserTask.ResJO>() {
                    @Override
                    public void onSucceed(UpUserTask.ResJO resJO) {
                        mBlockDialog.dismiss();
                        ToastUtils.show(mActivity, "修改成功");
                        // Copies the new URL into the entity cached in onCreate and passes it to
                        // updateLoginDriverInfo before closing.
                        mDriverInfoEntity.headImg = mUpdateUserBodyJO.headImg;
                        AppHelper.getInstance().getUserBaseData().updateLoginDriverInfo
                                (mDriverInfoEntity);
                        finish();
                    }

                    @Override
                    public void onError(int errorCode, String errorDes) {
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity, errorDes);
                    }

                    @Override
                    public void onFailed(Throwable ex) {
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mActivity);
                    }
                });
    }
}
