/*
 * Check-box row whose check box is created lazily for the base layout; implementing Checkable adds
 * toggle on top of the base's isChecked and setChecked.
 */
package com.ixnoto.ui.inputs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

public class LabeledCheckBox extends LabeledInputBase implements Checkable {

    public AppCompatCheckBox checkBox;

    public LabeledCheckBox(Context context) {
        super(context);
    }

    public LabeledCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LabeledCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public CompoundButton getView() {
        // The base constructor calls this before this class's fields are initialized, so the box
        // is created here on first call.
        if (checkBox == null) {
            checkBox = new AppCompatCheckBox(getContext());
        }

        return checkBox;
    }

    @Override
    public void toggle() {
        setChecked(!checkable.isChecked());
    }
}
