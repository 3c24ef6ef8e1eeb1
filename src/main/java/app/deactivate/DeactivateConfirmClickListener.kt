/*
 * Handles the confirm button on the details screen. When not deleting and no reason is selected,
 * it only tints the reason buttons. Otherwise it shows a confirmation dialog whose title, message
 * and positive label follow the fragment's IS_DEACTIVATE_KEY argument, and the positive button
 * hands that flag to DialogClickHandler.
 */
package app.deactivate

import android.view.View
import app.binding.DeactivateDeleteDetailsBinding
import dialogs.AlertDialogBuilder
import app.login.DialogClickHandler
import com.ixnoto.viewer.R
import com.ixnoto.viewer.deactivate.DeactivateDeleteDetailsFragment

class DeactivateConfirmClickListener(private val deleting: Boolean, private val fragment: DeactivateDeleteDetailsFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // checkedRadioButtonId is -1 when no button in the group is selected; with deleting true
        // this check is skipped, so the dialog opens without a reason.
        if ((!deleting) && (fragment.binding as DeactivateDeleteDetailsBinding).reasonRadioGroup
                .checkedRadioButtonId == -1) {
            fragment.tintReasonButtons(true)
        } else {

            // A missing arguments bundle and a missing key both give true, so the deactivate
            // wording shows unless false was stored.
            val isDeactivate = fragment.arguments?.getBoolean(DeactivateDeleteDetailsFragment.IS_DEACTIVATE_KEY, true) ?: true

            AlertDialogBuilder(fragment.requireActivity(), 0).apply {
                setTitle(
                        if (isDeactivate) {
                            R.string.deactivate_confirm_title
                        } else {
                            R.string.delete_confirm_title
                        }
                )
                setMessage(
                        if (isDeactivate) {
                            R.string.settings_options_deactivate_message
                        } else {
                            R.string.delete_confirm_description
                        }
                )
                setPositiveButton(
                        if (isDeactivate) {
                            R.string.settings_options_deactivate
                        } else {
                            R.string.delete_confirm_button
                        },
                        DialogClickHandler(isDeactivate, 2, fragment)
                )
                setNegativeButton(R.string.action_cancel, null)
                show()
            }
        }
    }
}
