/*
 * Shows a single-choice theme list and preselects the row that matches the stored "appTheme"
 * value. Both of its AppThemeClickListeners write back into selectedTheme.
 */
package com.ixnoto.viewer.settings

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.ixnoto.viewer.R
import dialogs.AlertDialogBuilder
import app.core.UserSessionStore as AppEnvironment

class AppThemeDialog : DialogFragment() {
    /**
     * This stays null until an item is tapped, because it is not seeded from preferences.
     */
    var selectedTheme: Int? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Stored 1 maps to row 0 and stored 2 maps to row 1. -1, which is also the default when no
        // value is stored, maps to row 2, as does any other value.
        val checkedItem =
            when (AppEnvironment.getUserSessionStore().currentUserSharedPrefs.getInt("appTheme", -1)) {
                1 -> 0
                2 -> 1
                else -> 2
            }
        val activity = (activity ?: throw IllegalStateException("Activity cannot be null"))
        return AlertDialogBuilder(activity, 0)
            .setTitle(R.string.app_theme)
            .setSingleChoiceItems(R.array.app_themes, checkedItem, AppThemeClickListener(this, 0))
            .setPositiveButton(R.string.done, AppThemeClickListener(this, 1))
            .create()
    }
}
