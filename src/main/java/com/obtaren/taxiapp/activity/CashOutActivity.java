/*
 * Runs three withdrawal flows on one screen, chosen by the type read from the launching intent: a
 * normal withdrawal, a withdrawal of the amount pending settlement, and an activity-reward
 * withdrawal. onCreate sets the title and the visible sections for that type, then calls the
 * matching loader, which fills the amount field, the available-amount line and leftProfit from the
 * server. commit converts the entered amount and sends it through the request that matches the
 * same type; on success it closes this screen and opens the success screen with the server's
 * description. A text watcher keeps the typed amount in a two-decimal form.
 */
package com.obtaren.taxiapp.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.navi.ActivityNav;
import com.obtaren.taxiapp.navi.IntentExtra;
import com.obtaren.taxiapp.util.AmountUtils;
import com.obtaren.taxiapp.util.MyTextUtils;
import com.obtaren.taxiapp.util.ToastUtils;
import com.obtaren.taxiapp.util.ViewUtils;
import com.obtaren.taxiapp.webserver.WebService;
import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.result.QuerySettleEntity;
import com.obtaren.taxiapp.webserver.task.ActivityCashOutTask;
import com.obtaren.taxiapp.webserver.task.CashOutQuickTask;
import com.obtaren.taxiapp.webserver.task.CashOutTask;

public class CashOutActivity extends BaseActivity {
    /**
     * These values are matched against IntentExtra.getType in onCreate and again in commit to pick
     * the request, so the launching code must pass one of them.
     */
    public static final int CAI_FU_MONEY = 1;
    public static final int CAI_FU_MONEY_QUERY = 2;
    public static final int ACTIVITY_MONEY = 3;


    @InjectView(R.id.activity_tip_1)
    TextView activity_tip_1;
    @InjectView(R.id.edit_cash)
    EditText editCash;
    @InjectView(R.id.all_cash)
    TextView allCash;
    @InjectView(R.id.bank)
    View bankView;
    @InjectView(R.id.bank_name)
    TextView bankName;
    @InjectView(R.id.commit)
    Button commit;
    @InjectView(R.id.all_cash_layout)
    View allCashOut;
    @InjectView(R.id.fee_layout)
    View feeLayout;
    @InjectView(R.id.fee)
    TextView fee;
    @InjectView(R.id.tip)
    TextView tip;

    /**
     * Set once in onCreate and read by commit, so the request always matches the loader that
     * filled the form.
     */
    private int type;
    /**
     * Raw amount string from the last successful load, kept unconverted; allCashOut converts it
     * again on each use. It stays null until a load succeeds.
     */
    private String leftProfit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_out);
        ButterKnife.inject(this);
        bindHeaderView();

        // The type chooses the title, the visible sections and the loader below; a value that
        // matches no case keeps the layout's defaults and loads nothing.
        type = IntentExtra.getType(getIntent());
        switch (type) {
            case CAI_FU_MONEY:
                setHeaderTitle("提现");
                ViewUtils.visible(bankView, allCashOut, feeLayout);
                commit.setText("立即提现");
                tip.setText("提现金额（元）");
                // The field is not focusable, so in this mode the amount cannot be typed and stays
                // at the loaded value.
                editCash.setFocusable(false);
                getAmount();
                break;
            case CAI_FU_MONEY_QUERY:
                setHeaderTitle("待清算");
                ViewUtils.visible(bankView);
                ViewUtils.gone(allCashOut, feeLayout);
                commit.setText("立即提现");
                tip.setText("待清算金额（元）");
                // getQuery disables the amount field once data arrives, so this mode sends the
                // full pending amount.
                getQuery();
                break;
            case ACTIVITY_MONEY:
                setHeaderTitle("活动奖励");
                ViewUtils.gone(bankView, feeLayout);
                ViewUtils.visible(allCashOut);
                commit.setText("提现");
                tip.setText("提现金额（元）");
                // Only this mode leaves the amount field editable; the bank and fee sections are
                // hidden.
                getActivityCash();

                break;
        }


        editCash.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            public void afterTextChanged(Editable editable) {
            }

            // Runs on every change, including the setText calls it makes itself, so each rewrite
            // must leave text that the checks below accept.
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Keep at most two digits after the decimal point
                if (text.toString().contains(".")) {
                    // Counts the characters after the point: for "12.345" that is (6 - 1) - 2 = 3,
                    // which is above 2, so the text is cut to index 2 + 3 = 5 characters, "12.34",
                    // and the cursor moves to its end.
                    if ((text.length() - 1) - text.toString().indexOf(".") > 2) {
                        CharSequence subSequence = text.toString().subSequence(0, text.toString().indexOf(".") + 3);
                        editCash.setText(subSequence);
                        editCash.setSelection(subSequence.length());
                    }
                }
                // A leading zero may only be followed by a point: "05" is reset to "0", while
                // "0.5" passes.
                if (text.toString().startsWith("0") && text.toString().trim().length() > 1) {
                    if (!text.toString().substring(1, 2).equals(".")) {
                        editCash.setText(text.subSequence(0, 1));
                        editCash.setSelection(1);
                        return;
                    }
                }
                // A leading point is replaced with "0.", so ".5" becomes "0." and the digit after
                // the point is dropped.
                if (text.toString().startsWith(".")) {
                    editCash.setText("0.");
                    editCash.setSelection(2);
                }
            }
        });
    }

    /**
     * Loads the reward amount; a null result leaves the form and leftProfit unchanged.
     */
    private void getActivityCash() {

        mBlockDialog.show();
        WebService.getInstance().activityCash(true, new MyAppServerCallBack<QuerySettleEntity>() {
            @Override
            public void onSucceed(QuerySettleEntity result) {
                mBlockDialog.dismiss();
                if (result != null) {
                    // Submitting depends on isBind() from the server, so an unbound account sees
                    // the amount but cannot commit.
                    commit.setEnabled(result.isBind());
                    editCash.setText(AmountUtils.changeF2Y(result.amount));
                    editCash.setSelection(AmountUtils.changeF2Y(result.amount).length());
                    activity_tip_1.setText(result.desc);
                    leftProfit = result.amount;
                    allCash.setText(String.format("可转出金额¥%s", AmountUtils.changeF2Y(leftProfit)));
                }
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
     * Same flow as getActivityCash, but it also fills the bank description and the fee line, which
     * this mode shows.
     */
    private void getAmount() {
        mBlockDialog.show();
        WebService.getInstance().queryAmount(true, new MyAppServerCallBack<QuerySettleEntity>() {
            @Override
            public void onSucceed(QuerySettleEntity result) {
                mBlockDialog.dismiss();
                if (result != null) {
                    bankName.setText(result.bankDesc);
                    commit.setEnabled(result.isBind());
                    editCash.setText(AmountUtils.changeF2Y(result.amount));
                    editCash.setSelection(AmountUtils.changeF2Y(result.amount).length());
                    fee.setText(AmountUtils.changeF2Y(result.fee) + "元");
                    activity_tip_1.setText(result.desc);
                    leftProfit = result.amount;
                    allCash.setText(String.format("可转出金额¥%s", AmountUtils.changeF2Y(leftProfit)));
                }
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
     * Pending-settlement loader: it works like getAmount without the fee, and it disables the
     * amount field so only the loaded amount can be sent.
     */
    private void getQuery() {
        mBlockDialog.show();
        WebService.getInstance().querySettle(true, new MyAppServerCallBack<QuerySettleEntity>() {
            @Override
            public void onSucceed(QuerySettleEntity result) {
                mBlockDialog.dismiss();
                if (result != null) {
                    bankName.setText(result.bankDesc);
                    commit.setEnabled(result.isBind());
                    editCash.setEnabled(false);
                    editCash.setText(AmountUtils.changeF2Y(result.amount));
                    editCash.setSelection(AmountUtils.changeF2Y(result.amount).length());
                    activity_tip_1.setText(result.desc);
                    leftProfit = result.amount;
                    allCash.setText(String.format("可转出金额¥%s", AmountUtils.changeF2Y(leftProfit)));
                }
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
     * Refills the field from leftProfit, the last loaded amount, and moves the cursor to the end.
     */
    @OnClick(R.id.all_cash_out)
    void allCashOut() {
        editCash.setText(AmountUtils.changeF2Y(leftProfit));
        editCash.setSelection(AmountUtils.changeF2Y(leftProfit).length());
    }

    @OnClick(R.id.commit)
    void commit() {
        // An empty trimmed field stops here with a toast and sends no request.
        String cashStr = editCash.getText().toString().trim();
        if (MyTextUtils.isEmpty(cashStr)) {
            ToastUtils.show(mActivity, "请输入提现金额");
            return;
        }
        try {
            // Parsing happens before the dialog is shown, so text that is not a number ends in the
            // catch below with no dialog and no request.
            final String cashFen = String.valueOf(AmountUtils.changeY2F(Double.parseDouble(cashStr)));
            mBlockDialog.show();
            // Each branch pairs with the loader that onCreate chose for the same type, and every
            // callback dismisses the dialog first.
            if (type == CAI_FU_MONEY_QUERY) {
                WebService.getInstance().cashOutQuick(true, cashFen, new MyAppServerCallBack<CashOutQuickTask.ResJO>() {
                    @Override
                    public void onSucceed(CashOutQuickTask.ResJO result) {
                        mBlockDialog.dismiss();
                        // finish comes before the success screen starts, so going back from there
                        // does not return to this form.
                        finish();
                        ActivityNav.getInstance().startCashOutSuccessActivity(mActivity, result.desc);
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
            } else if (type == CAI_FU_MONEY) {


                WebService.getInstance().cashOut(true, cashFen, new MyAppServerCallBack<CashOutTask.ResJO>() {
                    @Override
                    public void onSucceed(CashOutTask.ResJO result) {
                        mBlockDialog.dismiss();
                        finish();
                        ActivityNav.getInstance().startCashOutSuccessActivity(mActivity, result.desc);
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


            }else if (type==ACTIVITY_MONEY){

                WebService.getInstance().actiCashOut(true, cashFen, new MyAppServerCallBack<ActivityCashOutTask.ResJO>() {
                    @Override
                    public void onSucceed(ActivityCashOutTask.ResJO result) {
                        mBlockDialog.dismiss();
                        finish();
                        ActivityNav.getInstance().startCashOutSuccessActivity(mActivity, result.desc);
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
        }catch (Exception e){
            // Only logs the exception; the input stays as typed so the user can correct it.
            e.printStackTrace();
        }

    }
}
