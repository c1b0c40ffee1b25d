/*
 * Start-work (出车) screen, also used to take over a car (交接班). The plate field starts with the
 * plate last used by this account, else the car's plate. Confirm sends the plate with the car id,
 * id card and phone; on success the plate is saved and the screen returns RESULT_OK.
 */
package com.obtaren.taxiapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.obtaren.taxiapp.AppHelper;
import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.util.AppSharedPreferencesUtils;
import com.obtaren.taxiapp.util.MyTextUtils;
import com.obtaren.taxiapp.util.ToastUtils;
import com.obtaren.taxiapp.webserver.WebService;
import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.task.DoWorkTask;

public class DoWorkActivity extends BaseActivity {

    /**
     * Its trimmed text is what gets sent to the server and saved.
     */
    EditText plate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_do_work);
        bindHeaderView();
        setHeaderTitle("出车");

        plate = (EditText) findViewById(R.id.plate);
        // The saved plate is keyed by the id card, so two drivers on one phone each get their own
        // last plate.
        String plateNo = AppSharedPreferencesUtils.getDoWorkPlate(mActivity, AppHelper.getInstance().getIdCard());
        if (MyTextUtils.isEmpty(plateNo)) {
            plateNo = AppHelper.getInstance().getUserBaseData().getCarInfoData().plateNo;
        }
        plate.setText(plateNo);

        findViewById(R.id.commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    /**
     * Validates the plate, then calls doWork. plateNo and idCard are final copies, so on success
     * the callback saves exactly the values that were sent, even if the field is edited while the
     * request is in flight.
     */
    void commit() {
        final String plateNo = plate.getText().toString().trim();
        // Because of the trim above, a field holding only spaces also stops here and nothing is
        // sent.
        if (MyTextUtils.isEmpty(plateNo)) {
            ToastUtils.show(mActivity, "请输入车牌号");
            return;
        }
        final String idCard = AppHelper.getInstance().getIdCard();
        // The car id and the phone number are read from the cached user data at the moment of the
        // tap.
        WebService.getInstance().doWork(true,
                AppHelper.getInstance().getUserBaseData().getCarId(),
                idCard,
                plateNo,
                AppHelper.getInstance().getUserBaseData().getLoginDriverInfo().userTel,
                new MyAppServerCallBack<DoWorkTask.ResJO>() {
                    @Override
                    public void onSucceed(DoWorkTask.ResJO result) {
                        // Saved only on success, so a failed attempt leaves the previously saved
                        // plate for the next visit.
                        AppSharedPreferencesUtils.saveDoWorkPlate(mActivity, idCard, plateNo);
                        // 首页按 data != null 刷新
                        setResult(RESULT_OK, new Intent());
                        finish();
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // Both error paths only show a toast and keep the screen open, so the
                        // driver can retry.
                        ToastUtils.showFailure(mActivity, errorMsg);
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        ToastUtils.showError(mActivity);
                    }
                });
    }
}
