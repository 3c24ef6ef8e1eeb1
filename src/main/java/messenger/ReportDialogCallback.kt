package messenger

import android.webkit.ValueCallback
import dialog.AlertDialogBase

class ReportDialogCallback(val reportDialog: AlertDialogBase) : ValueCallback<String?> {
    override fun onReceiveValue(value: String?) {
        this.reportDialog.dismiss()
    }
}
