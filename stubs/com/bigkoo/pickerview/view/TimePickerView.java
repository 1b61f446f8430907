// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview.view.TimePickerView): wheels for the builder's fields.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener listener;
    private final Calendar date;
    private final NumberPicker[] pickers = new NumberPicker[6];

    public TimePickerView(TimePickerBuilder builder) {
        super(builder.context);
        this.listener = builder.listener;
        if (builder.dividerColor != 0) {
            setDividerColor(builder.dividerColor);
        }
        this.date = builder.date != null ? (Calendar) builder.date.clone() : Calendar.getInstance();
        int[][] ranges = {{1900, 2100}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < 6; i++) {
            if (builder.type[i]) {
                pickers[i] = addWheel(ranges[i][0], ranges[i][1], builder.labels[i]);
            }
        }
        NumberPicker.OnValueChangeListener fitDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fitDays();
            }
        };
        if (pickers[2] != null) {
            pickers[0].setOnValueChangedListener(fitDays);
            pickers[1].setOnValueChangedListener(fitDays);
        }
        setDate(date);
    }

    public void setDate(Calendar calendar) {
        date.setTimeInMillis(calendar.getTimeInMillis());
        for (int i = 0; i < 6; i++) {
            if (pickers[i] != null) {
                pickers[i].setValue(date.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            }
        }
        fitDays();
    }

    /** The day wheel ends at the last day of the month on the year and month wheels (the app shows the three together). */
    private void fitDays() {
        if (pickers[2] == null) {
            return;
        }
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(pickers[0].getValue(), pickers[1].getValue() - 1, 1);
        pickers[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void returnData() {
        Calendar picked = (Calendar) date.clone();
        picked.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            int value = pickers[i] != null ? pickers[i].getValue() - (i == 1 ? 1 : 0) : date.get(FIELDS[i]);
            if (i == 2) {
                value = Math.min(value, picked.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
            picked.set(FIELDS[i], value);
        }
        if (listener != null) {
            // The view passed here is the confirm button, while Android-PickerView passes the view
            // that was handed to show(View).
            listener.onTimeSelect(picked.getTime(), confirmButton);
        }
    }
}
