/*
 * Shows short user messages through two lazily created, process-wide CommonToastView instances,
 * one for toasts and one for alerts, plus a snackbar tied to an Activity's window. Every public
 * toast helper goes through showToast and every alert helper through showAlert, so each kind
 * reuses the same view object after the first call.
 */
package com.obtaren.taxiapp.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sun.easysnackbar.EasySnackBar;
import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.ui.CommonToastView;

public final class ToastUtils {

    /**
     * Created on the first showToast call with that call's Context and then kept for the life of
     * the process, so later calls reuse it whatever context they pass.
     */
    private static CommonToastView mToastView;
    /**
     * Created lazily like mToastView, but through the constructor that takes true; showAlert is
     * its only user.
     */
    private static CommonToastView mAlertView;

    /**
     * 显示Toast
     */
    public static void showToast(Context context, String text, boolean isSuccess) {
        if (mToastView == null) {
            mToastView = new CommonToastView(context);
        }
        mToastView.show(text, isSuccess);
    }

    /**
     * 显示Alert
     */
    private static void showAlert(Context context, String text, boolean isSuccess, boolean isCount) {
        if (mAlertView == null) {
            mAlertView = new CommonToastView(context, true);
        }
        mAlertView.show(text, isSuccess, isCount);
    }

    // 显示 alert 失败
    public static void showAlertFail(Context context, String text) {
        showAlert(context, text, true, false);
    }

    // 显示 alert 成功
    public static void showAlertSuccess(Context context, String text) {
        showAlert(context, text, false, false);
    }

    /**
     * 显示Toast
     */
    public static void show(Context context, String text) {
        showToast(context, text, false);
    }

    /**
     * 显示成功的Toast
     */
    public static void showSuccess(Context context, String text) {
        showToast(context, text, true);
    }

    /**
     * 显示Toast
     */
    public static void showFailure(Context context, String text) {
        showToast(context, text, false);
    }

    /**
     * 显示网络连接超时的Toast
     */
    public static void showError(Context context) {
        showToast(context, "网络连接超时，请稍后再试！", true);
    }

    /**
     * 显示发生错误的Toast
     */
    public static void showClientError(Context context) {
        showToast(context, "发生错误", true);
    }

    /**
     * 显示保存图片失败Toast
     */
    public static void showSavePicFail(Context context) {
        showToast(context, "保存图片失败", true);
    }

    public static void snackbar(Activity context, String text) {
        // The snackbar is attached to the root of the Activity's decor view, so the caller must be
        // an Activity that has a window.
        View decorView = context.getWindow().getDecorView();
        View contentView = EasySnackBar.convertToContentView(decorView.getRootView(), R.layout.snackbar_layout);
        // snackbar_layout must contain a TextView with id text, otherwise the lookup yields null
        // and setText throws.
        TextView content = (TextView)contentView.findViewById(R.id.text);
        content.setText(text);
        EasySnackBar.make(decorView.getRootView(), contentView, 0, true).show();
    }
}
