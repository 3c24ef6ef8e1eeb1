/*
 * Wires up the change-password dialog once it is on screen. It stores the dialog's input and error
 * views on the fragment, disables the positive button, and feeds live text changes from the three
 * password fields through a debounced Rx chain whose results go to PasswordChangeResultHandler
 * type 0. The subscription is added to the fragment's disposables, so the fragment owns its
 * lifetime.
 */
package com.ixnoto.viewer.settings

import app.foryou.listeners.DispatchingClickListener
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import android.content.DialogInterface
import android.widget.TextView
import app.quests.ui.CallbackWrapper
import com.ixnoto.viewer.R
import androidx.appcompat.app.AlertDialog
import java.util.concurrent.TimeUnit

class ChangePasswordDialogShowListener(
    val fragment: ChangePasswordFragment,
    val alertDialog: AlertDialog
) : DialogInterface.OnShowListener {

    override fun onShow(dialog: DialogInterface) {
        // Views are read from the fragment's dialog rather than the dialog passed in; it must be
        // non-null here or the !! below throws.
        val dialogView = fragment.dialog

        fragment.currentPassEditText = dialogView!!.findViewById(R.id.current_password_edit_text)
        fragment.newPassEditText = dialogView.findViewById(R.id.new_password_edit_text)
        fragment.newPassConfirmEditText = dialogView.findViewById(R.id.confirm_password_edit_text)
        fragment.errorTextView = dialogView.findViewById(R.id.error_textview)
        val forgotPasswordTextView: TextView = dialogView.findViewById(R.id.forgot_password_textview)

        // AlertDialog creates its buttons only once it is shown, which is why this lookup happens
        // in onShow; the button starts disabled and only a validation result of 0 enables it.
        val submitButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
        fragment.submitButton = submitButton
        submitButton?.isEnabled = false

        // Debounce passes the latest combination only after 400 ms with no new one, and
        // distinctUntilChanged drops a result equal to the previous one, so quick typing yields a
        // single check. observeOn moves delivery to the main thread because the handler changes
        // views.
        fragment.disposables.add(
            Observable.combineLatest(
                Observable.create(
                    TextViewTextChangeEventObservable(
                        2,
                        fragment.currentPassEditText
                    )
                ),
                Observable.create(
                    TextViewTextChangeEventObservable(
                        2,
                        fragment.newPassEditText
                    )
                ),
                Observable.create(
                    TextViewTextChangeEventObservable(
                        2,
                        fragment.newPassConfirmEditText
                    )
                ),
                TextViewTextChangeEventObservable(29, PasswordFormValidator())
            )
                .debounce(
                    400L, TimeUnit.MILLISECONDS
                )
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    CallbackWrapper(
                        12,
                        PasswordChangeResultHandler(
                            fragment,
                            0
                        )
                    )
                )
        )

        // Reads the button through the fragment field set above, so a null button skips attaching
        // the listener.
        fragment.submitButton?.setOnClickListener(
            DispatchingClickListener(
                21,
                forgotPasswordTextView,
                fragment
            )
        )
    }
}
