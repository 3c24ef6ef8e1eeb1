/*
 * Shows a bottom sheet that offers a membership upgrade, with content that depends on a free-trial
 * flag. onCreate reads the flag from the fragment arguments. onCreateView then uses it to choose
 * the title visibility, body text and button label. The button opens the upgrade screen and closes
 * the sheet.
 */
package com.ixnoto.viewer.membership

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.UpgradeMembershipBinding
import app.util.ParcelHelper
import com.ixnoto.viewer.R
import app.util.ScreenHelpers
import com.google.android.material.bottomsheet.BottomSheetDialogFragment as EllipseSheetController

/**
 * Prompts the user to upgrade their membership, optionally as a free trial.
 */
class UpgradeMembershipDialog : EllipseSheetController() {

    private lateinit var binding: UpgradeMembershipBinding

    /**
     * Set only in onCreate. The false default gives the non-trial content when there are no
     * arguments.
     */
    private var isFreeTrial = false

    companion object {
        const val freeTrialArgKey = "UpgradeMembershipDialog.IS_FREE_TRIAL"

        @JvmStatic
        fun newInstance(isFreeTrial: Boolean): UpgradeMembershipDialog {
            // Construction goes through ParcelHelper. onCreate reads the flag back under
            // freeTrialArgKey.
            return ParcelHelper.createUpgradeDialog(isFreeTrial)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both a missing arguments bundle and a missing key give false.
        isFreeTrial = arguments?.getBoolean(freeTrialArgKey) ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.upgrade_membership, container, false)
        binding = UpgradeMembershipBinding.bind(view)

        // When the flag is true, the title shows, the body reads whats_included and the button
        // reads watch_demo. When it is false, the title is GONE, so it takes up no space.
        binding.experienceTitleView.visibility = if (isFreeTrial) View.VISIBLE else View.GONE
        binding.bodyText.text = if (isFreeTrial) getString(R.string.whats_included) else getString(R.string.startedt_nocomma)
        binding.actionButton.text = if (isFreeTrial) getString(R.string.watch_demo) else getString(R.string.remove_ads)

        binding.actionButton.setOnClickListener {
            // Opens the upgrade screen and closes the sheet (ClickDispatcher's kind 21).
            ScreenHelpers.openUpgradeMembership(requireContext())
            dismiss()
        }

        return binding.root
    }
}
