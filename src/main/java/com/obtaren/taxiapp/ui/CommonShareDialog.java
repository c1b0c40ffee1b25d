/*
 * Builds a bottom-anchored, cancelable share sheet whose buttons each hand the same
 * WeiXinShareData to a ShareUtils call, while the cancel button dismisses it. Every share listener
 * casts the context to Activity, so the context must be an Activity or a click throws
 * ClassCastException.
 */
package com.obtaren.taxiapp.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.share.ShareUtils;
import com.obtaren.taxiapp.webview.data.WeiXinShareData;

public class CommonShareDialog extends Dialog {
    private Button mCancelBtn;

    public CommonShareDialog(Context context, WeiXinShareData shareData) {
        this(context, 0, shareData);
    }

    public CommonShareDialog(Context context, int themeResId, WeiXinShareData shareData) {
        super(context, themeResId == 0 ? R.style.ActionSheetDialog : themeResId);
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.common_share_sheet_dialog, null);

        view.findViewById(R.id.wei_xin).setOnClickListener((v) -> {
            // The shared object is changed in place: the wei_xin button sets type 0 and
            // wei_xin_friend sets type 1, and the caller's instance keeps whichever type was set
            // last.
            shareData.type = 0;
            ShareUtils.shareToWX((Activity) context, shareData, "");
        });
        view.findViewById(R.id.wei_xin_friend).setOnClickListener((v) -> {
            shareData.type = 1;
            ShareUtils.shareToWX((Activity) context, shareData, "");
        });

        // The qq and qzone paths leave type as the last wei_xin click left it.
        view.findViewById(R.id.qq).setOnClickListener((v) -> {
            ShareUtils.shareToQQ((Activity) context, shareData);
        });
        view.findViewById(R.id.qzone).setOnClickListener((v) -> {
            ShareUtils.shareToQQZone((Activity) context, shareData);
        });

        mCancelBtn = (Button) view.findViewById(R.id.dialog_btn_cancel);
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
    }
}
