package com.ixnoto.ui.inputs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.CompoundButton;

import f.b.q.f_2;

public class LabeledCheckBox extends LabeledInputBase implements Checkable {

    public f_2 checkBox;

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
        // The superclass constructor calls this before the subclass field initializers run, so the
        // button is created lazily here and the same instance is returned on every later call.
        if (checkBox == null) {
            checkBox = new f_2(getContext());
        }

        return checkBox;
    }

    @Override
    public void toggle() {
        // Reads state through the base class's checkable field, which holds the same button
        // returned by getView.
        setChecked(!checkable.isChecked());
    }
}
