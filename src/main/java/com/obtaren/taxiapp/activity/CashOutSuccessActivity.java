/*
 * Shows the result of a submitted request: the launching intent's content goes into the subtitle,
 * and a type of 1 replaces the title and headline and clears that subtitle. The back view only
 * calls onBackBtnClick.
 */
package com.obtaren.taxiapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.navi.IntentExtra;

public class CashOutSuccessActivity extends BaseActivity {


    @InjectView(R.id.tip)
    TextView tip;
    @InjectView(R.id.sub_tip)
    TextView sub_tip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_out_success);
        ButterKnife.inject(this);
        bindHeaderView();
        int type = IntentExtra.getType(getIntent());
        // Set before the switch so the type 1 case can override it; any other type keeps the
        // intent's text.
        sub_tip.setText(IntentExtra.getContent(getIntent()));
        switch (type) {
            case 1:
                setHeaderTitle("提示");
                tip.setText("信息提交成功");
                sub_tip.setText("");
                break;
        }


        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackBtnClick();
            }
        });


    }
}
