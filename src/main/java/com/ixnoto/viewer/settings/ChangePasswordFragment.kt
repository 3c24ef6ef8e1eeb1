/*
 * Builds a password-change dialog from change_password_dialog, with cancel and OK buttons, and
 * hands the dialog and this fragment to ChangePasswordDialogShowListener when it is shown.
 * Requests are collected in `disposables` and disposed when the view is destroyed. Nothing in this
 * class assigns the lateinit views, so they must be set before showError runs, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
package com.ixnoto.viewer.settings

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import app.util.dipToPx
import com.ixnoto.core.rest.RestUtils
import com.ixnoto.viewer.R
import dialogs.AlertDialogBuilder
import io.reactivex.rxjava3.disposables.CompositeDisposable as DisposableBag

class ChangePasswordFragment : DialogFragment() {
    /**
     * This field is nullable, so showError still runs while no button has been stored.
     */
    var submitButton: Button? = null

    lateinit var currentPassEditText: EditText

    lateinit var newPassEditText: EditText

    lateinit var newPassConfirmEditText: EditText

    lateinit var errorTextView: TextView

    val disposables: DisposableBag = DisposableBag()

    /** The requests of the dialog, under the password change's name for them. */
    val subscriptions: DisposableBag get() = disposables

    companion object {
        @JvmStatic fun newInstance(): ChangePasswordFragment = ChangePasswordFragment()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = requireActivity()
        val dialogView = View.inflate(activity, R.layout.change_password_dialog, null)
        val dialog =
            AlertDialogBuilder(activity, 0)
                .setTitle(R.string.update_password)
                .setView(dialogView, 0, dipToPx(16), 0, 0)
                .setNegativeButton(activity.getString(R.string.dialog_cancel))
                .setPositiveButton(activity.getString(R.string.dialog_ok))
                .create()

        dialog.setOnShowListener(
            ChangePasswordDialogShowListener(this, dialog),
        )
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing cancels in-flight requests. A disposed CompositeDisposable stays disposed, so
        // any Disposable added afterwards is disposed at once.
        RestUtils.disposeQuietly(disposables)
    }

    fun showError(
        @StringRes errorMessage: Int,
    ) {
        // Submit stays disabled while the error shows, and nothing in this class turns it back on.
        submitButton?.isEnabled = false
        errorTextView.visibility = View.VISIBLE
        errorTextView.setText(errorMessage)
    }
}
