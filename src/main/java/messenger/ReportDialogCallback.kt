/*
 * Dismisses the given dialog once a JavaScript evaluation returns, ignoring the returned value.
 */
package messenger

import android.webkit.ValueCallback
import androidx.appcompat.app.AlertDialog as AlertDialogBase

class ReportDialogCallback(val reportDialog: AlertDialogBase) : ValueCallback<String?> {
    override fun onReceiveValue(value: String?) {
        this.reportDialog.dismiss()
    }
}
