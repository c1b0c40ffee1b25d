/*
 * Fills one list row from a profit record, a reward record or an empty-state placeholder. The
 * constructor binds the fields through Butter Knife. Each setData shows the row and hides the
 * empty text, picks the last-row or middle-row background, and chooses an icon by numeric type. It
 * then writes the server-supplied description, amount, status and formatted time. setEmpty does
 * the reverse and shows only the placeholder message. Rows can be bound repeatedly, so each setter
 * restores the visibility the other one changed.
 */
package com.obtaren.taxiapp.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.adapter.EmptyEntity;
import com.obtaren.taxiapp.navi.ActivityNav;
import com.obtaren.taxiapp.util.AmountUtils;
import com.obtaren.taxiapp.util.MyTextUtils;
import com.obtaren.taxiapp.util.TimeUtils;
import com.obtaren.taxiapp.util.ViewUtils;
import com.obtaren.taxiapp.webserver.result.ProfitEntity;
import com.obtaren.taxiapp.webserver.result.RewardEntity;

public class ProfitHolder {

    @InjectView(R.id.item_view)
    View itemView;

    @InjectView(R.id.type_icon)
    ImageView typeIcon;

    @InjectView(R.id.type_des)
    TextView typeDes;

    @InjectView(R.id.status)
    TextView status;

    @InjectView(R.id.money)
    TextView money;

    @InjectView(R.id.time)
    TextView time;

    @InjectView(R.id.empty)
    TextView emptyView;

    /**
     * The view must be the inflated row holding all seven ids, or injection fails.
     */
    public ProfitHolder(View view) {
        ButterKnife.inject(this, view);
    }

    public void setData(Context context, boolean isLast, final ProfitEntity profitEntity) {
        ViewUtils.visible(itemView);
        ViewUtils.gone(emptyView);

        // The last row takes a different background drawable from the rows above it, so the list's
        // final item can be styled apart.
        if (isLast) {
            itemView.setBackgroundResource(R.drawable.circle_white_10dp_bottom_bg);
        } else {
            itemView.setBackgroundResource(R.drawable.circle_white_center);
        }

        // Only types 1, 2 and 3 set anything here, and any other type keeps the icon from the
        // row's previous binding. The text set in this switch is replaced right after by typeDesc
        // and profitDesc. For type 3, "-x元" is written and then overwritten, so only the icon from
        // this switch stays visible.
        switch (profitEntity.type) {
            case 1:
                typeIcon.setImageResource(R.mipmap.tingche);
                typeDes.setText("出租车费");
                money.setText(String.format("+%s元", AmountUtils.changeF2Y(profitEntity.profit)));
                break;
            case 2:
                typeIcon.setImageResource(R.mipmap.jiangli);
                typeDes.setText("平台奖励");
                money.setText(String.format("+%s元", AmountUtils.changeF2Y(profitEntity.profit)));
                break;
            case 3:
                typeIcon.setImageResource(R.mipmap.tixian);
                typeDes.setText("提现");
                money.setText(String.format("-%s元", AmountUtils.changeF2Y(profitEntity.profit)));
                break;
        }

        typeDes.setText(profitEntity.typeDesc);
        money.setText(profitEntity.profitDesc);
        status.setText(profitEntity.statusDesc);
        // profitTime is rendered through TimeUtils as "yyyy-MM-dd HH:mm".
        time.setText(TimeUtils.getDate(profitEntity.profitTime, "yyyy-MM-dd HH:mm"));

        // Every bind installs a fresh listener, replacing the previous one. A click opens the fee
        // detail only when outTradeNo is non-empty, and otherwise does nothing.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyTextUtils.isNotEmpty(profitEntity.outTradeNo))
                    ActivityNav.getInstance().startFeeDetailActivity(context, profitEntity);
            }
        });
    }

    public void setData(Context context, boolean isLast, RewardEntity rewardEntity) {
        ViewUtils.visible(itemView);
        ViewUtils.gone(emptyView);

        if (isLast) {
            itemView.setBackgroundResource(R.drawable.circle_white_10dp_bottom_bg);
        } else {
            itemView.setBackgroundResource(R.drawable.circle_white_center);
        }

        // Reward rows set the status colour explicitly. The profit setter never touches it.
        status.setTextColor(context.getResources().getColor(R.color.black_434343));
        status.setText(rewardEntity.statusDesc);

        // Reward types 1 to 3 choose the icon, and other values keep the previous one. No click
        // listener is set here, so one installed by an earlier profit binding of this row remains.
        switch (rewardEntity.type) {
            case 1:
                typeIcon.setImageResource(R.mipmap.hongbao);
                break;
            case 2:
                typeIcon.setImageResource(R.mipmap.huo_dong);
                break;
            case 3:
                typeIcon.setImageResource(R.mipmap.xian_jin);
                break;
        }

        typeDes.setText(rewardEntity.typeDesc);
        money.setText(rewardEntity.profitDesc);
        time.setText(TimeUtils.getDate(rewardEntity.profitTime, "yyyy-MM-dd HH:mm"));
    }

    /**
     * Hides the record layout and shows data.empty as the only content of the row.
     */
    public void setEmpty(EmptyEntity data) {
        ViewUtils.gone(itemView);
        ViewUtils.visible(emptyView);
        emptyView.setText(data.empty);
    }
}
