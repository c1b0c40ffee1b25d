/*
 * Holds the four text views of one shift-change row and fills them from a ChangeShiftEntity. The
 * constructor binds the fields through ButterKnife, so the view passed in must contain those ids
 * before setData can write to them.
 */
package com.obtaren.taxiapp.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.util.TimeUtils;
import com.obtaren.taxiapp.webserver.result.ChangeShiftEntity;

public class ChangeShiftHolder {

    @InjectView(R.id.time)
    TextView time;

    @InjectView(R.id.change_driver)
    TextView changeDriver;

    @InjectView(R.id.on_driver)
    TextView onDriver;

    @InjectView(R.id.changeIdType)
    TextView changeIdType;

    public ChangeShiftHolder(View view) {
        ButterKnife.inject(this, view);

    }

    public void setData(ChangeShiftEntity entity) {
        // reqTime is rendered by TimeUtils.getDate using a pattern that runs from the year down to
        // seconds.
        time.setText(TimeUtils.getDate(entity.reqTime, "yyyy-MM-dd HH:mm:ss"));
        changeDriver.setText(entity.changeRealName);
        onDriver.setText(entity.userRealName);
        changeIdType.setText(entity.changeIdType);
    }

}
