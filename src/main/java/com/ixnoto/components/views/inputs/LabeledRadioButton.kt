/*
 * Supplies a radio button as the compound button that LabeledInputBase places beside its label.
 * The getter builds it when the field is null and returns the stored one after that. The base
 * constructor is the first to read it.
 */
package com.ixnoto.components.views.inputs

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatRadioButton as RadioButtonView

/**
 * Merge for labeled radio button views
 */
class LabeledRadioButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, def: Int = 0) : LabeledInputBase(context, attrs, def) {
    private var radioButton: RadioButtonView? = null

    override val view: CompoundButton
        get() {
            if (radioButton == null) {
                radioButton = RadioButtonView(context, null)
            }
            return radioButton!!
        }
}
