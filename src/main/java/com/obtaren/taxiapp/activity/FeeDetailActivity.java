/*
 * Shows the details of one payment. The ProfitEntity passed in the intent supplies outTradeNo and
 * type for the feeDetail request. A blocking dialog stays up until one of the three callbacks
 * dismisses it, and a successful response fills the seven text fields.
 */
package com.obtaren.taxiapp.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.navi.IntentExtra;
import com.obtaren.taxiapp.util.AmountUtils;
import com.obtaren.taxiapp.util.TimeUtils;
import com.obtaren.taxiapp.util.ToastUtils;
import com.obtaren.taxiapp.webserver.WebService;
import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.result.FeeDetailEntity;
import com.obtaren.taxiapp.webserver.result.ProfitEntity;

public class FeeDetailActivity extends BaseActivity {

    TextView number;
    TextView payStatus;
    TextView fee;
    TextView payType;
    TextView time;
    TextView des;
    TextView mark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_detail);

        ButterKnife.inject(this);
        bindHeaderView();
        // entity is dereferenced right away for the request, so the intent must carry a
        // ProfitEntity.
        ProfitEntity entity = IntentExtra.getProfitEntity(getIntent());
        mBlockDialog.show();
        WebService.getInstance().feeDetail(true, entity.outTradeNo, entity.type, new MyAppServerCallBack<FeeDetailEntity>() {
            @Override
            public void onSucceed(FeeDetailEntity feeDetailEntity) {
                mBlockDialog.dismiss();
                initView(feeDetailEntity);
            }

            @Override
            public void onError(int code, String desc) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, desc);
            }

            @Override
            public void onFailed(Throwable throwable) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }
        });
    }

    private void initView(FeeDetailEntity entity){
        // A null response leaves every field at its layout default.
        if (entity!=null){
            number.setText(entity.outTradeNo);
            // tradeStatus codes 1 to 4 map to unpaid, failed, paid and refunded. Any other value
            // leaves payStatus unchanged.
            switch (entity.tradeStatus){
                case 1://未支付
                    payStatus.setText("未支付");
                    break;
                case 2:
                    payStatus.setText("失败");
                    break;
                case 3:
                    payStatus.setText("支付成功");
                    break;
                case 4:
                    payStatus.setText("退款");
                    break;
            }
            // tradeAmt is converted by AmountUtils.changeF2Y and then given the 元 suffix, so a
            // converted value of 12.50 shows as 12.50元.
            fee.setText(String.format("%s元",AmountUtils.changeF2Y(entity.tradeAmt)));
            payType.setText(entity.payChanelDesc);
            // payCreateTime is formatted with the pattern yyyy-MM-dd HH:mm, which gives minute
            // precision on a 24-hour clock.
            time.setText(TimeUtils.getDate(entity.payCreateTime,"yyyy-MM-dd HH:mm"));
            des.setText(entity.goodsinfo);
            mark.setText(entity.subject);
        }
    }
}
