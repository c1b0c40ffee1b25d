// Stand-in for Android-PickerView's TimePickerView: NumberPickers for year/month(/day) in an AlertDialog.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    private final LinearLayout container;
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    private final AlertDialog dialog;

    public TimePickerView(Context context, String title, Calendar date, boolean[] type, final OnTimeSelectListener selectListener,
                          final OnTimeSelectChangeListener changeListener, final View.OnClickListener cancelListener) {
        container = new LinearLayout(context);
        container.setGravity(Gravity.CENTER);
        year = picker(context, 1900, 2100, date.get(Calendar.YEAR), type[0]);
        month = picker(context, 1, 12, date.get(Calendar.MONTH) + 1, type[1]);
        day = picker(context, 1, 31, date.get(Calendar.DAY_OF_MONTH), type[2]);
        day.setMaxValue(maxDay());
        NumberPicker.OnValueChangeListener onChange = (p, oldVal, newVal) -> {
            day.setMaxValue(maxDay());
            if (changeListener != null) {
                changeListener.onTimeSelectChanged(getDate());
            }
        };
        year.setOnValueChangedListener(onChange);
        month.setOnValueChangedListener(onChange);
        day.setOnValueChangedListener(onChange);
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(container)
                .setPositiveButton(android.R.string.ok, (d, which) -> selectListener.onTimeSelect(getDate(), container))
                .setNegativeButton(android.R.string.cancel, (d, which) -> {
                    if (cancelListener != null) {
                        cancelListener.onClick(container);
                    }
                });
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        dialog = builder.create();
    }

    private NumberPicker picker(Context context, int min, int max, int value, boolean shown) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setVisibility(shown ? View.VISIBLE : View.GONE);
        container.addView(picker);
        return picker;
    }

    private int maxDay() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private Date getDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, day.getValue());
        return c.getTime();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return container;
    }

    public void show() {
        dialog.show();
    }
}
