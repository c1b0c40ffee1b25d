/*
 * Collects a passenger's name, ID card number and phone number, plus uploaded photos of both sides
 * of the ID card, then submits them as a passenger registration. Tapping a card side records that
 * side in type and opens a camera-or-gallery dialog. onActivityResult hands the chosen image to
 * doPic, which shrinks it, uploads it and stores the returned URL in mBodyJO. commit runs
 * checkForm, which copies the text fields into the same mBodyJO and requires both URLs, then sends
 * the body and opens the success screen.
 */
package com.obtaren.taxiapp.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.navi.ActivityNav;
import com.obtaren.taxiapp.pic.SinglePickActivity;
import com.obtaren.taxiapp.pic.model.PictureModel;
import com.obtaren.taxiapp.util.DialogUtils;
import com.obtaren.taxiapp.util.ImageUtils;
import com.obtaren.taxiapp.util.MyTextUtils;
import com.obtaren.taxiapp.util.ToastUtils;
import com.obtaren.taxiapp.util.pic.ActivityIntentHelper;
import com.obtaren.taxiapp.util.pic.TempFileProvider;
import com.obtaren.taxiapp.webserver.WebService;
import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.request.PassengerResBodyJO;
import com.obtaren.taxiapp.webserver.task.PassengerTask;
import com.obtaren.taxiapp.webserver.task.UploadFileTask;

import java.io.File;
import java.util.ArrayList;

public class PassengerRegistActivity extends BaseActivity {

    TextView name;
    TextView idCard;
    TextView phone;

    ImageView cardFrontImg;
    ImageView cardBackImg;

    /**
     * The side currently being uploaded: 0 for front, 1 for back. id_card sets it and the upload
     * callback reads it later, so the callback uses whichever side was tapped last.
     */
    private int type;
    /**
     * Request body filled from two places: photo URLs come from upload callbacks, and text fields
     * come from checkForm.
     */
    private PassengerResBodyJO mBodyJO = new PassengerResBodyJO();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passenger_regist);
        ButterKnife.inject(this);
        bindHeaderView();
    }

    void commit() {
        // Nothing is sent unless checkForm passes. mBlockDialog then covers the screen until one
        // of the three callbacks dismisses it.
        if (checkForm()) {
            mBodyJO.addr = ",";
            mBlockDialog.show();
            WebService.getInstance().passenger(true, mBodyJO,
                    new MyAppServerCallBack<PassengerTask.ResJO>() {
                        @Override
                        public void onSucceed(PassengerTask.ResJO resJO) {
                            mBlockDialog.dismiss();
                            // finish closes this form before the success screen is started from
                            // it, so the form is no longer on the back stack.
                            finish();
                            ActivityNav.getInstance().startSuccessActivity(mActivity);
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

    /**
     * Checks, in order, name, ID card, phone, front photo and back photo, and stops at the first
     * empty one with a toast. Each trimmed value is written into mBodyJO as it passes, so a later
     * failure still leaves the earlier values stored.
     */
    private boolean checkForm() {
        String name = this.name.getText().toString().trim();
        if (MyTextUtils.isEmpty(name)) {
            ToastUtils.show(mActivity, "请输入真实姓名");
            return false;
        }
        mBodyJO.userRealName = name;

        String id_card = this.idCard.getText().toString().trim();
        if (MyTextUtils.isEmpty(id_card)) {
            ToastUtils.show(mActivity, "请输入身份证");
            return false;
        }
        mBodyJO.userIdCard = id_card;

        String phone = this.phone.getText().toString().trim();
        if (MyTextUtils.isEmpty(phone)) {
            ToastUtils.show(mActivity, "请输入手机号");
            return false;
        }
        mBodyJO.userTel = phone;

        // These URLs are set only by a successful upload in doPic, so this check fails until that
        // side's photo has been uploaded.
        if (MyTextUtils.isEmpty(mBodyJO.frontUrl)) {
            ToastUtils.show(mActivity, "请上传身份证正面照片");
            return false;
        }

        if (MyTextUtils.isEmpty(mBodyJO.backUrl)) {
            ToastUtils.show(mActivity, "请上传身份证反面照片");
            return false;
        }

        return true;
    }

    /**
     * type starts at 0, so a view with neither card id counts as the front. For example, tapping
     * id_card_back sets type to 1, and the later upload fills backUrl and cardBackImg.
     */
    void id_card(View view) {
        type = 0;
        switch (view.getId()) {
            case R.id.id_card_front: {
                type = 0;
            }
            break;
            case R.id.id_card_back: {
                type = 1;
            }
            break;
        }
        DialogUtils.showPhotoDialog(mActivity, "上传照片", "",
                new DialogUtils.PhotoDialogInterface() {
                    @Override
                    public void takePic() {
                        Intent captureImage = ActivityIntentHelper
                                .getCaptureImageIntent(mActivity);
                        // The captured image is later read from TempFileProvider's capture path,
                        // not from the result intent.
                        startActivityForResult(captureImage, DialogUtils.REQUEST_CAPTURE_IMAGE);
                    }

                    @Override
                    public void choosePic() {
                        Intent intent = new Intent(mActivity, SinglePickActivity.class);
                        startActivityForResult(intent, DialogUtils.REQUEST_SELECT_IMAGE);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case DialogUtils.REQUEST_SELECT_IMAGE: {
                // The picker reports a pick with SINGLE_RESULT_REFRESH rather than RESULT_OK. The
                // file path comes from the PictureModel extra.
                if (resultCode == SinglePickActivity.SINGLE_RESULT_REFRESH && data != null) {
                    PictureModel pictureModel = data.getParcelableExtra(SinglePickActivity.PICTURE_MODEL);
                    File file = new File(pictureModel.getPicUrl());
                    doPic(file);
                }
            }
            break;

            case DialogUtils.REQUEST_CAPTURE_IMAGE: {
                if (resultCode == RESULT_OK) {
                    File file = new File(TempFileProvider.getTempFilePath(mActivity, TempFileProvider.CODE_CAPTURE_IMAGE));
                    doPic(file);
                }
            }
            break;
        }
    }

    private void doPic(final File file) {
        String tempFilePath = file.getPath();
        // Decodes a thumbnail whose bounds are given in dp and converted to pixels for this
        // screen. A null bitmap ends the method with no upload and no message.
        Bitmap bitmap = ImageUtils.getImageThumbnail(mActivity, tempFilePath,
                ImageUtils.dip2px(mActivity, 300), ImageUtils.dip2px(mActivity, 200),
                ImageUtils.dip2px(mActivity, 300), ImageUtils.dip2px(mActivity, 200)
        );
        if (bitmap == null) {
            return;
        }
        // The thumbnail, not the original file, is saved to a shared temp file, and that temp file
        // is what gets uploaded. The preview below still shows the original file.
        ImageUtils.saveShareImageToTempFile(mActivity, bitmap);
        mBlockDialog.show();

        //文件上传
        WebService.getInstance().uploadFile(true, ImageUtils.getShareImageTempFilePath(mActivity),
                new MyAppServerCallBack<ArrayList<UploadFileTask.ResJO>>() {
                    @Override
                    public void onSucceed(ArrayList<UploadFileTask.ResJO> result) {
                        mBlockDialog.dismiss();
                        if (type == 0) {
                            cardFrontImg.setImageURI(Uri.fromFile(file));
                            // Only the first entry of the upload result is stored.
                            mBodyJO.frontUrl = result.get(0).url;
                        } else {
                            cardBackImg.setImageURI(Uri.fromFile(file));
                            mBodyJO.backUrl = result.get(0).url;
                        }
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
