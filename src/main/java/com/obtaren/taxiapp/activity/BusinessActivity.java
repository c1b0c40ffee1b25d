/*
 * Collects a company inquiry form (company name, contact name, phone, details), checks it, and
 * sends it to the web service; two buttons open the dialer with fixed numbers. checkForm copies
 * trimmed field values into the shared mBusinessBodyJO one by one and stops at the first empty
 * field. commit sends that object only when all four pass, blocking the screen with a dialog until
 * a callback arrives. The screen closes only after a successful submit.
 */
package com.obtaren.taxiapp.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.util.MyTextUtils;
import com.obtaren.taxiapp.util.ToastUtils;
import com.obtaren.taxiapp.webserver.WebService;
import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.request.BusinessBodyJO;
import com.obtaren.taxiapp.webserver.task.BusinessTask;

import java.util.List;

public class BusinessActivity extends BaseActivity {

    TextView comName;
    TextView name;
    TextView mobile;
    TextView content;

    /**
     * Reused across submit attempts; checkForm overwrites each field it reaches before commit
     * sends the object.
     */
    private BusinessBodyJO mBusinessBodyJO = new BusinessBodyJO();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business);
        bindHeaderView();
        // Runs after setContentView because the finder looks the ids up in the inflated layout.
        ButterKnife.inject(this);
    }

    void tel(View v) {
        String num = "";
        // The clicked view's id picks which fixed number to dial.
        switch (v.getId()) {
            case R.id.tell_1:
                num = "010-55501234";
                break;
            case R.id.tel_2:
                num = "13000000000";
                break;
        }
        // num is reassigned in the switch, so it is copied into a final local that the anonymous
        // callback can capture.
        final String finalNum = num;
        // CALL_PHONE is requested at run time; on grant ACTION_DIAL opens the dialer with the
        // number filled in, and on denial a toast reports the missing permission.
        XXPermissions.with(mActivity).permission(Permission.CALL_PHONE).request(new OnPermission() {

            @Override
            public void hasPermission(List<String> granted, boolean isAll) {
                mActivity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + finalNum)));
            }

            @Override
            public void noPermission(List<String> denied, boolean quick) {
                ToastUtils.show(mActivity, "缺少必要权限");
            }

        });
    }

    void commit() {
        if (checkForm()) {
            // The dialog is shown before the request, and each of the three callbacks dismisses it
            // so the form does not stay blocked.
            mBlockDialog.show();
            WebService.getInstance().business(true, mBusinessBodyJO, new MyAppServerCallBack<BusinessTask.ResJO>() {
                @Override
                public void onSucceed(BusinessTask.ResJO res) {
                    mBlockDialog.dismiss();
                    ToastUtils.show(mActivity, "提交成功");
                    // Only success closes the screen; on error or failure the typed values stay in
                    // place for another try.
                    finish();
                }

                @Override
                public void onError(int code, String msg) {
                    mBlockDialog.dismiss();
                    ToastUtils.showFailure(mActivity, msg);
                }

                @Override
                public void onFailed(Throwable t) {
                    mBlockDialog.dismiss();
                    ToastUtils.showError(mActivity);
                }
            });
        }
    }

    /**
     * Fields are read in screen order, trimmed, tested with MyTextUtils.isEmpty and stored
     * trimmed. The first empty one shows its own toast and returns false, so later fields are not
     * read: with a company name filled in and the name blank, companyName is stored, the name
     * toast appears, and mobile and content are left unchecked.
     */
    private boolean checkForm() {
        String c = comName.getText().toString().trim();
        if (MyTextUtils.isEmpty(c)) {
            ToastUtils.show(mActivity, "请输入单位名称");
            return false;
        }
        mBusinessBodyJO.companyName = c;
        String n = name.getText().toString().trim();
        if (MyTextUtils.isEmpty(n)) {
            ToastUtils.show(mActivity, "请输入姓名");
            return false;
        }
        mBusinessBodyJO.name = n;
        String m = mobile.getText().toString().trim();
        if (MyTextUtils.isEmpty(m)) {
            ToastUtils.show(mActivity, "请输入联系电话");
            return false;
        }
        mBusinessBodyJO.tel = m;
        String ct = content.getText().toString().trim();
        if (MyTextUtils.isEmpty(ct)) {
            ToastUtils.show(mActivity, "请输入内容");
            return false;
        }
        mBusinessBodyJO.details = ct;
        return true;
    }
}
