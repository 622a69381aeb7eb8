/*
 * Shows a list of strings on a NumberPicker, with the entry indexes as the picker's values and the
 * strings as its displayed labels. setEntries rebuilds the range and labels together.
 * setCurrentIndex and getCurrentIndex wrap setValue and getValue, and the user's turns go to one
 * WheelSelectedListener.
 */
package com.my.ie.muslim.muslims.view.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

/** A wheel of text entries (the platform's NumberPicker over their indexes). */
public class WheelView extends NumberPicker {
    private WheelSelectedListener listener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWrapSelectorWheel(false);
        // Keeps focus away from the picker's inner text field, so the value can only be turned,
        // not typed.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener((picker, oldIndex, index) -> {
            if (listener != null) {
                // NumberPicker does not call this for setValue from code, so only the user's turns
                // reach listener.
                listener.onWheelSelected(this, index);
            }
        });
    }

    public void setEntries(List<String> entries) {
        // The labels are cleared before the range changes, so the old array never has to match the
        // new range. An empty list leaves the range at 0 to 0 with no labels, so the wheel shows
        // the number 0.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(entries.size() - 1, 0));
        setDisplayedValues(entries.isEmpty() ? null : entries.toArray(new String[0]));
    }

    /** Turns to the entry at index; the platform wheel does not animate it. */
    public void setCurrentIndex(int index, boolean animate) {
        setValue(index);
    }

    public int getCurrentIndex() {
        return getValue();
    }

    public void setOnWheelSelectedListener(WheelSelectedListener listener) {
        this.listener = listener;
    }
}
