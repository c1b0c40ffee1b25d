/*
 * Screen for resetting a forgotten password or changing the current one, with the mode read from
 * the launching intent. Tapping get-code validates the phone and fetches an image captcha, whose
 * key is kept in mSmsKey. The answer typed into the captcha dialog goes with that key to sendSms.
 * A successful send unlocks code entry and starts a 60-second resend countdown. The four-digit SMS
 * code is typed into editCode, which is emptied after every keystroke; the digits build up in
 * stringBuffer and are mirrored into four boxes, and reaching four digits unlocks the new-password
 * field. commit posts the phone, new password and buffered code to the update or forget endpoint
 * by mode, and tel opens the dialer for the number shown on screen.
 */
package com.obtaren.taxiapp.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.obtaren.taxiapp.AppHelper;
import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.navi.IntentExtra;
import com.obtaren.taxiapp.ui.TailInputEditText;
import com.obtaren.taxiapp.util.DialogUtils;
import com.obtaren.taxiapp.util.ImageUtils;
import com.obtaren.taxiapp.util.MatchUtil;
import com.obtaren.taxiapp.util.MyTextUtils;
import com.obtaren.taxiapp.util.ToastUtils;
import com.obtaren.taxiapp.util.ViewUtils;
import com.obtaren.taxiapp.webserver.WebService;
import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.result.SendResJO;
import com.obtaren.taxiapp.webserver.task.CaptchaSmsTask;
import com.obtaren.taxiapp.webserver.task.ForgetPswTask;
import com.obtaren.taxiapp.webserver.task.UpPswTask;

import java.util.ArrayList;
import java.util.List;

public class UpPswActivity extends BaseActivity {

    /**
     * The view fields are filled by ButterKnife.inject in onCreate; the listeners in initView rely
     * on them being set.
     */
    @InjectView(R.id.phone)
    EditText phone;
    @InjectView(R.id.new_psw)
    EditText newPsw;
    @InjectView(R.id.get_code)
    TextView getCode;
    @InjectView(R.id.input_code)
    LinearLayout inputCode;
    @InjectView(R.id.code1)
    TextView code1;
    @InjectView(R.id.code2)
    TextView code2;
    @InjectView(R.id.code3)
    TextView code3;
    @InjectView(R.id.code4)
    TextView code4;
    @InjectView(R.id.phone_hint)
    TextView phoneHint;
    @InjectView(R.id.code_hint)
    TextView codeHint;
    @InjectView(R.id.psw_hint)
    TextView pswHint;
    @InjectView(R.id.editCode)
    TailInputEditText editCode;
    @InjectView(R.id.code_line_1)
    View codeLine1;
    @InjectView(R.id.code_line_2)
    View codeLine2;
    @InjectView(R.id.code_line_3)
    View codeLine3;
    @InjectView(R.id.ll_psw)
    LinearLayout llPsw;
    @InjectView(R.id.tv_psw_length)
    TextView tvPswLength;
    @InjectView(R.id.commit)
    Button commit;
    @InjectView(R.id.tel)
    TextView tel;

    /**
     * Key returned with the current image captcha, passed to sendSms so the answer can be matched
     * to that image. It is cleared at the start of sendImageCode and replaced on every captcha
     * fetch or refresh.
     */
    private String mSmsKey;
    /**
     * Kept so onDestroy can cancel a running countdown.
     */
    CountDownTimer vcCountTimer;
    /**
     * The three divider lines between the code boxes, filled in initView and always shown or
     * hidden together.
     */
    private List<View> lineViews = new ArrayList<>(3);
    /**
     * The four code boxes: box i shows character i of stringBuffer.
     */
    private List<TextView> textViewList = new ArrayList<>();
    private ImageView img = null;

    /**
     * SMS code typed so far. It grows from editCode's text while it has at most 3 characters, and
     * the delete key removes its last character.
     */
    private StringBuffer stringBuffer = new StringBuffer();
    public static final int TYPE_FORGET = 1;
    public static final int TYPE_UPDATE = 2;

    /**
     * Set from the intent in onCreate; handlers read it only when they fire. A value other than
     * the two constants skips both branches in onCreate and both requests in commit.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_psw);

        // inject needs the layout inflated by setContentView, and initView needs the injected
        // fields.
        ButterKnife.inject(this);
        bindHeaderView();
        initView();
        type = IntentExtra.getType(getIntent());
        switch (type) {
            case TYPE_FORGET: {
                setHeaderTitle("忘记密码");
                ViewUtils.visible(phone);
                break;
            }
            case TYPE_UPDATE: {
                setHeaderTitle("修改密码");
                ViewUtils.visible(phone);
                // Update mode prefills the logged-in driver's phone and locks the field with the
                // unselected background.
                phone.setText(AppHelper.getInstance().getUserBaseData().getLoginDriverInfo().userTel);
                phone.setEnabled(false);
                phone.setBackgroundResource(R.drawable.rectangle_un_selected);
                break;
            }
        }
    }


    private void initView() {
        lineViews.add(codeLine1);
        lineViews.add(codeLine2);
        lineViews.add(codeLine3);
        textViewList.add(code1);
        textViewList.add(code2);
        textViewList.add(code3);
        textViewList.add(code4);

        // On focus, the hint appears if the number is not a valid mobile; it is hidden only by the
        // text watcher below.
        phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String p = phone.getText().toString();
                if (hasFocus && !MatchUtil.isMobile(p))
                    phoneHint.setVisibility(View.VISIBLE);
            }
        });

        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both buttons are re-evaluated on every edit, so get-code and commit track the
                // current phone text.
                setCommitButtonState();
                setGetCodeButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
                String p = s.toString();
                // INVISIBLE rather than GONE keeps the hint's space, so the form does not shift as
                // the number becomes valid.
                phoneHint.setVisibility(MatchUtil.isMobile(p) ? View.INVISIBLE : View.VISIBLE);
            }
        });

        newPsw.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String p = newPsw.getText().toString();
                if (hasFocus && !MatchUtil.isPassword(p)) pswHint.setVisibility(View.VISIBLE);
                // The password row's highlight depends on whether any code digit is entered, not
                // on the password text. It stays highlighted after focus leaves once stringBuffer
                // is non-empty.
                llPsw.setBackgroundResource((hasFocus || stringBuffer.length() > 0) ? R.drawable.rectangle_selected :R.drawable.rectangle_un_selected);
            }
        });

        newPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setCommitButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
                String p = s.toString();
                // Shows the current length over 13, e.g. "8/13" for an eight-character password;
                // this watcher displays the limit but does not enforce it.
                String lengthStr = p.length() + "/13";
                tvPswLength.setText(lengthStr);
                pswHint.setVisibility(MatchUtil.isPassword(p) ? View.INVISIBLE : View.VISIBLE);
            }
        });

        editCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The code box and its dividers stay highlighted while focused or while any digit
                // is entered.
                inputCode.setBackgroundResource((hasFocus || stringBuffer.length() > 0) ? R.drawable.rectangle_selected : R.drawable.rectangle_un_selected);
                setLineViewsV(hasFocus || stringBuffer.length() > 0);
                if (hasFocus && stringBuffer.length() < 4) codeHint.setVisibility(View.VISIBLE);
            }
        });

        editCode.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Delete is handled here because editCode is always empty, so a normal delete
                // would remove nothing. With "123" buffered, one press leaves "12" and clears box
                // index 2. The key is consumed even when the buffer is already empty.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (stringBuffer.length() > 0) {
                        stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());
                        textViewList.get(stringBuffer.length()).setText("");
                    }
                    if (stringBuffer.length() < 4) codeHint.setVisibility(View.VISIBLE);
                    return true;
                }
                return false;
            }
        });

        editCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs before afterTextChanged appends, so on the first pass it sees the old
                // length. The setText("") below fires this watcher again after the append, and
                // that second pass sets the right states. Example: with "123" buffered and "4"
                // typed, the first pass sees 3 and keeps newPsw disabled; the second sees "1234"
                // and enables it.
                setCommitButtonState();
                setPswEditState();
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                // setText("") below re-enters this watcher with empty text. This early return
                // stops that second pass from appending anything or recursing again.
                if (s.toString().equals("")) return;
                // Once four characters are buffered, further input is dropped and the field is
                // cleared.
                if (stringBuffer.length() > 3) {
                    editCode.setText("");
                    return;
                }
                // The typed text moves into the buffer and the field is emptied, so each keystroke
                // arrives as fresh text. All boxes are then redrawn from index 0.
                stringBuffer.append(s);
                editCode.setText("");

                for (int i = 0; i < stringBuffer.length(); i++)
                    textViewList.get(i).setText(stringBuffer.charAt(i) + "");

                codeHint.setVisibility(stringBuffer.length() == 4 ? View.INVISIBLE : View.VISIBLE);
                // The password row is enabled at four digits; deleting digits does not disable it
                // again here.
                if (stringBuffer.length() == 4) llPsw.setEnabled(true);
            }
        });
    }

    /**
     * Shows or hides all dividers together; INVISIBLE keeps their layout space.
     */
    private void setLineViewsV(boolean visibility) {
        if (lineViews.isEmpty()) return;
        for (View lineView : lineViews)
            lineView.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
    }

    //获取验证码
    void sendImageCode() {
        // Between here and the captcha response, mSmsKey is null.
        mSmsKey = null;
        final String p;
        switch (type) {
            case TYPE_FORGET: {
                p = phone.getText().toString().trim();
                break;
            }
            case TYPE_UPDATE: {
                p = phone.getText().toString().trim();
                phone.setEnabled(false);
                break;
            }
            default:
                p = null;
        }
        // An invalid number marks the field and hint red, shows a dialog and sends no request.
        if (!MatchUtil.isMobile(p.trim())) {
            phone.setBackgroundResource(R.drawable.rectangle_red);
            phoneHint.setTextColor(Color.parseColor("#FF0000"));
            DialogUtils.HintDialog(mActivity, "手机号码格式错误", "确 定");
            return;
        }
        // In forget mode a valid number restores the selected border, replacing any red border
        // left by an earlier failed attempt.
        if (type == TYPE_FORGET) if (MatchUtil.isMobile(p.trim())) {
            phone.setBackgroundResource(R.drawable.rectangle_selected);

        }
        // The blocking dialog stays up for the captcha request, and each outcome of this outer
        // request dismisses it.
        mBlockDialog.show();
        WebService.getInstance().getCaptchaSms(true, new MyAppServerCallBack<CaptchaSmsTask.ResJO>() {
            @Override
            public void onSucceed(CaptchaSmsTask.ResJO result) {
                mBlockDialog.dismiss();
                if (result == null) {
                    ToastUtils.showError(mActivity);
                } else {
                    // The key is stored even when no image comes back; in that case no dialog
                    // opens.
                    mSmsKey = result.key;
                    if (result.image != null) {
                        // Carriage returns and line feeds are stripped, along with the PNG
                        // data-URI prefix, so only the bare base64 payload is decoded. If decoding
                        // yields null, no dialog is shown.
                        Bitmap bitmap = ImageUtils.base64ToBitmap(result.image.replaceAll("\r", "").replaceAll("\n", "").replaceAll("\n", "").replace("data:image/png;base64,", ""));
                        if (bitmap != null)
                            DialogUtils.CodeDialog(mActivity, bitmap, new DialogUtils.OnImageCodeListener() {
                                @Override
                                public void callBack(String editCode, Dialog mdialog) {
                                    // The dialog hands back the typed answer and itself, so
                                    // sendSms can close it on success. p is the number validated
                                    // above.
                                    sendSms(p, editCode, mdialog);
                                }
                            }, new DialogUtils.OnClickImgListener() {
                                @Override
                                public void refresh(ImageView codeImage) {
                                    // Refresh fetches a new captcha and replaces mSmsKey, so the
                                    // next answer is checked against the image now shown in
                                    // codeImage.
                                    WebService.getInstance().getCaptchaSms(true, new MyAppServerCallBack<CaptchaSmsTask.ResJO>() {
                                        @Override
                                        public void onSucceed(CaptchaSmsTask.ResJO result) {
                                            if (result == null || result.image == null) {
                                                ToastUtils.showError(mActivity);
                                                return;
                                            }
                                            mSmsKey = result.key;
                                            Bitmap codeBitmap = ImageUtils.base64ToBitmap(result.image.replaceAll("\r", "").replaceAll("\n", "").replaceAll("\n", "").replace("data:image/png;base64,", ""));
                                            codeImage.setImageBitmap(codeBitmap);
                                        }

                                        @Override
                                        public void onError(int code, String message) {
                                            mBlockDialog.dismiss();
                                            ToastUtils.showFailure(mActivity, message);
                                        }

                                        @Override
                                        public void onFailed(Throwable error) {
                                            mBlockDialog.dismiss();
                                            ToastUtils.showError(mActivity);
                                        }
                                    });
                                }
                            });
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, message);
            }

            @Override
            public void onFailed(Throwable error) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }
        });
    }

    //验证码60s倒计时
    void verifyCodeGetCountdown() {
        getCode.setEnabled(false);
        getCode.setBackgroundResource(R.drawable.circle_gray_code);

        // Counts down 60000 ms in 1000 ms ticks. Integer division truncates, so 59500 ms remaining
        // shows as 59.
        vcCountTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int m = (int) (millisUntilFinished / 1000);
                getCode.setText(String.valueOf(m) + "s后重发");
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the label, enabled state and orange background are
                // restored so a new code can be requested.
                getCode.setText("获 取 验 证 码");
                getCode.setEnabled(true);
                getCode.setBackgroundResource(R.drawable.circle_orange_code);
            }

        }.start();
    }

    /**
     * The phone parameter shadows the field of the same name. On success the captcha dialog
     * closes, code entry unlocks and the countdown starts. On an error result the captcha dialog
     * stays open for another attempt.
     */
    private void sendSms(String phone, String code, Dialog dialog) {

        WebService.getInstance().sendSms(true, phone, mSmsKey, code, new MyAppServerCallBack<SendResJO>() {
            @Override
            public void onSucceed(SendResJO result) {
                dialog.dismiss();
                ToastUtils.show(mActivity, "图形验证码通过，已发送短信验证码");
                mBlockDialog.dismiss();
                setCodeEditState();
                verifyCodeGetCountdown();
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.showFailure(mActivity, message);
            }

            @Override
            public void onFailed(Throwable error) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }
        });
    }

    void commit() {
        // The code comes from stringBuffer, not editCode, because editCode is emptied after every
        // keystroke.
        String codeS = stringBuffer.toString();
        String nP = newPsw.getText().toString().trim();
        String p = phone.getText().toString().trim();
        mBlockDialog.show();
        if (type == TYPE_UPDATE) {
            // Update mode calls upPsw; on success the dialog from CommitReLoginDialog is shown.
            WebService.getInstance().upPsw(true, p, nP, codeS, new MyAppServerCallBack<UpPswTask.ResJO>() {
                @Override
                public void onSucceed(UpPswTask.ResJO result) {
                    DialogUtils.CommitReLoginDialog(UpPswActivity.this);
                    mBlockDialog.dismiss();
                }

                @Override
                public void onError(int code, String message) {
                    mBlockDialog.dismiss();
                    // An error result is shown in a dialog, and the code box and hint are marked
                    // red as a wrong code. A failed call only closes the blocking dialog.
                    DialogUtils.HintDialog(mActivity, message, "确 定");
                    inputCode.setBackgroundResource(R.drawable.rectangle_red);
                    codeHint.setTextColor(Color.parseColor("#FF0000"));
                    codeHint.setText("*请输入正确短信验证码");
                    codeHint.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailed(Throwable error) {
                    mBlockDialog.dismiss();
                }
            });
        } else if (type == TYPE_FORGET)
            WebService.getInstance().forgetPsw(true, p, nP, codeS, new MyAppServerCallBack<ForgetPswTask.ResJO>() {
                @Override
                public void onSucceed(ForgetPswTask.ResJO result) {
                    DialogUtils.CommitLoginDialog(UpPswActivity.this);
                    mBlockDialog.dismiss();
                }

                @Override
                public void onError(int code, String message) {
                    mBlockDialog.dismiss();
                    DialogUtils.HintDialog(mActivity, message, "确 定");
                    inputCode.setBackgroundResource(R.drawable.rectangle_red);
                    codeHint.setVisibility(View.VISIBLE);
                    codeHint.setTextColor(Color.parseColor("#FF0000"));
                    codeHint.setText("*请输入正确验证码");
                }

                @Override
                public void onFailed(Throwable error) {
                    mBlockDialog.dismiss();
                }
            });
    }

    //重置密码，按钮状态
    private void setGetCodeButtonState() {
        // In update mode this is always enabled, since the phone is prefilled. In forget mode it
        // only needs non-empty text; the format check happens in sendImageCode.
        getCode.setEnabled(checkPhone());
    }

    //重置密码，按钮状态
    private void setCommitButtonState() {
        commit.setEnabled(checkForm());
    }

    /**
     * The new-password field is enabled only once at least four code characters are buffered; the
     * row is highlighted at exactly four.
     */
    private void setPswEditState() {
        String codeS = stringBuffer.toString();
        newPsw.setEnabled(checkCode());
        if (codeS.length() == 4) llPsw.setBackgroundResource(R.drawable.rectangle_selected);
    }

    //手机号有效时启用验证码输入框
    private void setCodeEditState() {
        // Called after the SMS is sent. Code entry and the dividers are enabled only when the
        // phone passes the mobile check.
        String p = phone.getText().toString();
        if (MatchUtil.isMobile(p)) {
            editCode.setEnabled(checkGetCode());
            inputCode.setBackgroundResource(R.drawable.rectangle_selected);
            for (View lineView : lineViews) {
                lineView.setEnabled(true);
                lineView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The phone is checked only in forget mode, since update mode prefills it. A single buffered
     * code character passes this check; the password must pass MatchUtil.isPassword.
     */
    private boolean checkForm() {
        String codeS = stringBuffer.toString();
        String nP = newPsw.getText().toString().trim();
        if (type == TYPE_FORGET) if (MyTextUtils.isEmpty(phone.getText().toString().trim()))
            return false;
        if (MyTextUtils.isEmpty(codeS)) return false;
        if (!MatchUtil.isPassword(nP)) return false;
        return true;
    }

    private boolean checkPhone() {
        return type != TYPE_FORGET || !MyTextUtils.isEmpty(phone.getText().toString());
    }

    /**
     * True only for non-empty text that passes the mobile check.
     */
    private boolean checkGetCode() {
        boolean t = false;
        String p = phone.getText().toString();
        if (!MyTextUtils.isEmpty(p)) if (MatchUtil.isMobile(p)) t = true;
        return t;
    }

    private boolean checkCode() {
        return stringBuffer.toString().length() >= 4;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from touching views after the activity is destroyed.
        if (vcCountTimer != null) vcCountTimer.cancel();
    }

    //拨打电话权限
    void tel() {
        // Without CALL_PHONE, an explanation dialog is shown first. With it already granted, the
        // dialer opens directly.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            DialogUtils.showTwoBtn(UpPswActivity.this, "权限申请", "拨打电话权限用于客服热线呼叫", "取消", "确定", true, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which is matched against the dialog's button constants: the negative button
                    // starts the permission request and the positive button only closes the
                    // dialog.
                    switch (which) {
                        case Dialog.BUTTON_NEGATIVE: {
                            dialog.dismiss();
                            XXPermissions.with(mActivity)
                                    .permission(Manifest.permission.CALL_PHONE).request(new OnPermission() {
                                @Override
                                public void hasPermission(List<String> granted, boolean isAll) {
                                    // Once granted, the number is read again from the tel view.
                                    // Empty text does nothing; otherwise ACTION_DIAL opens the
                                    // dialer with "tel:" plus that text.
                                    TextView notemobile = findViewById(R.id.tel);
                                    if (notemobile instanceof TextView) {
                                        String mobile_text = notemobile.getText().toString();
                                        if (!TextUtils.isEmpty(mobile_text)) {
                                            String mobileNumber = "tel:" + mobile_text;
                                            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(mobileNumber)));
                                        }
                                    }
                                }

                                @Override
                                public void noPermission(List<String> denied, boolean quick) {
                                    ToastUtils.show(mActivity, "缺少必要权限");
                                }
                            });
                            break;
                        }
                        case Dialog.BUTTON_POSITIVE:
                            dialog.dismiss();
                            break;
                    }
                }
            });
        } else {
            // With the permission already granted, the same lookup builds the dial intent, e.g.
            // text "12345" becomes the URI "tel:12345".
            TextView notemobile = findViewById(R.id.tel);
            if (notemobile instanceof TextView) {
                String mobile_text = notemobile.getText().toString();
                if (!TextUtils.isEmpty(mobile_text)) {
                    String mobileNumber = "tel:" + mobile_text;
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(mobileNumber)));
                }
            }
        }
    }

}
