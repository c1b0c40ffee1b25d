/*
 * Shows one cell of the month grid with a day number and that day's profit, and forwards taps on
 * the cell to the adapter's listener.
 */
package com.obtaren.taxiapp.calendar;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.util.AmountUtils;
import com.obtaren.taxiapp.util.MyTextUtils;
import com.obtaren.taxiapp.util.ViewUtils;

/**
 * 月历的item View
 */
public class CalendarHolder extends RecyclerView.ViewHolder{
    TextView day;
    TextView money;

    private Context mContext;


    public CalendarHolder(Context context,View itemView) {
        super(itemView);
        // Fills day and money from the item view, so they must be bound here before bindData can
        // touch them.
        ButterKnife.inject(this,itemView);
        this.mContext = context;
    }

    public void bindData(BaseDateEntity data, final CalendarTool mCalendarTool, final CalendarRecycleViewAdapter.OnItemListener onItemListener){

        // Only cells in the month held by CalendarTool are shown; a cell with month 4 while the
        // tool shows month 5 goes to the else branch and is hidden.
        if (mCalendarTool.getMonth() == data.month){
            if (data instanceof DateEntity){
                final DateEntity dateEntity = (DateEntity) data;
                ViewUtils.visible(day,money);
                day.setText(String.valueOf(dateEntity.day));
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemListener != null) {
                            onItemListener.onItemClick(dateEntity);
                        }
                    }
                });
                // A non-empty profit is shown as ¥ plus the AmountUtils conversion in orange; a
                // null or empty one shows "--" in gray.
                if(MyTextUtils.isNotEmpty(dateEntity.profit)){
                    money.setText(String.format("¥%s", AmountUtils.changeF2Y(dateEntity.profit)));
                    money.setTextColor(mContext.getResources().getColor(R.color.orange_ef7b05));
                }else{
                    money.setText("--");
                    money.setTextColor(mContext.getResources().getColor(R.color.gray_b7b7b7));
                }
            }
        }else {
            ViewUtils.gone(day,money);
            // Clears the listener a recycled holder may still carry, so a hidden cell does not
            // report taps.
            itemView.setOnClickListener(null);
        }
    }
}
