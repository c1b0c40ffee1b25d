/*
 * Base for the app's screens. Through getResources and attachBaseContext it applies one shared
 * font scale, keeps the screen on and colours the status bar. It registers each activity on the
 * global event bus and keeps MyApplication.isAppOnForeground current. A NewOrder event triggers a
 * new-profit query that can play the amount, show a dialog and save the entity. sysUpdate shows a
 * forced or an optional update dialog that opens the package link. The header helpers wire the
 * common header's back buttons and text.
 */
package com.obtaren.taxiapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.obtaren.taxiapp.AppHelper;
import com.obtaren.taxiapp.MyApplication;
import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.event.NewOrder;
import com.obtaren.taxiapp.manager.EventBusManager;
import com.obtaren.taxiapp.manager.MediaUtil;
import com.obtaren.taxiapp.ui.BlockDialog;
import com.obtaren.taxiapp.ui.CommonHeaderView;
import com.obtaren.taxiapp.util.AmountUtils;
import com.obtaren.taxiapp.util.DialogUtils;
import com.obtaren.taxiapp.util.DisplayUtil;
import com.obtaren.taxiapp.util.MyTextUtils;
import com.obtaren.taxiapp.util.StatusBarUtil;
import com.obtaren.taxiapp.util.ToastUtils;
import com.obtaren.taxiapp.util.ViewUtils;
import com.obtaren.taxiapp.webserver.WebService;
import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.result.NewProfitEntity;
import com.obtaren.taxiapp.webserver.task.SysUpdateTask;

public class BaseActivity extends AppCompatActivity {

    /**
     * Shared by all activities; setFontScale changes it and recreates only the current activity,
     * and other activities pick it up when they next build their context or resources.
     */
    static float fontScale = 1;

    protected CommonHeaderView mHeaderView;
    protected Activity mActivity;

    protected BlockDialog mBlockDialog;

    @Override
    public Resources getResources() {
        // Every lookup is passed through DisplayUtil with the current scale, so the scale reaches
        // resources fetched at any time.
        Resources resources = super.getResources();
        return DisplayUtil.getResources(this, resources, fontScale);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context is wrapped before it is attached, so everything built from it already uses
        // the scale.
        newBase = DisplayUtil.attachBaseContext(newBase, fontScale);
        super.attachBaseContext(newBase);
    }

    public void setFontScale(float fontScale) {
        BaseActivity.fontScale = fontScale;
        DisplayUtil.recreate(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // mActivity must be set before the BlockDialog and the later callbacks use it.
        mActivity = this;
        mBlockDialog = new BlockDialog(mActivity);

        // Paired with unregister in onDestroy, so finished activities stop receiving events.
        EventBusManager.global().register(this);

        // Subclasses return true from getTranslate to get a transparent status bar with the layout
        // drawn behind it.
        setStatusColor(mActivity, getTranslate(), true, R.color.orange_FFBB28);
    }

    protected boolean getTranslate(){
        return false;
    }

    public void setStatusColor(Activity activity, boolean translucent,
                               boolean dark, @ColorRes int colorRes) {
        // Only on API 23 and later; on older versions the status bar is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            // 设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 设置系统栏可见性
            decorView.setSystemUiVisibility(
                    (dark ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0)
                            | (translucent ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN : 0)
            );
            window.setStatusBarColor(translucent ? Color.TRANSPARENT
                    : ContextCompat.getColor(activity, colorRes));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause clears the flag and the next onResume sets it again, so the dead-service check
        // runs on each resume after a pause.
        if (!MyApplication.isAppOnForeground) {
            MyApplication.isAppOnForeground = true;
            if(AppHelper.isNewProfitServiceDead){
                AppHelper.getInstance().startNewProfitTask(mActivity);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyApplication.isAppOnForeground = false;
    }


    protected void setStatusBar() {
        StatusBarUtil.setColor(mActivity, Color.WHITE, 0);
    }

    /**
     * The layout must contain header_layout with header_left_title and left_back; if header_layout
     * is missing, mHeaderView is null and the next line throws.
     */
    public final void bindHeaderView() {
        mHeaderView = findViewById(R.id.header_layout);
        View leftTitleBtn = mHeaderView.findViewById(R.id.header_left_title);
        leftTitleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackBtnClick();
            }
        });

        View leftBack = mHeaderView.findViewById(R.id.left_back);
        leftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackBtnClick();
            }
        });

    }

    protected void setHeaderTitle(final int resId) {
        setHeaderTitle(getString(resId));
    }

    /**
     * When bindHeaderView was not called, the title view is looked up directly, and nothing
     * happens if it is absent.
     */
    public final void setHeaderTitle(String text) {
        if (mHeaderView != null) {
            mHeaderView.setHeaderTitle(text);
        } else {
            TextView titleView = (TextView) findViewById(R.id.header_center_title);
            if (titleView != null) {
                titleView.setText(text);
            }
        }
    }

    /**
     * The fallback path also makes the right title visible, because it may start hidden.
     */
    public final void setRightTitle(String text) {

        if (mHeaderView != null) {
            mHeaderView.setHeaderRightTitle(text);
        } else {
            TextView header_right_title = (TextView) findViewById(R.id.header_right_title);
            if (header_right_title != null) {
                header_right_title.setText(text);
                ViewUtils.visible(header_right_title);
            }
        }
    }

    protected void onBackBtnClick() {
        // The activity finishes first, and then the soft keyboard is hidden.
        finish();
        ViewUtils.hideSoftInput(mActivity);
    }

    protected void onInitError(boolean isFinish) {
        ToastUtils.show(this, "发生错误，请重试");
        if (isFinish) finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.global().unregister(this);
    }

    public void onEventMainThread(NewOrder order) {
        // Only a non-null NewOrder starts the profit query.
        if(order != null){
            hasNewOrder();
        }
    }

    /**
     * 响应新订单事件
     */
    public void hasNewOrder() {
        // Uses the newProfitTime stored in AppHelper, not the field in NewProService, and a
        // non-zero reply moves that stored time forward.
        final String id = AppHelper.getInstance().getIdCard();
        WebService.getInstance().newProfit(true, id,
                AppHelper.getInstance().getNewProfitTime(),
                new MyAppServerCallBack<NewProfitEntity>() {

            @Override
            public void onSucceed(NewProfitEntity data) {
                if(data != null && data.profit != null && !"0".equals(data.profit)){
                    AppHelper.getInstance().setNewProfitTime(data.time);
                    NewProfitEntity saved = AppHelper.getInstance().getNewProfitEntity();
                    // The new profit is announced when nothing is saved or when the times differ,
                    // e.g. saved 1000 and received 2000; a second reply with 2000 is suppressed
                    // once this one is saved.
                    if(saved == null ||
                            ((saved.time != null && data.time != null && saved.time.longValue() != data.time.longValue()))){
                        // The amount is converted by AmountUtils.changeF2Y before it is spoken.
                        MediaUtil.moneyVoice(AmountUtils.changeF2Y(data.profit));
                        DialogUtils.showNewProfitDialog(mActivity, data, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Closing the dialog refreshes the main screen only when this
                                // activity is MainActivity.
                                if (mActivity instanceof MainActivity) {
                                    ((MainActivity) mActivity).mainRefresh();
                                }
                            }
                        });
                        // Saving after the dialog is shown lets the next reply with the same time
                        // be filtered out.
                        AppHelper.getInstance().saveNewProfitEntity(data);
                    }
                }
            }
            @Override
            public void onError(int code, String msg) {
            }
            @Override
            public void onFailed(Throwable ex) {
            }
        });
    }

    protected void sysUpdate() {
        WebService.getInstance().sysUpdate(true, new MyAppServerCallBack<SysUpdateTask.ResJO>() {

            @Override
            public void onSucceed(final SysUpdateTask.ResJO data) {
                // Nothing is shown unless the reply reports an update.
                if (data != null && data.isUpdate()) {
                    if (data.isMustUpdate()) {
                        DialogUtils.showOneBtn(mActivity, "升级提醒", "请升级到最新版本？", "确定", false, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The forced-update handler acts only on BUTTON_NEGATIVE and does
                                // not dismiss the dialog itself.
                                if (which == DialogInterface.BUTTON_NEGATIVE) {
                                    // An empty package link opens nothing.
                                    if (MyTextUtils.isNotEmpty(data.pkgUrl)) {
                                        Uri uri = Uri.parse(data.pkgUrl);
                                        Intent intent = new Intent(Intent.ACTION_VIEW , uri);
                                        // A chooser lets the user pick which app opens the link.
                                        mActivity.startActivity(Intent.createChooser(intent, "请选择"));
                                    }
                                }
                            }
                        });
                    } else {
                        DialogUtils.showTwoBtn(mActivity, "升级提醒", "是否升级最新版本？", "取消", "确定", false, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which){
                                    // In the optional dialog the positive button only closes it,
                                    // and the negative button closes it and opens the link.
                                    case DialogInterface.BUTTON_POSITIVE:
                                        dialog.dismiss();
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        dialog.dismiss();
                                        if (MyTextUtils.isNotEmpty(data.pkgUrl)) {
                                            Uri uri = Uri.parse(data.pkgUrl);
                                            Intent intent = new Intent(Intent.ACTION_VIEW , uri);
                                            mActivity.startActivity(Intent.createChooser(intent, "请选择"));
                                        }
                                        break;
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                /**
                 * 没返回更新时不提示
                 */
            }

            @Override
            public void onFailed(Throwable ex) {
                /**
                 * 失败不用处理
                 */
            }
        });
    }
}
