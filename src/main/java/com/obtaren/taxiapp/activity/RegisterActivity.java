/*
 * Runs a registration screen: it validates the entered profile, phone and password fields into a
 * shared RegisterBodyJO, requests an SMS verification code with a sixty-second resend countdown,
 * and lets the user pick or capture a photo that is made into a thumbnail, saved to a temp file
 * and uploaded. Click handling comes from ButterKnife injection in onCreate, so the views must be
 * bound before any handler runs. Each network call shows mBlockDialog first and dismisses it in
 * every callback branch. The photo upload result goes into the same request object that commit
 * later sends, so headImg is set only if an upload has succeeded before commit.
 */
package com.obtaren.taxiapp.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.navi.ActivityNav;
import com.obtaren.taxiapp.pic.SinglePickActivity;
import com.obtaren.taxiapp.pic.model.PictureModel;
import com.obtaren.taxiapp.ui.TextClickableSpan;
import com.obtaren.taxiapp.util.DialogUtils;
import com.obtaren.taxiapp.util.ImageUtils;
import com.obtaren.taxiapp.util.MyTextUtils;
import com.obtaren.taxiapp.util.ToastUtils;
import com.obtaren.taxiapp.util.ViewUtils;
import com.obtaren.taxiapp.util.pic.ActivityIntentHelper;
import com.obtaren.taxiapp.util.pic.TempFileProvider;
import com.obtaren.taxiapp.webserver.WebService;
import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.request.RegisterBodyJO;
import com.obtaren.taxiapp.webserver.result.SendResJO;
import com.obtaren.taxiapp.webserver.result.UserBaseEntity;
import com.obtaren.taxiapp.webserver.task.UploadFileTask;
import com.obtaren.taxiapp.webserver.url.BaseUrl;
import com.obtaren.taxiapp.webserver.util.MyRegExUtils;
import com.obtaren.taxiapp.webview.data.OpenHttpUrlData;

import java.io.File;
import java.util.ArrayList;

public class RegisterActivity extends BaseActivity {

    @InjectView(R.id.name)
    TextView name;
    @InjectView(R.id.id_card)
    TextView idCard;
    @InjectView(R.id.phone)
    TextView phone;
    @InjectView(R.id.bank_num)
    TextView bankNum;
    @InjectView(R.id.bank_card_phone)
    TextView bankCardPhone;
    @InjectView(R.id.password)
    TextView password;
    @InjectView(R.id.code)
    TextView code;
    @InjectView(R.id.upload_pic)
    TextView uploadPic;
    @InjectView(R.id.pic)
    ImageView pic;
    @InjectView(R.id.get_code)
    TextView getCode;
    @InjectView(R.id.code_time)
    TextView codeTime;
    @InjectView(R.id.check_agree)
    CheckBox checkAgree;
    @InjectView(R.id.commit)
    Button commit;

    /**
     * Request body shared across the screen: doPic's upload fills headImg, and checkForm fills the
     * rest just before commit sends it.
     */
    RegisterBodyJO mRegisterBodyJO = new RegisterBodyJO();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Injection has to come first because every line below uses the injected fields.
        ButterKnife.inject(this);
        bindHeaderView();

        name.requestFocus();
        argument();
        // Ties the commit button's enabled state to the agreement box, so after any change commit
        // is enabled only while the box is checked.
        checkAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                commit.setEnabled(isChecked);
            }
        });
    }

    /**
     * Builds the agreement label as a 16-character text whose span from index 7 to the end is
     * colored and clickable, opening the contract page in the common web view.
     */
    private void argument() {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append("我已阅读并同意使用条款和隐私政策");
        spannableString.setSpan(new TextClickableSpan() {
            @Override
            public void onClick(View view) {

                ActivityNav.getInstance().startCommonWebViewActivity(mActivity, new OpenHttpUrlData(BaseUrl.CONTRACT));
            }
        }, 7, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ef7b05")), 7, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for the TextClickableSpan to receive taps; the transparent
        // highlight color hides the tint shown while the link is pressed.
        checkAgree.setMovementMethod(LinkMovementMethod.getInstance());
        checkAgree.setText(spannableString);
        checkAgree.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }


    /**
     * The phone number is checked by MyRegExUtils before any request; on success the get-code
     * button is swapped for the countdown, while errors only dismiss the dialog and show a toast,
     * leaving the button available for another try.
     */
    @OnClick(R.id.get_code)
    void sendSms() {

        String phoneStr = phone.getText().toString().trim();
        // check
        if (!MyRegExUtils.checkPhoneNum(mActivity, phoneStr)) {
            return;
        }
        mBlockDialog.show();
        WebService.getInstance().sendSms(true, phoneStr, null, null, new MyAppServerCallBack<SendResJO>() {
            @Override
            public void onSucceed(SendResJO resJO) {

                mBlockDialog.dismiss();
                verifyCodeGetCountdown();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, errorMessage);
            }

            @Override
            public void onFailed(Throwable error) {

                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }
        });
    }


    /**
     * Hides the get-code button and shows codeTime for sixty seconds, ticking once per second,
     * then restores the button.
     */
    void verifyCodeGetCountdown() {

        ViewUtils.gone(getCode);
        ViewUtils.visible(codeTime);
        vcCountTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the remaining time, e.g. 59500 ms gives 59 and shows
                // "59s".
                int n = (int) (millisUntilFinished / 1000);
                codeTime.setText(String.valueOf(n) + "s");
            }

            @Override
            public void onFinish() {
                ViewUtils.visible(getCode);
                ViewUtils.gone(codeTime);
            }
        }.start();
    }

    /**
     * Kept so onDestroy can cancel a running countdown; each new countdown replaces the reference.
     */
    CountDownTimer vcCountTimer;

    /**
     * Sends mRegisterBodyJO only after checkForm has filled it; a successful register goes to the
     * main activity, and failures show a toast and leave the form as entered.
     */
    @OnClick(R.id.commit)
    void commit() {

        // check
        if (!checkForm()) {
            return;
        }

        // web
        mBlockDialog.show();
        WebService.getInstance().register(true, mRegisterBodyJO, new MyAppServerCallBack<UserBaseEntity>() {
            @Override
            public void onSucceed(UserBaseEntity resJO) {

                mBlockDialog.dismiss();

                // enter main
                ActivityNav.getInstance().startMainActivity(mActivity);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, errorMessage);
            }

            @Override
            public void onFailed(Throwable error) {

                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }
        });
    }

    /**
     * Checks fields in the order name, ID card, phone, password, code, stopping at the first empty
     * one with a toast; values that pass are written into mRegisterBodyJO as it goes, so a failed
     * check leaves earlier fields set until the next attempt overwrites them.
     */
    private boolean checkForm() {

        String nameStr = name.getText().toString().trim();
        if (MyTextUtils.isEmpty(nameStr)) {
            ToastUtils.show(mActivity, "请输入姓名");
            return false;
        }
        mRegisterBodyJO.userNickName = nameStr;
        String idCardStr = idCard.getText().toString().trim();
        if (MyTextUtils.isEmpty(idCardStr)) {
            ToastUtils.show(mActivity, "请输入身份证");
            return false;
        }
        mRegisterBodyJO.idCard = idCardStr;

        // Bank card number and bank phone are copied without any emptiness check, so they may be
        // sent as empty strings.
        mRegisterBodyJO.bankCard = bankNum.getText().toString().trim();
        mRegisterBodyJO.userBankMobile = bankCardPhone.getText().toString().trim();

        String phoneStr = phone.getText().toString().trim();
        if (MyTextUtils.isEmpty(phoneStr)) {
            ToastUtils.show(mActivity, "请输入手机号");
            return false;
        }
        mRegisterBodyJO.mobile = phoneStr;

        String passwordStr = password.getText().toString().trim();
        if (MyTextUtils.isEmpty(passwordStr)) {
            ToastUtils.show(mActivity, "请输入密码");
            return false;
        }
        // The request gets the value returned by MyRegExUtils.shaEncrypt for the trimmed password,
        // not the entered text.
        mRegisterBodyJO.password = MyRegExUtils.shaEncrypt(passwordStr);

        String codeStr = code.getText().toString().trim();
        if (MyTextUtils.isEmpty(codeStr)) {
            ToastUtils.show(mActivity, "请输入验证码");
            return false;
        }
        mRegisterBodyJO.validateCode = codeStr;

        return true;
    }

    @OnClick({R.id.upload_pic, R.id.pic})
    void uploadPic() {

        DialogUtils.showPhotoDialog(mActivity, "上传照片", "",
                new DialogUtils.PhotoDialogInterface() {
                    @Override
                    public void takePic() {
                        // Both choices start an activity for result; the request codes tell
                        // onActivityResult where to find the image.
                        startActivityForResult(ActivityIntentHelper.getCaptureImageIntent(mActivity), DialogUtils.REQUEST_CAPTURE_IMAGE);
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

        // The capture branch reads the image from the temp file path that TempFileProvider gives
        // for CODE_CAPTURE_IMAGE, while the pick branch expects SinglePickActivity's own result
        // code and a PictureModel extra holding the file path.
        switch (requestCode) {
            // 拍照
            case DialogUtils.REQUEST_CAPTURE_IMAGE: {
                if (resultCode == RESULT_OK) {
                    doPic(new File(TempFileProvider.getTempFilePath(mActivity, TempFileProvider.CODE_CAPTURE_IMAGE)));
                }
                break;
            }
            // 相册
            case DialogUtils.REQUEST_SELECT_IMAGE:
                if (resultCode == SinglePickActivity.SINGLE_RESULT_REFRESH && data != null) {
                    PictureModel pictureModel = data.getParcelableExtra(SinglePickActivity.PICTURE_MODEL);
                    doPic(new File(pictureModel.getPicUrl()));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 处理图片
     */
    private void doPic(File file) {

        // Decodes a thumbnail bounded by sizes converted from 300 and 200 dp for the upload.
        Bitmap bitmap = ImageUtils.getImageThumbnail(mActivity, file.getPath(),
                ImageUtils.dip2px(mActivity, 300), ImageUtils.dip2px(mActivity, 200),
                ImageUtils.dip2px(mActivity, 300), ImageUtils.dip2px(mActivity, 200));
        // The preview shows the full file by URI and is set before the bitmap check, so the image
        // appears even when no thumbnail could be made and nothing is uploaded.
        pic.setImageURI(Uri.fromFile(file));
        if (bitmap == null) {
            return;
        }
        // 保存图片
        ImageUtils.saveShareImageToTempFile(mActivity, bitmap);

        // 上传
        mBlockDialog.show();
        // Uploads the temp file written by saveShareImageToTempFile just above, not the chosen
        // file.
        WebService.getInstance().uploadFile(true,
                ImageUtils.getShareImageTempFilePath(mActivity),
                new MyAppServerCallBack<ArrayList<UploadFileTask.ResJO>>() {
                    @Override
                    public void onSucceed(ArrayList<UploadFileTask.ResJO> resJOs) {

                        mBlockDialog.dismiss();
                        // The first result's url becomes headImg, which commit sends with the rest
                        // of the form.
                        mRegisterBodyJO.headImg = resJOs.get(0).url;
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {

                        mBlockDialog.dismiss();

                        ToastUtils.showFailure(mActivity, errorMessage);
                    }

                    @Override
                    public void onFailed(Throwable error) {

                        mBlockDialog.dismiss();

                        ToastUtils.showError(mActivity);
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling stops onTick and onFinish from touching the views after the activity is
        // destroyed.
        if (vcCountTimer != null) {
            vcCountTimer.cancel();
        }
    }
}
