/*
 * Lets the user type an H5 path and open it in the common web view. startH5 trims the input,
 * rejects it with a toast when MyTextUtils.isEmpty says so, and otherwise wraps it in
 * OpenHttpUrlData and passes it to ActivityNav.
 */
package com.obtaren.taxiapp.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.navi.ActivityNav;
import com.obtaren.taxiapp.util.MyTextUtils;
import com.obtaren.taxiapp.util.ToastUtils;
import com.obtaren.taxiapp.webview.data.OpenHttpUrlData;

public class WebUrlTestActivity extends BaseActivity {

    @InjectView(R.id.h5_add)
    EditText mH5Path;
    @InjectView(R.id.start_h5)
    Button mStartH5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_url_test);
        ButterKnife.inject(this);
    }

    @OnClick(R.id.start_h5)
    void startH5() {
        // Trimming first turns input of only spaces into the same string as no input, so both get
        // the same check.
        String h5Path = mH5Path.getText().toString().trim();
        if (MyTextUtils.isEmpty(h5Path)) {
            ToastUtils.show(mActivity, "输入不正确");
            return;
        }
        OpenHttpUrlData httpUrlData = new OpenHttpUrlData(h5Path);
        ActivityNav.getInstance().startCommonWebViewActivity(mActivity, httpUrlData);
    }
}
