/*
 * Inflates a bottom sheet whose title and button wording depend on one boolean argument that
 * newInstance puts in the fragment's arguments. Whatever the wording, the button starts the
 * membership upgrade screen through ScreenHelpers and then dismisses the sheet.
 */
package app.upsell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.util.ScreenHelpers
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixnoto.viewer.R

/**
 * The offer shown to a free member who taps a premium feature: a free trial when the member
 * qualifies for one, else the upgrade. Its button opens the membership upgrade screen.
 */
class FreeTrialSheet : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.free_trial_sheet, container, false)
        // No arguments, or a bundle without the key, reads as false and shows the upgrade wording.
        val qualifies = arguments?.getBoolean(KEY_QUALIFIES) ?: false
        view.findViewById<TextView>(R.id.free_trial_title).setText(
            if (qualifies) R.string.free_trial_sheet_title else R.string.free_trial_sheet_upgrade_title
        )
        view.findViewById<Button>(R.id.free_trial_button).apply {
            setText(if (qualifies) R.string.free_trial_sheet_start else R.string.free_trial_sheet_upgrade)
            setOnClickListener {
                // The context is taken before dismiss(), while the sheet is still attached,
                // because requireContext() throws when the fragment has no host.
                ScreenHelpers.openUpgradeMembership(requireContext())
                dismiss()
            }
        }
        return view
    }

    companion object {
        const val KEY_QUALIFIES = "FreeTrialSheet.KEY_QUALIFIES"

        @JvmStatic
        fun newInstance(qualifiesForFreeTrial: Boolean): FreeTrialSheet = FreeTrialSheet().apply {
            // Because the flag is kept in the arguments bundle, it is restored when the system
            // re-creates the fragment.
            arguments = Bundle().apply { putBoolean(KEY_QUALIFIES, qualifiesForFreeTrial) }
        }
    }
}
