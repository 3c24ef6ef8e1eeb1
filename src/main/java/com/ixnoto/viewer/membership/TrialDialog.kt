/*
 * Shows a membership trial dialog whose title and two button labels depend on one boolean
 * argument. newInstance turns a TrialStatus into that argument, and onCreateDialog reads it back
 * while inflating the layout. Both buttons only dismiss the dialog.
 */
package com.ixnoto.viewer.membership

import android.app.Dialog
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.ixnoto.viewer.R
import com.google.android.material.button.MaterialButton

import analytics.AnalyticsTracker as Tracker

class TrialDialog : DialogFragment() {

    /**
     * These are assigned in onCreateDialog, so reading any of these views before the dialog is
     * created throws UninitializedPropertyAccessException.
     */
    lateinit var titleTextView: TextView
    lateinit var positiveButton: MaterialButton
    lateinit var negativeButton: MaterialButton
    lateinit var tracker: Tracker

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = activity?.let {
            val builder = AlertDialog.Builder(it)
            val inflater = requireActivity().layoutInflater
            val view = inflater.inflate(R.layout.dialog_trial, null)

            titleTextView = view.findViewById(R.id.dialog_trial_title_text_view)
            positiveButton = view.findViewById(R.id.dialog_trial_positive_button)
            negativeButton = view.findViewById(R.id.dialog_trial_negative_button)

            // A missing bundle or key reads as false, so a dialog built without newInstance shows
            // the trial-start texts.
            val isTrialEnding = arguments?.getBoolean(KEY_IS_TRIAL_ENDING) ?: false
            if (isTrialEnding) {
                titleTextView.setText(R.string.membership_trial_ending_title)
                positiveButton.setText(R.string.membership_upgrade_title)
                negativeButton.setText(R.string.maybe_later)
            } else {
                titleTextView.setText(R.string.membership_trial_start_title)
                positiveButton.setText(R.string.ok)
                negativeButton.setText(R.string.membership_trial_learn_more)
            }

            positiveButton.setOnClickListener {
                dismiss()
            }

            negativeButton.setOnClickListener {
                dismiss()
            }

            builder.setView(view)
            return@let builder.create()
        }
        // activity is null when the fragment is not attached, and then there is nothing to build
        // the dialog with, so an exception is thrown instead of returning null.
        return dialog ?: throw IllegalStateException("Activity cannot be null")
    }

    enum class TrialStatus {
        STARTED,
        ENDING
    }

    companion object {
        const val KEY_IS_TRIAL_ENDING = "TrialDialog.KEY_IS_TRIAL_ENDING"

        @JvmStatic
        fun newInstance(trialStatus: TrialStatus): TrialDialog {
            return TrialDialog().apply {
                arguments = Bundle().apply {
                    // Only ENDING stores true. STARTED stores false, which matches the default
                    // read in onCreateDialog.
                    putBoolean(KEY_IS_TRIAL_ENDING, trialStatus == TrialStatus.ENDING)
                }
            }
        }
    }
}
