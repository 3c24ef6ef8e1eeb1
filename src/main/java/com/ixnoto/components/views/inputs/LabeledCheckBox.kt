/*
 * Supplies a checkbox as the compound button that LabeledInputBase places beside its label. The
 * getter builds it when the field is null and returns the stored one after that. The base
 * constructor is the first to read it.
 */
package com.ixnoto.components.views.inputs

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatCheckBox as CheckBoxView

/**
 * Merge for labeled checkbox views
 */
open class LabeledCheckBox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, def: Int = 0) : LabeledInputBase(context, attrs, def) {
    private var checkBox: CheckBoxView? = null

    override val view: CompoundButton
        get() {
            if (checkBox == null) {
                checkBox = CheckBoxView(context, null)
            }
            return checkBox!!
        }
}
