// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview.view.OptionsPickerView): one wheel over a list.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private final boolean cyclic;
    private NumberPicker picker;
    private int selected;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        super(builder.context);
        this.listener = builder.listener;
        if (builder.dividerColor != 0) {
            setDividerColor(builder.dividerColor);
        }
        this.cyclic = builder.cyclic1;
        this.selected = builder.option1;
    }

    public void setPicker(List<T> items) {
        wheels.removeAllViews();
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(items.get(i));
        }
        picker = addWheel(0, Math.max(0, names.length - 1), null);
        picker.setDisplayedValues(names);
        picker.setWrapSelectorWheel(cyclic);
        setSelectOptions(selected);
    }

    public void setSelectOptions(int option1) {
        selected = option1;
        if (picker != null) {
            picker.setValue(option1);
        }
    }

    @Override
    public void returnData() {
        if (listener != null && picker != null) {
            // Only one wheel exists here, so options2 and options3 are always 0.
            // Android-PickerView reports the rows of its linked second and third wheels.
            listener.onOptionsSelect(picker.getValue(), 0, 0, confirmButton);
        }
    }
}
