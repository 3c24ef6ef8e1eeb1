package com.ixnoto.viewer.settings

import android.text.TextUtils

// Returns 0 when valid, 1 when the new password is too short,
// 2 when the passwords differ and 3 when the current password is empty.
class PasswordFormValidator : (String, String, String) -> Int {

    /**
     * Checks run in a fixed order and only the first failure is reported: an empty current
     * password with a 5-character new password yields 1, not 3.
     */
    override fun invoke(currentPass: String, newPass: String, confirmPass: String): Int {
        var error = 0

        // Any new password shorter than 8 characters fails, including an empty one, before the
        // fields are compared.
        if (newPass.length < 8) {
            error = 1
        } else if (newPass != confirmPass) {
            error = 2
        } else if (TextUtils.isEmpty(currentPass)) {
            error = 3
        }
        return error
    }
}
