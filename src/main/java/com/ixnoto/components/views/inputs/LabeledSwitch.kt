/*
 * Labeled input with a switch as its compound button. Both on and off texts are set empty, so no
 * words are drawn on the switch. Enabled state is routed to the switch alone.
 */
package com.ixnoto.components.views.inputs

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat

/**
 * Merge for labeled switch views
 */
class LabeledSwitch @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, def: Int = 0) : LabeledInputBase(context, attrs, def) {
    private var switchView: SwitchCompat? = null

    override fun setEnabled(enabled: Boolean) {
        // Only the switch changes, leaving this view's own enabled state alone; before the switch
        // exists the call does nothing.
        switchView?.isEnabled = enabled
    }

    override fun isEnabled(): Boolean {
        // Reports false until the switch has been created.
        return switchView?.isEnabled ?: false
    }

    override val view: CompoundButton
        get() {
            if (switchView == null) {
                switchView = SwitchCompat(context, null)
                switchView!!.textOff = ""
                switchView!!.textOn = ""
            }
            return switchView!!
        }
}
