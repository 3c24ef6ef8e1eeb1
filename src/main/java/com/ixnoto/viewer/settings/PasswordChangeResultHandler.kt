/*
 * Applies a validation code or a finished password change to the change-password dialog: type 0
 * updates the submit button and error text, and any other type closes the dialog and logs out.
 */
package com.ixnoto.viewer.settings

import app.core.AppGlobals
import android.view.View
import app.logout.LogoutHelper

class PasswordChangeResultHandler(
    val fragment: ChangePasswordFragment,
    val type: Int
) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        when (type) {
            0 -> {
                // Validation code from PasswordFormValidator
                val error = result as Int?
                if (error == 0) {
                    fragment.submitButton?.isEnabled = true
                    fragment.errorTextView.visibility = View.INVISIBLE
                } else if (error == 1) {
                    fragment.showError(2131952859)
                } else if (error == 2) {
                    fragment.showError(2131952860)
                } else if (error == 3) {
                    fragment.showError(2131951981)
                }
            }
            else -> {
                // The dialog is dismissed before logout runs, and a message is posted to the main
                // thread last.
                fragment.dismiss()
                LogoutHelper.logout(null)

                AppGlobals.postToMain(2131952857, 0)
            }
        }
    }
}
