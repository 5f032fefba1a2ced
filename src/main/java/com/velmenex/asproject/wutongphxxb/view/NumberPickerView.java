package com.velmenex.asproject.wutongphxxb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * Wheel picker over a list of texts, built on the platform NumberPicker. Values are positions in
 * the displayed texts (0-based).
 */
public class NumberPickerView extends NumberPicker {

    private String[] displayedValues = new String[0];

    public NumberPickerView(Context context) {
        super(context);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * Replaces the texts. The picked position is kept when it is still in range, otherwise the
     * last text is picked.
     */
    public void refreshByNewDisplayedValues(String[] values) {
        int value = getValue();
        applyValues(values);
        setValue(Math.min(value, getMaxValue()));
    }

    /**
     * Replaces the texts; needRefresh also moves the pick back to the first text.
     */
    public void setDisplayedValues(String[] values, boolean needRefresh) {
        int value = getValue();
        applyValues(values);
        setValue(needRefresh ? 0 : Math.min(value, getMaxValue()));
    }

    /**
     * Replaces the texts and picks pickedIndex.
     */
    public void setDisplayedValuesAndPickedIndex(String[] values, int pickedIndex, boolean needRefresh) {
        applyValues(values);
        setValue(Math.max(0, Math.min(pickedIndex, getMaxValue())));
    }

    private void applyValues(String[] values) {
        displayedValues = values == null ? new String[0] : values;
        // The platform picker checks the texts against the range, so the old texts go first.
        super.setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, displayedValues.length - 1));
        if (displayedValues.length > 0) {
            super.setDisplayedValues(displayedValues);
        }
    }

    /**
     * Text at the picked position, "" when there are no texts.
     */
    public String getContentByCurrValue() {
        int value = getValue();
        return value >= 0 && value < displayedValues.length ? displayedValues[value] : "";
    }

    public void setOnValueChangedListener(final OnValueChangeListener listener) {
        if (listener == null) {
            super.setOnValueChangedListener(null);
            return;
        }
        super.setOnValueChangedListener((picker, oldVal, newVal) -> listener.onValueChange(NumberPickerView.this, oldVal, newVal));
    }

    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }
}
