/*
 * Switch row: the base layout with a lazily created SwitchCompat, whose enabled state is kept in
 * step with the row's.
 */
package com.ixnoto.ui.inputs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

public class LabeledSwitch extends LabeledInputBase {

    public SwitchCompat switchView;

    public LabeledSwitch(Context context) {
        super(context);
    }

    public LabeledSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LabeledSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public CompoundButton getView() {
        if (switchView == null) {
            switchView = new SwitchCompat(getContext());
            // Empty on and off texts leave the switch without labels.
            switchView.setTextOff("");
            switchView.setTextOn("");
        }

        return switchView;
    }

    @Override
    public boolean isEnabled() {
        return switchView.isEnabled();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        switchView.setEnabled(enabled);
    }
}
