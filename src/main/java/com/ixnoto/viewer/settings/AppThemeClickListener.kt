/*
 * One listener class serves both buttons of AppThemeDialog, and `action` picks the role: 0 for
 * taps on the list, and any other value for the done button. A list tap only records a theme mode
 * in the dialog's selectedTheme. Done saves that mode under "appTheme" in the current user's
 * preferences, dismisses the dialog and applies the mode through ThemeManager.
 */
package com.ixnoto.viewer.settings

import android.content.DialogInterface
import app.core.UserSessionStore as AppEnvironment
import theme.ThemeManager

class AppThemeClickListener(private val dialog: AppThemeDialog, private val action: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (action) {
            0 -> {
                // Maps the chosen list position to the stored theme mode
                this.dialog.selectedTheme =
                    when (which) {
                        // Worked mapping: the first item stores 1, the second stores 2, and the
                        // third item (position 2) stores -1. This is the reverse of the
                        // preselection in AppThemeDialog.
                        0 -> 1
                        1 -> 2
                        else -> -1
                    }
            }
            else -> {
                // While no item has been tapped, done saves nothing and applies nothing.
                if (this.dialog.selectedTheme != null) {
                    val editor = AppEnvironment.getUserSessionStore().currentUserSharedPrefs.edit()
                    editor.putInt("appTheme", this.dialog.selectedTheme!!)
                    editor.apply()
                    this.dialog.dismiss()
                    ThemeManager.setNightMode(this.dialog.selectedTheme!!)
                }
            }
        }
    }
}
