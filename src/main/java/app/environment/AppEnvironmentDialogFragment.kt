/*
 * Shows a one-button information dialog about quests, built fresh in onCreateDialog whenever the
 * fragment needs its dialog.
 */
package app.environment

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.ixnoto.viewer.R

/**
 * The quests home's info dialog: what the quests and their drops are, with an OK button.
 */
class AppEnvironmentDialogFragment : DialogFragment() {

    /**
     * The positive button has no listener, because AlertDialog dismisses itself on a button click.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.quests_home_info_title)
            .setMessage(R.string.quests_home_info_message)
            .setPositiveButton(R.string.ok, null)
            .create()

    /**
     * newInstance sets isCancelable on the fragment, which DialogFragment applies to its dialog
     * and keeps across recreation.
     */
    companion object {
        /** [cancelable]: whether a tap outside or back closes the dialog. */
        @JvmStatic
        fun newInstance(cancelable: Boolean): AppEnvironmentDialogFragment =
            AppEnvironmentDialogFragment().apply { isCancelable = cancelable }
    }
}
