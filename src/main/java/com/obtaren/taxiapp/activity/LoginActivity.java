/*
 * Login screen: it checks that the username and password are filled in, sends them to the server
 * behind a blocking dialog, and opens the main screen on success or shows a toast on failure. On
 * creation it runs the update check when opened from launch. Until the user agrees, it shows an
 * agreement dialog: one button records agreement and the other closes the screen. A checkbox
 * toggles password visibility, and two links open password reset and the contract page.
 */
package com.obtaren.taxiapp.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.navi.ActivityNav;
import com.obtaren.taxiapp.navi.IntentExtra;
import com.obtaren.taxiapp.util.DialogUtils;
import com.obtaren.taxiapp.util.MyTextUtils;
import com.obtaren.taxiapp.util.SharedPreferencesUtils;
import com.obtaren.taxiapp.util.StatusBarUtil;
import com.obtaren.taxiapp.util.ToastUtils;
import com.obtaren.taxiapp.webserver.WebService;
import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.result.UserBaseEntity;
import com.obtaren.taxiapp.webserver.url.BaseUrl;
import com.obtaren.taxiapp.webview.data.OpenHttpUrlData;

public class LoginActivity extends BaseActivity {

    TextView mUserName;

    EditText mPassword;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        ButterKnife.inject(this);
        setStatusColor(mActivity,getTranslate() ,true,R.color.white);

        // sysUpdate runs only for intents that IntentExtra marks as launch ones.
        if (IntentExtra.isLaunch(getIntent())) {
            sysUpdate();
        }

        if (!SharedPreferencesUtils.isAgreeList(mActivity)) {
            DialogUtils.showAgreeDialog(mActivity, (dialog, which) -> {
                switch (which) {
                    // Here the negative button is the one that stores agreement, so isAgreeList
                    // passes on later starts; the positive button closes the login screen.
                    case DialogInterface.BUTTON_NEGATIVE: {
                        SharedPreferencesUtils.agreeList(mActivity);
                        dialog.dismiss();
                        break;
                    }
                    case DialogInterface.BUTTON_POSITIVE: {
                        finish();
                        break;
                    }
                }
            });

        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setStatusBar() {
      StatusBarUtil.setTransparentForImageView(mActivity,findViewById(R.id.activity));
    }

    void confirmVisibleClick(CompoundButton button, boolean isCheck) {
        changeEditTextPasswordVisible(mPassword, isCheck);
    }

    /**
     * The visible case sets only the visible-password variation, while the hidden case combines
     * the text class with the password variation.
     */
    private void changeEditTextPasswordVisible(EditText editText, boolean visible) {
        if (editText == null) return;

        if (visible) {
            //显示密码
            editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

        // After the type change the cursor is put back at the end of the text, so typing continues
        // after the last character.
        CharSequence charSequence = editText.getText();
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }

    /**
     * Both fields are trimmed before they are checked and sent, so leading or trailing spaces in a
     * password are not sent.
     */
    void login() {
        String userName = mUserName.getText().toString().trim();
        String password = mPassword.getText().toString().trim();

        if (checkForm(userName, password)) {
            mBlockDialog.show();

            // Every outcome callback dismisses the block dialog before navigating or showing a
            // toast.
            WebService.getInstance().login(true, userName, password, new MyAppServerCallBack<UserBaseEntity>() {
                @Override
                public void onSucceed(UserBaseEntity data) {
                    mBlockDialog.dismiss();
                    ActivityNav.getInstance().startMainActivity(mActivity);
                }

                @Override
                public void onError(int code, String msg) {
                    mBlockDialog.dismiss();
                    ToastUtils.showFailure(mActivity, msg);
                }

                @Override
                public void onFailed(Throwable e) {
                    mBlockDialog.dismiss();
                    ToastUtils.showError(mActivity);
                }
            });
        }
    }

    /**
     * Checks the fields in order and stops at the first empty one, so when both are empty only the
     * username prompt appears.
     */
    private boolean checkForm(String username, String password) {
        if (MyTextUtils.isEmpty(username)) {
            ToastUtils.show(mActivity, "请输入用户名");
            return false;
        }

        if (MyTextUtils.isEmpty(password)) {
            ToastUtils.show(mActivity, "请输入密码");
            return false;
        }

        return true;
    }

    void forget() {
        ActivityNav.getInstance().startUpPswActivity(mActivity, UpPswActivity.TYPE_FORGET);
    }

    void server(){
        // Opens the contract address in the shared web view screen.
        OpenHttpUrlData openHttpUrlData =new OpenHttpUrlData(BaseUrl.CONTRACT);
        ActivityNav.getInstance().startCommonWebViewActivity(mActivity,openHttpUrlData);
    }

}
