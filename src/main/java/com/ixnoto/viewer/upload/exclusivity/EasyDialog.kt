/*
 * Shows a message dialog whose title, message, button texts and type all travel in the fragment
 * arguments, so onCreateDialog can rebuild it from them each time the dialog is created. show
 * builds those arguments and displays the dialog, and the caller then attaches a listener with
 * setListener. The listener lives only in a field, so it is never part of the arguments.
 */
package com.ixnoto.viewer.upload.exclusivity

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * The licensing steps' message dialog: a title, a message, a positive button and an optional
 * negative one. The positive button reports to [Listener.onPositive] with the dialog's [Type];
 * either button closes the dialog.
 */
class EasyDialog : DialogFragment() {

    /** What the dialog is about, handed back to the listener. */
    enum class Type { KEYWORDS }

    interface Listener {
        fun onPositive(type: Type?)
    }

    private var listener: Listener? = null

    /**
     * Returns this, so the call can chain on show's result, as in show(...).setListener(host).
     */
    fun setListener(listener: Listener?): EasyDialog {
        this.listener = listener
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        // The type travels as its enum name. A missing name gives null, and the listener then
        // receives null.
        val type = args.getString(KEY_TYPE)?.let { Type.valueOf(it) }
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(args.getInt(KEY_TITLE))
            .setMessage(args.getInt(KEY_MESSAGE))
            .setPositiveButton(args.getString(KEY_POSITIVE)) { _, _ -> listener?.onPositive(type) }
        // Without a negative text, no negative button is added. With a null listener, that button
        // only closes the dialog.
        args.getString(KEY_NEGATIVE)?.let { builder.setNegativeButton(it, null) }
        return builder.create()
    }

    companion object {
        private const val KEY_TITLE = "EasyDialog.title"
        private const val KEY_MESSAGE = "EasyDialog.message"
        private const val KEY_POSITIVE = "EasyDialog.positive"
        private const val KEY_NEGATIVE = "EasyDialog.negative"
        private const val KEY_TYPE = "EasyDialog.type"

        @JvmStatic
        fun show(
            fragmentManager: FragmentManager,
            titleResId: Int,
            msgResId: Int,
            positiveButtonText: String,
            negativeButtonText: String? = null,
            type: Type? = null
        ): EasyDialog {
            val dialog = EasyDialog()
            dialog.arguments = Bundle().apply {
                putInt(KEY_TITLE, titleResId)
                putInt(KEY_MESSAGE, msgResId)
                putString(KEY_POSITIVE, positiveButtonText)
                putString(KEY_NEGATIVE, negativeButtonText)
                putString(KEY_TYPE, type?.name)
            }
            dialog.show(fragmentManager, EasyDialog::class.java.simpleName)
            return dialog
        }
    }
}
