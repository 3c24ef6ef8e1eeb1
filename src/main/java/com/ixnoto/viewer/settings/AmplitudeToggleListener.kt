/*
 * Each time the checked state changes, the new state is saved under "showAmplitudeOnScreen" in the
 * current user's shared preferences.
 */
package com.ixnoto.viewer.settings

import android.widget.CompoundButton
import androidx.core.content.edit
import app.core.UserSessionStore as AppEnvironment

class AmplitudeToggleListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        AppEnvironment.getInstance().currentUserSharedPrefs.edit {
            putBoolean("showAmplitudeOnScreen", isChecked)
        }
    }

}
