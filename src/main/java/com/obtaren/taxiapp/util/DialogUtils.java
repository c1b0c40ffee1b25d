/*
 * Builds, shows and returns the app's pop-up dialogs through static factory methods, most of which
 * create an AlertDialog, show it, and only then put a custom layout into its window so that layout
 * replaces the one AlertDialog installs when first shown. Button taps go back to the caller
 * through a DialogInterface.OnClickListener, tagged with BUTTON1 or BUTTON2. Several dialogs leave
 * dismissing to that listener. The photo chooser adds a flow of its own: check a runtime
 * permission, explain it in a second dialog, request it, and only then call the caller's
 * PhotoDialogInterface. Every returned dialog is already visible, so callers only keep the
 * reference to dismiss it or read it from their listener.
 */
package com.obtaren.taxiapp.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.activity.LoginActivity;
import com.obtaren.taxiapp.adapter.ActionDialogAdapter;
import com.obtaren.taxiapp.adapter.ListChooseAdapter;
import com.obtaren.taxiapp.android.ImageLoaderHelper;
import com.obtaren.taxiapp.navi.ActivityNav;
import com.obtaren.taxiapp.ui.CommonActionDialog;
import com.obtaren.taxiapp.ui.RecyclerViewItemClickListener;
import com.obtaren.taxiapp.ui.TextClickableSpan;
import com.obtaren.taxiapp.webserver.result.AdDetail;
import com.obtaren.taxiapp.webserver.result.NewProfitEntity;
import com.obtaren.taxiapp.webserver.url.BaseUrl;
import com.obtaren.taxiapp.webview.data.OpenHttpUrlData;

import java.util.ArrayList;
import java.util.List;

/**
 * Each factory here is static, so no instance is needed; the caller supplies the Context or
 * Activity that owns the dialog window.
 */
public class DialogUtils {
    private CommonActionDialog mChooseDialog;
    private List<ActionDialogAdapter.FontColor> mColorStrList = new ArrayList<>();
    private List<Integer> mList = new ArrayList<>();
    /**
     * Aliases of the platform's deprecated AlertDialog constants, the same values as
     * BUTTON_POSITIVE and BUTTON_NEGATIVE. The custom layouts have no real AlertDialog buttons, so
     * these are only tags passed as `which` for callers to compare against. Most dialogs report
     * the left view as BUTTON1 and the right view as BUTTON2, but showWorkDialog reports its right
     * button as BUTTON1.
     */
    public final static int BUTTON1 = AlertDialog.BUTTON1;
    public final static int BUTTON2 = AlertDialog.BUTTON2;

    /**
     * Used in showPhotoDialog as action identifiers for the rows of the chooser, not as arguments
     * to startActivityForResult in this class.
     */
    public static final int REQUEST_CAPTURE_IMAGE = 20121;
    public static final int REQUEST_SELECT_IMAGE = 20122;

    /**
     * Shows a two-row action sheet, with take photo first and choose from album second. Each row
     * first checks the permission it needs. If that permission is already granted, the matching
     * PhotoDialogInterface method runs at once. If not, an explanation dialog appears, and its
     * confirm button starts an XXPermissions request whose success runs the same callback. The
     * returned chooser has already been shown and dismisses itself on any row tap.
     */
    public static CommonActionDialog showPhotoDialog(final Activity activity, String Title, String content, final PhotoDialogInterface photoDialogInterface) {
        List<ActionDialogAdapter.FontColor> colorStrList = new ArrayList<>();
        // This local list shadows the instance field of the same name, and its order must match
        // colorStrList row by row. A tap on the second row gives position 1, which maps to
        // REQUEST_SELECT_IMAGE and takes the gallery branch.
        List<Integer> mList = new ArrayList<>();
        colorStrList.add(new ActionDialogAdapter.FontColor("拍照", R.color.white, R.mipmap.home_butten));
        mList.add(REQUEST_CAPTURE_IMAGE);
        mList.add(REQUEST_SELECT_IMAGE);
        colorStrList.add(new ActionDialogAdapter.FontColor("从相册选择", R.color.white, R.mipmap.home_butten));
        final CommonActionDialog mChooseDialog = new CommonActionDialog(activity);
        mChooseDialog.addOnClickListener(new RecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The chooser is dismissed before any follow-up dialog or callback, so it never
                // stays behind the permission dialog or the camera and gallery screens.
                mChooseDialog.dismiss();
                int code = mList.get(position);
                if (code == REQUEST_CAPTURE_IMAGE) {
                    // This is only a check of the current grant; the system request below runs
                    // only after the user confirms the explanation dialog.
                    int checkPermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
                    if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                        // The explanation dialog has cancel on the left (BUTTON1) and confirm on
                        // the right (BUTTON2). It is cancelable, so the back key or an outside tap
                        // simply drops the photo action.
                        showTwoBtn(activity, "权限申请", "相机权限用于修改用户自定义头像展示", "取消", "确定", true, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case BUTTON1: {
                                        dialog.dismiss();
                                        break;
                                    }
                                    case BUTTON2: {
                                        dialog.dismiss();
                                        // The library reports the outcome asynchronously: a grant
                                        // calls takePic and a denial shows a short toast. Neither
                                        // outcome reopens the chooser.
                                        XXPermissions.with(activity)
                                                .permission(Permission.CAMERA)
                                                .request(new OnPermission() {
                                                    @Override
                                                    public void hasPermission(List<String> granted, boolean isAll) {
                                                        // The callback may be null; the dialogs and the
                                                        // permission request still run, but nothing happens
                                                        // after a grant.
                                                        if (photoDialogInterface != null) {
                                                            photoDialogInterface.takePic();
                                                        }
                                                    }

                                                    @Override
                                                    public void noPermission(List<String> denied, boolean quick) {
                                                        ToastUtils.show( activity, "缺少必要权限");
                                                    }
                                                });
                                    }
                                }
                            }
                        });
                    } else {
                        if (photoDialogInterface != null) {
                            photoDialogInterface.takePic();
                        }
                    }
                } else if (code == REQUEST_SELECT_IMAGE) {
                    // The grant check looks only at READ_EXTERNAL_STORAGE, while the request below
                    // asks for the whole storage group.
                    int checkPermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
                    Log.e("Test", "读写权限用于修改用户自定义头像展示");
                    if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                        showTwoBtn(activity, "权限申请", "读写权限用于修改用户自定义头像展示", "取消", "确定", true, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case BUTTON1: {
                                        dialog.dismiss();
                                        break;
                                    }
                                    case BUTTON2: {
                                        dialog.dismiss();
                                        // Requesting the storage group covers both reading and
                                        // writing storage permissions in one system prompt.
                                        XXPermissions.with(activity)
                                                .permission(Permission.Group.STORAGE)
                                                .request(new OnPermission() {
                                                    @Override
                                                    public void hasPermission(List<String> granted, boolean isAll) {
                                                        if (photoDialogInterface != null) {
                                                            photoDialogInterface.choosePic();
                                                        }
                                                    }

                                                    @Override
                                                    public void noPermission(List<String> denied, boolean quick) {
                                                        ToastUtils.show( activity, "缺少必要权限");
                                                    }
                                                });
                                    }
                                }
                            }
                        });
                    } else {
                        if (photoDialogInterface != null) {
                            photoDialogInterface.choosePic();
                        }
                    }
                }
            }
        });
        // The prompt and rows are set before show() so the sheet opens fully filled in.
        mChooseDialog.setTopPrompt(Title, content);
        mChooseDialog.addDialogContent(colorStrList);
        mChooseDialog.show();
        return mChooseDialog;
    }

    /**
     * Implemented by screens that change the avatar. takePic runs once camera access is available
     * and choosePic once storage access is available.
     */
    public interface PhotoDialogInterface{
        void takePic();
        void choosePic();
    }

    /**
     * 同意语音读报的弹窗
     *
     * @param context context
     * @param btnCallBack listener
     * @return Dialog
     */
    public static Dialog voiceSettingDialog(final Context context, String preView, final String uris, DialogInterface.OnClickListener btnCallBack) {

        // setCanceledOnTouchOutside(false) blocks only outside taps; cancelable is left at its
        // default, so the back key can still close this dialog without calling the listener.
        final Dialog dlg = new AlertDialog.Builder(context).create();
        dlg.setCanceledOnTouchOutside(false);
        dlg.show();
        Window window = dlg.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when its own content has no input fields;
        // clearing it lets the soft keyboard appear for fields in the custom layout.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(R.layout.agree_voice_layout);
        TextView mLeftBtn = (TextView) window.findViewById(R.id.left_btn);
        TextView mRightBtn = (TextView) window.findViewById(R.id.right_btn);
        TextView mContent = (TextView) window.findViewById(R.id.content);
        TextView teach = (TextView) window.findViewById(R.id.teach);
        // A null or empty preview hides the content line, so the layout collapses to the buttons
        // and the help link.
        if (MyTextUtils.isNotEmpty(preView)) {
            ViewUtils.visible(mContent);
            mContent.setText(preView);
        } else {
            ViewUtils.gone(mContent);
        }
        // Opens the explanation page at `uris` in the in-app web view and leaves this dialog open
        // underneath.
        teach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //打开H5说明页
                ActivityNav.getInstance().startCommonWebViewActivity(context, new OpenHttpUrlData(uris));
            }
        });
        // Neither button dismisses the dialog, so the listener must call dismiss on the
        // DialogInterface it receives. With a null listener both buttons do nothing.
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnCallBack != null) {
                    btnCallBack.onClick(dlg, BUTTON1);
                }
            }
        });
        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnCallBack != null) {
                    btnCallBack.onClick(dlg, BUTTON2);
                }
            }
        });
        return dlg;
    }

    /**
     * 软件用户协议窗口
     */
    public static Dialog showAgreeDialog(final Context context, DialogInterface.OnClickListener btnCallBack) {

        // Both outside taps and the back key are disabled here. The only way to close this dialog
        // is through the listener, which must dismiss it on either button.
        final Dialog dlg = new AlertDialog.Builder(context).create();
        dlg.setCanceledOnTouchOutside(false);
        dlg.setCancelable(false);
        dlg.show();
        Window window = dlg.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(R.layout.agree_dialog_layout);
        TextView mContent = (TextView) window.findViewById(R.id.content);
        TextView mTitle = (TextView) window.findViewById(R.id.title);
        TextView mLeftBtn = (TextView) window.findViewById(R.id.left_btn);
        TextView mRightBtn = (TextView) window.findViewById(R.id.right_btn);
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        mTitle.setText("个人信息保护提示");
        // Each span opens its policy page in the web view and leaves the agreement dialog open, so
        // the user returns to it afterwards.
        TextClickableSpan yongHu = new TextClickableSpan() {
            @Override
            public void onClick(View view) {
                ActivityNav.getInstance().startCommonWebViewActivity(context, new OpenHttpUrlData(BaseUrl.YONG_HU));
            }
        };
        TextClickableSpan yinSi = new TextClickableSpan() {
            @Override
            public void onClick(View view) {
                ActivityNav.getInstance().startCommonWebViewActivity(context, new OpenHttpUrlData(BaseUrl.YING_SI));
            }
        };
        SpannableStringBuilder yongHuXieYi = new SpannableStringBuilder("《用户协议》");
        SpannableStringBuilder yinSiZhengCe = new SpannableStringBuilder("《隐私政策》");
        // The range 0 to 6 covers all six characters of each bracketed title, so the whole title
        // is clickable. The spans are set before the titles are appended, and appending a Spanned
        // to a SpannableStringBuilder copies its spans over.
        yongHuXieYi.setSpan(yongHu, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        yinSiZhengCe.setSpan(yinSi, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The colour span is added separately because the clickable span alone does not set the
        // text colour used for the link titles.
        yongHuXieYi.setSpan(new ForegroundColorSpan(Color.parseColor("#ef7b05")), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        yinSiZhengCe.setSpan(new ForegroundColorSpan(Color.parseColor("#ef7b05")), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.append("欢迎使用星驰，我们将通过").append(yongHuXieYi).append("和").append(yinSiZhengCe).append("，帮助您了解我们为您提供的服务，我们如何处理个人信息以及您享有的权利。我们会严格按照相关法律法规要求，采取各种安全措施来保护您的个人信息，点击“同意”按钮，表示您已知情并同意以上协议和以下约定。\n" +
                "1、为了保障软件和安全运行和账户安全，我们会申请收集您的设备信息IMEI、IMSI、MAC，软件安装列表。\n" +
                "2、上传或拍摄照片，需要使用您的存储、相机。\n" +
                "3、我们获取GPS作为车辆的实时位置，以便乘客快速查看车辆当前的位置。\n" +
                "4、我们为您提供注销和投诉渠道。\n" +
                "5、为确保本应用处于关闭或后台运行状态下可正常接收到客户端推送的信息，本应用须使用(自启动)能力，当您打开内容类推送消息，在征得您的明确同意后，会跳转打开相关内容。在未征得您同意的情况下，则不会有自启动或关联启动。");
        // Without LinkMovementMethod, taps on the TextView would never reach the clickable spans.
        // The transparent highlight keeps the tapped title from being shaded.
        mContent.setMovementMethod(LinkMovementMethod.getInstance());
        mContent.setText(spannable);
        mContent.setHighlightColor(context.getResources().getColor(android.R.color.transparent));

        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnCallBack != null) {
                    btnCallBack.onClick(dlg, BUTTON1);
                }
            }
        });
        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnCallBack != null) {
                    btnCallBack.onClick(dlg, BUTTON2);
                }
            }
        });
        return dlg;
    }

    /**
     * The cancelable flag drives both outside taps and the back key. The dialog sits at the top of
     * the screen and has only a close icon. That icon reports BUTTON1 to the listener if one is
     * given; otherwise the dialog dismisses itself.
     */
    public static AlertDialog showAlertDialog(Context context, String title, String contentText, boolean cancelable, DialogInterface.OnClickListener btnCallBack) {

        final AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.setCanceledOnTouchOutside(cancelable);
        dlg.setCancelable(cancelable);
        dlg.show();
        Window window = dlg.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setContentView(R.layout.alert_dialog);
        window.setGravity(Gravity.TOP);//让弹窗居顶
        TextView dialogTitle = (TextView) window.findViewById(R.id.title);
        TextView mContent = (TextView) window.findViewById(R.id.content);
        ImageView colse = (ImageView) window.findViewById(R.id.close);
        if (MyTextUtils.isNotEmpty(title)) {
            ViewUtils.visible(dialogTitle);
            dialogTitle.setText(title);
        } else {
            ViewUtils.gone(dialogTitle);
        }
        if (MyTextUtils.isNotEmpty(contentText)) {
            ViewUtils.visible(mContent);
            mContent.setText(contentText);
        } else {
            ViewUtils.gone(mContent);
        }
        ViewUtils.visible(colse);
        colse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (btnCallBack != null) {
                    btnCallBack.onClick(dlg, BUTTON1);
                } else {
                    dlg.dismiss();
                }
            }
        });
        return dlg;
    }

    /**
     * The left button only dismisses, without calling the listener. The right button dismisses
     * first and then reports BUTTON1, so the listener receives a dialog that is already closed.
     */
    public static Dialog showWorkDialog(final Context context, DialogInterface.OnClickListener btnCallBack) {
        final AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.setCanceledOnTouchOutside(false);
        dlg.setCancelable(false);
        dlg.show();
        Window window = dlg.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setContentView(R.layout.alert_work_dialog);
        window.findViewById(R.id.left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
            }
        });
        window.findViewById(R.id.right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
                if (btnCallBack != null) {
                    btnCallBack.onClick(dlg, BUTTON1);
                }
            }
        });
        return dlg;
    }

    /**
     * This dialog cannot be cancelled and neither button dismisses it, so the listener must close
     * it on both BUTTON1 and BUTTON2.
     */
    public static Dialog showAttentionDialog(final Context context, DialogInterface.OnClickListener btnCallBack) {
        final AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.setCanceledOnTouchOutside(false);
        dlg.setCancelable(false);
        dlg.show();
        Window window = dlg.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setContentView(R.layout.dialog_attention);
        TextView mLeftBtn = (TextView) window.findViewById(R.id.left_btn);
        TextView mRightBtn = (TextView) window.findViewById(R.id.right_btn);
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnCallBack != null) {
                    btnCallBack.onClick(dlg, BUTTON1);
                }
            }
        });
        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnCallBack != null) {
                    btnCallBack.onClick(dlg, BUTTON2);
                }
            }
        });
        return dlg;
    }

    /**
     * Passing an empty left text selects the single-button layout and hides the left view and its
     * divider. The one visible button is therefore the right one, which reports BUTTON2, not
     * BUTTON1.
     */
    public static Dialog showOneBtn(Context context, String title, String content, String btnText, boolean cancelAble, DialogInterface.OnClickListener btnCallBack) {
        return showDialog(context, title, content, "", 0, "", btnText, cancelAble, btnCallBack);
    }

    /**
     * With both texts non-empty, showDialog picks the two-button layout. The left button reports
     * BUTTON1 and the right reports BUTTON2; neither dismisses.
     */
    public static Dialog showTwoBtn(Context context, String title, String content, String leftBtnText, String rightBtnText, boolean cancelAble, DialogInterface.OnClickListener btnCallBack) {
        return showDialog(context, title, content, "", 0, leftBtnText, rightBtnText, cancelAble, btnCallBack);
    }

    /**
     * A non-empty editHint shows the input field, and editMax caps its length. The typed text is
     * not passed to the listener, so callers read it from the dialog's edit_text view.
     */
    public static Dialog showEdit(Context context, String title, String content, String editHint, int editMax, String leftBtnText, String rightBtnText, boolean cancelAble, DialogInterface.OnClickListener btnCallBack) {
        return showDialog(context, title, content, editHint, editMax, leftBtnText, rightBtnText, cancelAble, btnCallBack);
    }

    /**
     * This is the shared builder behind showOneBtn, showTwoBtn and showEdit. It shows the dialog
     * first and then inflates the layout, then reveals or hides the title, content, edit area and
     * buttons by whether their strings are empty. No button dismisses, so the listener owns
     * closing.
     */
    private static Dialog showDialog(final Context context, String title, String content, String editHint, int editMaxLength, String leftBtnText, String rightBtnText, boolean cancelable, DialogInterface.OnClickListener btnCallBack) {

        final Dialog dlg = new AlertDialog.Builder(context).create();
        dlg.setCanceledOnTouchOutside(cancelable);
        dlg.setCancelable(cancelable);
        dlg.show();
        Window window = dlg.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // The layout depends on the button texts. For example, ("", "OK") gives dialog_layout and
        // ("Cancel", "OK") gives two_dialog_layout.
        if (MyTextUtils.isNotEmpty(leftBtnText) && MyTextUtils.isNotEmpty(rightBtnText)) {
            window.setContentView(R.layout.two_dialog_layout);
        } else {
            window.setContentView(R.layout.dialog_layout);
        }
        TextView dialogTitle = (TextView) window.findViewById(R.id.title);
        TextView dialogContent = (TextView) window.findViewById(R.id.content);

        View dialogEditLayout = window.findViewById(R.id.edit_layout);
        EditText dialogEditText = (EditText) window.findViewById(R.id.edit_text);
        TextView dialogEditLength = (TextView) window.findViewById(R.id.edit_length);

        TextView mLeftBtn = (TextView) window.findViewById(R.id.left_btn);
        View line = window.findViewById(R.id.line);
        TextView mRightBtn = (TextView) window.findViewById(R.id.right_btn);
        if (MyTextUtils.isNotEmpty(title)) {
            ViewUtils.visible(dialogTitle);
            dialogTitle.setText(title);
        } else {
            ViewUtils.gone(dialogTitle);
        }
        if (MyTextUtils.isNotEmpty(content)) {
            ViewUtils.visible(dialogContent);
            dialogContent.setText(content);
        } else {
            ViewUtils.gone(dialogContent);
        }
        // The input area appears only for a non-empty hint; showOneBtn and showTwoBtn pass "", so
        // it stays hidden there. The counter starts at "0/20" when editMaxLength is 20. The
        // LengthFilter blocks a 21st character, and afterTextChanged updates the counter to, for
        // example, "5/20" after five characters. An editMaxLength of 0 with a hint allows no input
        // at all.
        if (MyTextUtils.isNotEmpty(editHint)) {
            ViewUtils.visible(dialogEditLayout);
            dialogEditText.setHint(editHint);
            dialogEditLength.setText(dialogEditText.length() + "/" + editMaxLength);
            dialogEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(editMaxLength)});
            dialogEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    dialogEditLength.setText(dialogEditText.length() + "/" + editMaxLength);
                }
            });
        } else {
            ViewUtils.gone(dialogEditLayout);

        }
        if (MyTextUtils.isNotEmpty(leftBtnText)) {
            ViewUtils.visible(mLeftBtn);
            mLeftBtn.setText(leftBtnText);
        } else {
            // The divider between the buttons is hidden along with the left button so no stray
            // line is left beside the single right button.
            ViewUtils.gone(mLeftBtn, line);
        }
        if (MyTextUtils.isNotEmpty(rightBtnText)) {
            ViewUtils.visible(mRightBtn);
            mRightBtn.setText(rightBtnText);
        } else {
            ViewUtils.gone(mRightBtn);
        }
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnCallBack != null) {
                    btnCallBack.onClick(dlg, BUTTON1);
                }
            }
        });
        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnCallBack != null) {
                    btnCallBack.onClick(dlg, BUTTON2);
                }
            }
        });
        return dlg;
    }

    /**
     * The title argument fills the content view and the content argument becomes the button label.
     * The dialog cannot be cancelled; its only button dismisses it and there is no callback.
     */
    public static Dialog HintDialog(final Context context, String title, String content) {

        final Dialog dlg = new AlertDialog.Builder(context).create();
        dlg.setCanceledOnTouchOutside(false);
        dlg.setCancelable(false);
        dlg.show();
        Window window = dlg.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setContentView(R.layout.hint_dialog);

        TextView mContent = (TextView) window.findViewById(R.id.content);
        TextView mCommit__tv = (TextView) window.findViewById(R.id.commit);
        mContent.setText(title);
        mCommit__tv.setText(content);
        mCommit__tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        return dlg;
    }

    /**
     * The two buttons differ in order. Cancel dismisses first and then reports BUTTON1. Confirm
     * reports BUTTON2 while the dialog is still showing and then dismisses. Both close the dialog
     * whatever the listener does, and a null listener just closes it.
     */
    public static Dialog NavigationDialog(final Context context, String title, DialogInterface.OnClickListener btnCallBack) {

        final Dialog dlg = new AlertDialog.Builder(context).create();
        dlg.setCanceledOnTouchOutside(false);
        dlg.setCancelable(false);
        dlg.show();
        Window window = dlg.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setContentView(R.layout.activity_navigation);
        TextView mTitle = (TextView) window.findViewById(R.id.content);
        TextView noCommit = (TextView) window.findViewById(R.id.cancel_tv);
        TextView commit = (TextView) window.findViewById(R.id.commit_tv);
        mTitle.setText(title);

        noCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (btnCallBack != null)
                    btnCallBack.onClick(dlg, BUTTON1);
            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnCallBack != null)
                    btnCallBack.onClick(dlg, BUTTON2);
                dlg.dismiss();
            }
        });
        return dlg;
    }

    /**
     * The message and button texts are fixed in code. The button opens the login screen only when
     * the context is an Activity, since starting LoginActivity here needs one; in every case it
     * then dismisses the dialog.
     */
    public static Dialog CommitReLoginDialog(final Context context) {

        final Dialog dlg = new AlertDialog.Builder(context).create();
        dlg.setCanceledOnTouchOutside(false);
        dlg.setCancelable(false);
        dlg.show();
        Window window = dlg.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setContentView(R.layout.commit_dialog);
        TextView commit__tv = (TextView) window.findViewById(R.id.commit_login_tv);
        TextView mContent__tv = (TextView) window.findViewById(R.id.content);
        mContent__tv.setText("密码更改成功");
        commit__tv.setText("前 往 重 新 登 录");
        commit__tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                }
                dlg.dismiss();
            }
        });
        return dlg;
    }

    /**
     * Same flow as CommitReLoginDialog, but the layout's own texts are kept and no dialog is
     * returned, so the caller cannot dismiss it except through the button.
     */
    public static void CommitLoginDialog(final Context context) {

        final Dialog dlg = new AlertDialog.Builder(context).create();
        dlg.setCanceledOnTouchOutside(false);
        dlg.setCancelable(false);
        dlg.show();
        Window window = dlg.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setContentView(R.layout.commit_dialog);
        TextView commit__tv = (TextView) window.findViewById(R.id.commit_login_tv);
        commit__tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                }
                dlg.dismiss();
            }
        });
    }

    /**
     * 弹窗刷新验证码
     * @param context 上下文
     * @param bitmap 校验码图片
     * @param l 回调
     * @param onClickImgListener 点击图片回调
     */
    public static Dialog CodeDialog(final Activity context, Bitmap bitmap, OnImageCodeListener l, OnClickImgListener onClickImgListener) {
        // This is a plain Dialog rather than an AlertDialog, 80% of the screen width; a
        // 1080-pixel-wide display gives 864. The submit button passes the typed code and the
        // dialog to the listener without dismissing, so the listener decides whether to close or
        // retry. Tapping the image hands the ImageView to the refresh listener to load a new code
        // picture. Both listeners are called without null checks, so both must be non-null.
        View inflate = LayoutInflater.from(context).inflate(R.layout.code_dialog, null);
        final Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A window feature must be requested before content is added, so this call has to come
        // before show() and setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        Display d = context.getWindowManager().getDefaultDisplay();//获取屏幕宽、高用
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();//获取对话框当前的参数值
        // The width is applied after show() and before the content is set; the height is left at
        // what the window already has.
        params.width = (int) (d.getWidth() * 0.8);
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setContentView(inflate);
        ImageView imgCode = (ImageView) inflate.findViewById(R.id.img_code);
        final EditText editImgCode = (EditText) inflate.findViewById(R.id.edit_img_code);
        imgCode.setImageBitmap(bitmap);
        Button commit = (Button) inflate.findViewById(R.id.commit);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               l.callBack(editImgCode.getText().toString(),dialog);
            }
        });
        imgCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickImgListener.refresh(imgCode);
            }
        });
        return dialog;
    }
    public interface OnImageCodeListener{
        void callBack(String code,Dialog dialog);
    }
    public interface OnClickImgListener{
        void refresh(ImageView imageView);
    }
    /**
     * 新的收益弹窗
     */
    public static AlertDialog showNewProfitDialog(Context context, NewProfitEntity profit, final DialogInterface.OnClickListener callback) {
        // Both outside taps and the back key are disabled. The amount goes through
        // AmountUtils.changeF2Y before display. A null time leaves the layout's default text in
        // the time view. The confirm button reports BUTTON1 to the callback, which must dismiss;
        // without a callback the dialog dismisses itself. profit must be non-null.
        final AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.setCanceledOnTouchOutside(false);
        dlg.setCancelable(false);
        dlg.show();
        Window window = dlg.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setContentView(R.layout.new_profit_dialog);
        window.setWindowAnimations(R.style.picker_view_scale_anim);
        TextView moneyDes = (TextView) window.findViewById(R.id.money_des);
        TextView money = (TextView) window.findViewById(R.id.money);
        TextView time = (TextView) window.findViewById(R.id.time);
        View commit = window.findViewById(R.id.commit);
        moneyDes.setText(profit.profitDes);
        money.setText(AmountUtils.changeF2Y(profit.profit));
        if (profit.time!=null){
            time.setText(TimeUtils.getDate(profit.time, "yyyy-MM-dd HH:mm"));
        }
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onClick(dlg, BUTTON1);
                } else {
                    dlg.dismiss();
                }
            }
        });
        return dlg;
    }

    /**
     * 首页广告
     */
    public static AlertDialog showHomeAdDialog(Activity activity, final AdDetail adDetail) {
        // The image is 80% of the window width, with a height of 1.5 times that width. It is
        // loaded and made tappable only when the ad has an image. A tap opens the link and closes
        // the dialog only when a link exists; otherwise the tap is ignored. The close view always
        // dismisses.
        final AlertDialog dlg = new AlertDialog.Builder(activity).create();
        dlg.setCanceledOnTouchOutside(false);
        dlg.setCancelable(false);
        dlg.show();
        Window window = dlg.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setContentView(R.layout.home_ad_dialog);
        ImageView imageView = (ImageView) window.findViewById(R.id.img);
        int windowWidth = ViewUtils.getWindowWidth(activity);
        int width = (int) (windowWidth * 0.8f);
        imageView.getLayoutParams().width = width;
        //宽高比为2:3的图片
        int height = (int) ((float) width / 2 * 3);
        imageView.getLayoutParams().height = height;
        if (MyTextUtils.isNotEmpty(adDetail.image)) {
            ImageLoaderHelper.displayAvatar(adDetail.image, imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MyTextUtils.isNotEmpty(adDetail.link)) {
                        ActivityNav.getInstance().startCommonWebViewActivity(activity, new OpenHttpUrlData(adDetail.link));
                        dlg.dismiss();
                    }
                }
            });
        }
        window.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        return dlg;
    }

    /**
     * 列表对话框
     *
     * @ param cancelable 点击外部/返回键是否关闭对话框
     * @ param selectedValue 对话框中已选中的值比如(男),没有可以传空
     * @ param items 列表对话框中的列表项
     * @ param onItemClickListener 列表项点击事件
     */
    public static Dialog showChooseDialog(Activity activity, String title, String selectedValue, String[] items, boolean cancelable, AdapterView.OnItemClickListener onItemClickListener) {
        // The soft keyboard is hidden first so it does not cover the sheet that slides up from the
        // bottom.
        ViewUtils.hideSoftInput(activity);
        final Dialog dlg = new Dialog(activity);
        dlg.setCanceledOnTouchOutside(cancelable);
        dlg.setCancelable(cancelable);
        dlg.show();
        Window window = dlg.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置dialog宽满屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Removing the decor view padding lets the MATCH_PARENT width actually reach both screen
        // edges instead of stopping at the default dialog inset.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        window.setGravity(Gravity.BOTTOM);
        window.setContentView(R.layout.list_dialog);
        TextView dialogTitle = (TextView) window.findViewById(R.id.title);
        ListView listView = (ListView) window.findViewById(R.id.string_list);
        //当列表项超过5个,则让列表的高度小于窗体高度
        if (items != null && items.length > 5) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
            params.height = ViewUtils.dip2px(activity, 250);
            listView.setLayoutParams(params);
        }
        if (MyTextUtils.isNotBlank(title)) {
            dialogTitle.setText(title);
            ViewUtils.visible(dialogTitle);
        } else {
            ViewUtils.gone(dialogTitle);
        }
        // The adapter receives the selected value to mark the matching row. A null value simply
        // means no row is marked, as the parameter notes allow.
        ListChooseAdapter adapter = new ListChooseAdapter(activity, items, selectedValue);
        listView.setAdapter(adapter);
        // The sheet dismisses before forwarding the tap, so the caller's handler runs with it
        // already closed. With a null listener, taps do nothing and the sheet stays open until
        // cancelled, if cancelable allows.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onItemClickListener != null) {
                    dlg.dismiss();
                    onItemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });
        return dlg;
    }
}
