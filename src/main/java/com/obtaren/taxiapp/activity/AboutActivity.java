/*
 * Shows the about screen with two hotline views. Tapping either view dials its number: directly
 * when CALL_PHONE is granted, otherwise after an explanation dialog and a runtime permission
 * request.
 */
package com.obtaren.taxiapp.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;

import butterknife.ButterKnife;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.util.DialogUtils;
import com.obtaren.taxiapp.util.ToastUtils;

import java.util.List;

public class AboutActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        bindHeaderView();
        // Injection runs after setContentView so both hotline views exist when their click
        // listeners are attached.
        ButterKnife.inject(this);
    }

    /**
     * Called by the view injector with the tapped view; tell_1 selects the first number and any
     * other view keeps the default.
     */
    void tel(View view){

        String num = "0000-00000002";
        if(view.getId() == R.id.tell_1){
            num = "0000-00000001";
        }
        // finalNum is final so the anonymous dialog and permission callbacks can use it.
        final String finalNum = num;
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            // With the permission already granted, the dial screen opens without any dialog.
            mActivity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + finalNum)));
        }else {
            DialogUtils.showTwoBtn(this, "权限申请", "拨打电话权限用于客服热线呼叫", "取消", "确定", true, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The positive button only closes the dialog; the negative button closes it
                    // and then requests CALL_PHONE.
                    switch (which){
                        case DialogInterface.BUTTON_POSITIVE:
                            dialog.dismiss();
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            dialog.dismiss();
                            XXPermissions.with(mActivity)
                                    .permission(Manifest.permission.CALL_PHONE)
                                    .request(new OnPermission() {
                                        @Override
                                        public void hasPermission(List<String> granted, boolean isAll) {
                                            // The dial screen opens on any grant callback; isAll
                                            // is not checked.
                                            mActivity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + finalNum)));
                                        }
                                        @Override
                                        public void noPermission(List<String> denied, boolean quick) {
                                            // On denial only a toast is shown, and nothing is
                                            // dialled.
                                            ToastUtils.show(mActivity, "缺少必要权限");
                                        }
                                    });
                            break;
                    }
                }
            });
        }
    }
}
