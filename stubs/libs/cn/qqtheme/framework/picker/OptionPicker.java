/* Stand-in for WheelPicker's OptionPicker: one wheel of options, or two linked wheels (the second
 * lists the options under the first's choice), built from NumberPickers; hands back the chosen
 * indices as int[]. */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OptionPicker extends WheelPicker<int[]> {
    private List<String> firstOptions = new ArrayList<>();
    private List<? extends List<String>> secondOptions;
    private int currentFirst;
    private NumberPicker firstWheel;
    private NumberPicker secondWheel;

    public OptionPicker(Activity activity) {
        super(activity);
    }

    public void setOptions(String[] options) {
        firstOptions = Arrays.asList(options);
        secondOptions = null;
    }

    public void setOptions(ArrayList<String> firstOptions, ArrayList<ArrayList<String>> secondOptions) {
        this.firstOptions = firstOptions;
        this.secondOptions = secondOptions;
    }

    /** Index first shown on the first wheel; out of range falls back to the nearest option. */
    public void setCurrentOptions(int index) {
        currentFirst = index;
    }

    @Override
    protected View makeWheels() {
        LinearLayout wheels = new LinearLayout(activity);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        firstWheel = new NumberPicker(activity);
        firstWheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        fill(firstWheel, firstOptions);
        firstWheel.setValue(Math.max(0, Math.min(currentFirst, firstOptions.size() - 1)));
        wheels.addView(firstWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        if (secondOptions != null) {
            secondWheel = new NumberPicker(activity);
            secondWheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            fill(secondWheel, secondList(firstWheel.getValue()));
            wheels.addView(secondWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            firstWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    fill(secondWheel, secondList(newVal));
                }
            });
        }
        return wheels;
    }

    private List<String> secondList(int first) {
        return first < secondOptions.size() ? secondOptions.get(first) : new ArrayList<String>();
    }

    private void fill(NumberPicker wheel, List<String> options) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, options.size() - 1));
        wheel.setDisplayedValues(options.isEmpty() ? new String[]{""} : options.toArray(new String[0]));
        wheel.setValue(0);
        wheel.setWrapSelectorWheel(false);
    }

    @Override
    protected int[] getSelected() {
        if (secondWheel == null) {
            return new int[]{firstWheel.getValue()};
        }
        return new int[]{firstWheel.getValue(), secondWheel.getValue()};
    }
}
