/*
 * Shows a licence plate and a square QR code for a payment address built from it. The licence
 * comes from the intent. The code is sized to the screen width minus a 40 dp margin on each side,
 * and the loading view is hidden once a bitmap is produced.
 */
package com.obtaren.taxiapp.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.navi.IntentExtra;
import com.obtaren.taxiapp.pic.utils.ScreenUtils;
import com.obtaren.taxiapp.util.MyTextUtils;
import com.obtaren.taxiapp.util.QRCodeUtils;
import com.obtaren.taxiapp.util.ViewUtils;

public class MaActivity extends BaseActivity {

    View loading;

    ImageView erWeiMa;

    TextView license;

    private String mQrcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ma);
        ButterKnife.inject(this);

        String licence = IntentExtra.getContent(getIntent());

        license.setText(licence);

        //二维码内容：支付地址后接去掉首字符并转为小写的牌照
        if(MyTextUtils.isNotEmpty(licence)  && licence.length() > 1){
             mQrcode = "https://payment.example/taxi/pay/pay.html?id=00851"
                    + licence.substring(1).toLowerCase();
        }

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        ScreenUtils.initScreen(mActivity);
        // If dp2px(40) gives 120 px, a 1080 px wide screen yields an 840 px square.
        width = width - ScreenUtils.dp2px(40.0F) * 2;

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        erWeiMa.setLayoutParams(layoutParams);
        erWeiMa.setScaleType(ImageView.ScaleType.FIT_XY);

        showQRCodeView(width);
    }

    private void showQRCodeView(int width) {
        // The loading view is hidden only when a bitmap was actually created.
        if (MyTextUtils.isNotBlank(mQrcode)) {
            Bitmap bitmap = QRCodeUtils.createQRCode(mQrcode, width, width);
            if (bitmap != null) {
                erWeiMa.setImageBitmap(bitmap);
                ViewUtils.gone(loading);
            }
        }
    }

    void back() {
        onBackBtnClick();
    }
}
