/*
 * Shows the driver's personal menu: it inflates the layout, binds views through ButterKnife, sizes
 * a status-bar spacer, and keeps a test button visible only when isApkInDebug returns true. Each
 * resume refills the avatar and real name from the logged-in driver data held by AppHelper. Most
 * menu taps hand off to ActivityNav, some opening a web page at a BaseUrl address. Account
 * cancellation and logout both ask for confirmation first. They then block the screen with
 * mBlockDialog while WebService runs the request, and on success open the login screen and clear
 * the local session.
 */
package com.obtaren.taxiapp.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obtaren.taxiapp.AppHelper;
import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.activity.FaceActivity;
import com.obtaren.taxiapp.activity.UpPswActivity;
import com.obtaren.taxiapp.activity.WebUrlTestActivity;
import com.obtaren.taxiapp.android.ImageLoaderHelper;
import com.obtaren.taxiapp.navi.ActivityNav;
import com.obtaren.taxiapp.util.DialogUtils;
import com.obtaren.taxiapp.util.MyTextUtils;
import com.obtaren.taxiapp.util.ToastUtils;
import com.obtaren.taxiapp.util.ViewUtils;
import com.obtaren.taxiapp.webserver.WebService;
import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.result.DriverInfoEntity;
import com.obtaren.taxiapp.webserver.task.UserCancelTask;
import com.obtaren.taxiapp.webserver.task.UserLogoutTask;
import com.obtaren.taxiapp.webserver.url.BaseUrl;
import com.obtaren.taxiapp.webview.data.OpenHttpUrlData;

public class MyMenuFragment extends BaseFragment {

    /**
     * The view fields are package-private so the injector class in this package can assign and
     * clear them; making them private would break binding.
     */
    View status_bar;

    Button mUrlJump;

    ImageView headImg;
    TextView name;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system attaches the returned view to
        // container itself.
        View myMenu = inflater.inflate(R.layout.fragment_my_menu, container, false);
        // Binding must happen here, before onViewCreated reads status_bar and mUrlJump; done any
        // later, those fields would still be null there.
        ButterKnife.inject(this, myMenu);
        return myMenu;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The existing LayoutParams are changed in place before the first layout pass, so the
        // spacer comes up matching the status bar height.
        status_bar.getLayoutParams().height = ViewUtils.getStatusBarHeight(mActivity);
        // isApkInDebug is inherited, as it is not declared here; only when it returns true does
        // the WebUrlTestActivity entry stay reachable.
        if (isApkInDebug(mActivity)) {
            ViewUtils.visible(mUrlJump);
        } else {
            ViewUtils.gone(mUrlJump);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume rather than once, so changes made on other screens appear when the
        // user comes back here.
        DriverInfoEntity baseData = AppHelper.getInstance().getUserBaseData().getLoginDriverInfo();
        // With no logged-in driver info, both views keep whatever they showed before.
        if (baseData != null) {
            // A headImg that MyTextUtils reports as empty skips loading, leaving the previous
            // avatar in place.
            if (MyTextUtils.isNotEmpty(baseData.headImg))
                ImageLoaderHelper.displayAvatar(baseData.headImg, headImg);
            name.setText(baseData.userRealName);
        }
    }

    void startH5() {
        Intent in = new Intent(mActivity, WebUrlTestActivity.class);
        mActivity.startActivity(in);
    }

    void cardBind() {
        // Card binding, the wallet and user service open as web pages in the shared web view
        // activity at a BaseUrl address; the other menu entries start their own activities.
        ActivityNav.getInstance().startCommonWebViewActivity(mActivity, new OpenHttpUrlData(BaseUrl.H5_BIND_CARD));

    }

    void dianZi() {
        ActivityNav.getInstance().startCommonWebViewActivity(mActivity, new OpenHttpUrlData(BaseUrl.H5_DIAN_ZI_WALLET));
    }

    void passengerRegistration() {
        ActivityNav.getInstance().startPassengerRegistActivity(mActivity);
    }

    void workRecord() {
        ActivityNav.getInstance().startChangeShiftsListActivity(mActivity);
    }

    void userInfo() {
        ActivityNav.getInstance().startUserInfoActivity(mActivity);
    }

    void upPsw() {
        // The type constant is passed through to the target activity, which decides what to do
        // with it.
        ActivityNav.getInstance().startUpPswActivity(mActivity, UpPswActivity.TYPE_UPDATE);
    }

    void face() {
        ActivityNav.getInstance().startFaceActivity(mActivity, FaceActivity.TYPE_FACE);
    }

    void business() {
        ActivityNav.getInstance().startBusinessActivity(mActivity);
    }

    void user_service() {
        ActivityNav.getInstance().startCommonWebViewActivity(mActivity, new OpenHttpUrlData(BaseUrl.H5_USER_SERVICE));
    }

    void about() {
        ActivityNav.getInstance().startAboutActivity(mActivity);
    }

    void cancel_user() {
        // Here BUTTON_NEGATIVE is the result that goes on to cancel the account; BUTTON_POSITIVE
        // only closes the dialog and any other value does nothing.
        DialogUtils.showAttentionDialog(mActivity, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        cancelUser();
                        break;
                    case DialogInterface.BUTTON_POSITIVE:
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void cancelUser() {
        // mBlockDialog is shown before the request and dismissed in each of the three callbacks,
        // so every outcome unblocks the screen.
        mBlockDialog.show();
        // The account is identified by the id card value stored in the user data; the leading true
        // is handed to WebService unchanged.
        WebService.getInstance().cancel(true, AppHelper.getInstance().getUserBaseData().getIdCard(), new MyAppServerCallBack<UserCancelTask.ResJO>() {
            @Override
            public void onSucceed(UserCancelTask.ResJO resJO) {
                mBlockDialog.dismiss();
                // Navigation happens first, then AppHelper.logout clears the local session.
                ActivityNav.getInstance().startLoginActivity(mActivity);
                AppHelper.getInstance().logout();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Only errorMsg reaches the user; errorCode is not used.
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, errorMsg);
            }

            @Override
            public void onFailed(Throwable exp) {
                mBlockDialog.dismiss();
                // The Throwable is not shown; the user gets a generic error toast instead.
                ToastUtils.showError(mActivity);
            }
        });
    }

    void logout() {
        DialogUtils.showTwoBtn(mActivity, "", "确认退出登录？", "取消", "确定",
                true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // As in cancel_user, BUTTON_NEGATIVE is the branch that proceeds, here to
                        // out(); BUTTON_POSITIVE just closes the dialog.
                        switch (which) {
                            case DialogInterface.BUTTON_NEGATIVE:
                                dialog.dismiss();
                                out();
                                break;
                            case DialogInterface.BUTTON_POSITIVE:
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    private void out() {
        // Same flow as cancelUser but through WebService.logout: block the screen, send the id
        // card, then either open login and clear the session or show a failure toast.
        mBlockDialog.show();
        WebService.getInstance().logout(true, AppHelper.getInstance().getUserBaseData().getIdCard(), new MyAppServerCallBack<UserLogoutTask.ResJO>() {
            @Override
            public void onSucceed(UserLogoutTask.ResJO resJO) {
                mBlockDialog.dismiss();
                ActivityNav.getInstance().startLoginActivity(mActivity);
                AppHelper.getInstance().logout();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, errorMsg);
            }

            @Override
            public void onFailed(Throwable exp) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }
        });
    }

    void head_img() {
        // Opens the picture screen through ActivityNav; onResume reloads headImg from the driver
        // data whenever this fragment resumes.
        ActivityNav.getInstance().startUpPicActivity(mActivity);
    }
}
