/*
 * Shows three linked NumberPicker columns in an AlertDialog. Column one lists options1Items by
 * getPickerViewText, column two shows the options2Items list at column one's index, and column
 * three shows options3Items at both indexes. Changing an earlier column reloads the later ones,
 * and the positive button reports the three indexes plus the layout.
 */
package com.altero.huaxiu.model.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.view.View;

import com.altero.huaxiu.view.bean.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * 三级联动选择（日期、小时、分钟）：三个 NumberPicker 放在对话框里，确定后回调所选下标
 */
public class SingleOptionsPicker<T extends Data> {

    private final Context context;
    private final ArrayList<ArrayList<String>> options2Items;
    private final ArrayList<ArrayList<ArrayList<String>>> options3Items;
    private final OnPickerOptionsClickListener listener;
    private final LinearLayout layout;
    private final NumberPicker picker1;
    private final NumberPicker picker2;
    private final NumberPicker picker3;

    /**
     * Precondition: options2Items needs an entry for every index of options1Items, and
     * options3Items[i] needs one for every index of options2Items[i]; otherwise get throws
     * IndexOutOfBoundsException. Initial selections are clamped by setValues.
     */
    public SingleOptionsPicker(Context context, int select1, int select2, int select3,
                               ArrayList<T> options1Items,
                               ArrayList<ArrayList<String>> options2Items,
                               ArrayList<ArrayList<ArrayList<String>>> options3Items,
                               OnPickerOptionsClickListener listener) {
        this.context = context;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        this.listener = listener;

        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        picker1 = addPicker();
        picker2 = addPicker();
        picker3 = addPicker();

        List<String> names = new ArrayList<>();
        for (T item : options1Items) {
            names.add(item.getPickerViewText());
        }
        setValues(picker1, names, select1);
        setValues(picker2, options2Items.get(picker1.getValue()), select2);
        setValues(picker3, options3Items.get(picker1.getValue()).get(picker2.getValue()), select3);

        picker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // picker2 is reloaded first so that picker3's lookup uses its already clamped
                // value. Each column keeps its old index when the new list is long enough.
                setValues(picker2, SingleOptionsPicker.this.options2Items.get(newVal), picker2.getValue());
                setValues(picker3, SingleOptionsPicker.this.options3Items.get(newVal).get(picker2.getValue()), picker3.getValue());
            }
        });
        picker2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                setValues(picker3, SingleOptionsPicker.this.options3Items.get(picker1.getValue()).get(newVal), picker3.getValue());
            }
        });
    }

    private NumberPicker addPicker() {
        NumberPicker picker = new NumberPicker(context);
        // Blocking descendant focus stops the picker's inner text field from taking focus and
        // opening the soft keyboard. Wrapping is off, so scrolling stops at both ends.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        layout.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    //换一组显示的值，选中下标超出范围时取最近的一项
    private void setValues(NumberPicker picker, List<String> values, int select) {
        // An empty list is shown as one blank entry, since the picker needs at least one value;
        // the caller's list is left unchanged.
        if (values.isEmpty()) {
            values = new ArrayList<>();
            values.add("");
        }
        // Displayed values are cleared before min and max change, so the picker never pairs the
        // new range with an old array of another length.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.size() - 1);
        picker.setDisplayedValues(values.toArray(new String[0]));
        // Clamping example: select 5 on a 3-item list picks index 2, and -1 picks 0.
        picker.setValue(Math.max(0, Math.min(select, values.size() - 1)));
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onOptionsSelect(picker1.getValue(), picker2.getValue(), picker3.getValue(), layout);
                    }
                })
                .show();
    }

    public interface OnPickerOptionsClickListener {
        void onOptionsSelect(int options1, int options2, int options3, View view);
    }
}
