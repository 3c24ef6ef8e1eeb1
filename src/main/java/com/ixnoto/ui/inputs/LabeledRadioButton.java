/*
 * Radio-button row: the base layout with a lazily created AppCompat radio button, flipped through
 * the base's toggleChecked when the row is clicked.
 */
package com.ixnoto.ui.inputs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatRadioButton;

public class LabeledRadioButton extends LabeledInputBase {

    public AppCompatRadioButton radioButton;

    public LabeledRadioButton(Context context) {
        super(context);
    }

    public LabeledRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LabeledRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public CompoundButton getView() {
        // The button is created on demand because the base constructor asks for the view before
        // this class's fields are set.
        if (radioButton == null) {
            radioButton = new AppCompatRadioButton(getContext());
        }

        return radioButton;
    }
}
