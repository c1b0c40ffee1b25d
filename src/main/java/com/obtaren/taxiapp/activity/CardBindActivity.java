/*
 * Lets the user bind a bank card once: on opening it fetches any existing card, then either shows
 * that card read-only or leaves the form open for entry. The card fetch in onCreate and the bind
 * request in submit both end in initView, which picks the locked or the editable state from
 * whether all three values are non-empty. band() fills the bank field from a fixed option list,
 * and a successful bind also updates the cached user data.
 */
package com.obtaren.taxiapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.obtaren.taxiapp.AppHelper;
import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.util.DialogUtils;
import com.obtaren.taxiapp.util.MyTextUtils;
import com.obtaren.taxiapp.util.ToastUtils;
import com.obtaren.taxiapp.util.ViewUtils;
import com.obtaren.taxiapp.webserver.WebService;
import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.result.CardEntity;
import com.obtaren.taxiapp.webserver.task.BindCardTask;

public class CardBindActivity extends BaseActivity {

    @InjectView(R.id.band_type)
    TextView bandType;
    @InjectView(R.id.bank_num)
    EditText bankNum;
    @InjectView(R.id.bank_card_phone)
    EditText bankCardPhone;
    @InjectView(R.id.tip)
    TextView tip;
    @InjectView(R.id.submit)
    Button submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_bind);
        bindHeaderView();
        ButterKnife.inject(this);
        // The blocking dialog is shown before the request and is dismissed first in every
        // callback, so each outcome releases the screen.
        mBlockDialog.show();
        WebService.getInstance().card(true, new MyAppServerCallBack<CardEntity>() {
            @Override
            public void onSucceed(CardEntity result) {
                mBlockDialog.dismiss();
                if (result != null) {
                    initView(result.bankName, result.account, result.userTel);
                } else {
                    // A null result means no card is bound, and passing empty strings makes
                    // initView choose the editable state.
                    initView("", "", "");
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, errorMessage);
                // Without the card data the form cannot be set to the right state, so a load error
                // or failure closes the screen after the toast.
                onBackBtnClick();
            }

            @Override
            public void onFailed(Throwable t) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
                onBackBtnClick();
            }
        });

    }

    @OnClick(R.id.band_type)
    void band() {
        // The chosen index maps straight back into this same array, so the option shown in the
        // list and the text that gets set always match.
        final String[] bandTypes = CardEntity.BAND_TYPE;
        DialogUtils.showChooseDialog(mActivity, "请选择", bandType.getText().toString(), bandTypes, true, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                bandType.setText(bandTypes[position]);
            }
        });
    }

    @OnClick(R.id.submit)
    void submit() {

        final String bandTypeT = bandType.getText().toString().trim();
        // Validation runs in field order and stops at the first empty value, each with its own
        // toast; the trimmed text is what gets sent.
        if (MyTextUtils.isEmpty(bandTypeT)) {
            ToastUtils.show(mActivity, "请选择银行");
            return;
        }

        final String bankNumT = bankNum.getText().toString().trim();
        if (MyTextUtils.isEmpty(bankNumT)) {
            ToastUtils.show(mActivity, "请输入银行卡号");
            return;
        }

        final String bankCardPhoneT = bankCardPhone.getText().toString().trim();
        if (MyTextUtils.isEmpty(bankCardPhoneT)) {
            ToastUtils.show(mActivity, "请输入绑定手机号");
            return;
        }

        mBlockDialog.show();
        WebService.getInstance().bindCard(true, bandTypeT, bankNumT, bankCardPhoneT, new MyAppServerCallBack<BindCardTask.ResJO>() {

            @Override
            public void onSucceed(BindCardTask.ResJO result) {
                mBlockDialog.dismiss();
                // Reuses the submitted values so the screen switches to the locked state without
                // fetching the card again.
                initView(bandTypeT, bankNumT, bankCardPhoneT);
                AppHelper.getInstance().getUserBaseData().upCardData(bankNumT,bankCardPhoneT);

            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, errorMessage);
            }

            @Override
            public void onFailed(Throwable t) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }
        });
    }

    /**
     * The locked state needs all three values non-empty; for example, a bank and a number with an
     * empty phone still produce the editable form.
     */
    private void initView(String bandType, String bankNum, String bankCardPhone) {
        if (MyTextUtils.isNotEmpty(bandType) && MyTextUtils.isNotEmpty(bankNum) && MyTextUtils.isNotEmpty(bankCardPhone)) {
            // Saved values are shown as hints over cleared text, and the bank field's click
            // listener is removed so band() can no longer open the chooser.
            this.bandType.setHint(bandType);
            this.bandType.setOnClickListener(null);
            this.bankNum.setText("");
            this.bankNum.setHint(bankNum);
            this.bankNum.setEnabled(false);
            this.bankCardPhone.setText("");
            this.bankCardPhone.setHint(bankCardPhone);
            this.bankCardPhone.setEnabled(false);
            this.tip.setText("*绑定成功后，不能修改;如需修改，请联系管理员。");
            // Hiding submit and disabling the inputs keeps a bound card from being sent again from
            // this screen.
            ViewUtils.gone(submit);
        } else {
            this.bankNum.setEnabled(true);
            this.bankCardPhone.setEnabled(true);
            this.tip.setText("*绑定农行卡，提现免手续费，其他银行提现收取手续费");
            ViewUtils.visible(submit);
        }
    }


}
