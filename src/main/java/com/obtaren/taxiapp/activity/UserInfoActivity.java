/*
 * Shows the logged-in driver's name, ID card, phone, bank card and bank-card phone, and starts the
 * activity that ActivityNav opens through startUpPicActivity. Each value is passed through
 * MyTextUtils.xingstr and set as the hint of its TextView. onCreate's order matters: the layout is
 * set before ButterKnife.inject so the views exist, and mDriverInfoEntity is loaded before
 * intiView reads it.
 */
package com.obtaren.taxiapp.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.obtaren.taxiapp.AppHelper;
import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.navi.ActivityNav;
import com.obtaren.taxiapp.util.Log;
import com.obtaren.taxiapp.util.MyTextUtils;
import com.obtaren.taxiapp.webserver.result.DriverInfoEntity;

public class UserInfoActivity extends BaseActivity {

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

    /**
     * Assigned only in onCreate from AppHelper's stored user data, so later changes to that data
     * do not reach this screen.
     */
    DriverInfoEntity mDriverInfoEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        bindHeaderView();
        ButterKnife.inject(this);
        mDriverInfoEntity = AppHelper.getInstance().getUserBaseData().getLoginDriverInfo();
        // A logged-in driver is required, since mDriverInfoEntity is dereferenced here before any
        // view is filled.
        Log.e("e", mDriverInfoEntity.userTel);
        intiView();
    }

    private void intiView() {
        // The values go into the hint, not the text, so they take hint styling and getText on
        // these views stays empty.
        name.setHint(MyTextUtils.xingstr(mDriverInfoEntity.userRealName));
        idCard.setHint(MyTextUtils.xingstr(mDriverInfoEntity.idCard));
        Log.e("a", mDriverInfoEntity.idCard);
        phone.setHint(MyTextUtils.xingstr(mDriverInfoEntity.userTel));
        bankNum.setHint(MyTextUtils.xingstr(mDriverInfoEntity.bankCard));
        bankCardPhone.setHint(MyTextUtils.xingstr(mDriverInfoEntity.userBankMobile));
    }

    /**
     * Runs through the listener the injector puts on update_pic. It hands ActivityNav the
     * mActivity inherited from BaseActivity as the launching context.
     */
    @OnClick(R.id.update_pic)
    void updatePic() {
        ActivityNav.getInstance().startUpPicActivity(mActivity);
    }
}
