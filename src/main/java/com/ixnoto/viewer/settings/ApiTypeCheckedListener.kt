/*
 * Passes a radio button's check to the settings fragment's API-type selection, along with the
 * environment and button this listener was built with.
 */
package com.ixnoto.viewer.settings

import android.widget.CompoundButton
import app.session.ApiEnvironment
import com.ixnoto.components.views.inputs.LabeledRadioButton

class ApiTypeCheckedListener(
    val f: SettingsFragment,
    val apiType: ApiEnvironment,
    val radioButton: LabeledRadioButton,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Checks made from code while the button is not pressed are ignored, so only a touch
        // reaches selectApiType.
        if (buttonView.isPressed) {
            f.selectApiType(apiType, radioButton)
        }
    }
}
