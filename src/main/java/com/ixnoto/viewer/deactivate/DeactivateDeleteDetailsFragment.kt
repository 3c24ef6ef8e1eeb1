/*
 * Fills one screen that serves both account deactivation and account deletion, chosen by a boolean
 * read from the fragment arguments. onViewCreated uses that flag to set the title, heading and
 * button labels, and to decide which warnings and feedback fields are visible. It then shows the
 * current user's email, observes the view model's loadingState and hands the confirm click to
 * DeactivateConfirmClickListener. Callers build the fragment with newInstance(makeArgs(...)),
 * which writes the flag. tintReasonButtons and setDetailsEnabled are public, for restyling the
 * reason list and toggling the free-text field.
 */
package com.ixnoto.viewer.deactivate

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.deactivate.DeactivateConfirmClickListener
import app.gallery.FunctionObserver
import app.viewer.callbacks.CallbackDispatcher
import com.ixnoto.components.fragments.BaseViewBindingFragment
import com.ixnoto.core.models.Membership
import com.ixnoto.core.models.User
import com.ixnoto.viewer.R
import databinding.DeactivateDeleteDetailsBinding
import app.deactivate.DeactivateAccountViewModel

class DeactivateDeleteDetailsFragment :
    BaseViewBindingFragment<DeactivateDeleteDetailsBinding>() {
    /**
     * Scoped to this fragment, so its loadingState is separate from the one in the selection
     * screen's view model.
     */
    val viewModel by viewModels<DeactivateAccountViewModel>()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DeactivateDeleteDetailsBinding =
        DeactivateDeleteDetailsBinding.inflate(inflater, container, false)

    /**
     * Applies one color to every state of each RadioButton in the reason group; children of other
     * types are skipped by the safe cast. The deactivate color is used when deactivate is true,
     * and bright_orange otherwise.
     */
    fun tintReasonButtons(deactivate: Boolean) {
        binding!!.deletionReasonRadioGroup.apply {
            for (child in children) {
                (child as? RadioButton)?.buttonTintList = ColorStateList.valueOf(
                    if (deactivate) ContextCompat.getColor(requireContext(), R.color.deactivate_background)
                    else ContextCompat.getColor(requireContext(), R.color.bright_orange)
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments and a missing key both fall back to deactivation. For example,
        // makeArgs(false) gives the delete screen: the four deletion bullets and the feedback
        // container are shown, and the deactivate warning is hidden.
        val isDeactivate = arguments?.getBoolean(IS_DEACTIVATE_KEY, true) ?: true

        activity?.setTitle(if (isDeactivate) R.string.settings_deactivate_account else R.string.settings_delete_account)
        // With no current user the text is set to null, which a TextView shows as empty.
        binding!!.email.setText(User.currentUser?.email)

        // Free users keep the membership text from the layout.
        if (!Membership.isFreeUser()) binding!!.membershipText.setText(R.string.deactivate_delete_is_pro_user) //override membership text

        binding!!.headingText.setText(if (isDeactivate) R.string.deactivate_delete_deactivate_heading else R.string.deactivate_delete_delete_heading)
        binding!!.deactivateWarningContainer.isVisible = isDeactivate
        binding!!.descriptionButton.setText(if (isDeactivate) R.string.deactivate_confirm_button else R.string.delete_confirm_button)
        binding!!.bulletWarningDeletionOnly1.isVisible = !isDeactivate
        binding!!.bulletWarningDeletionOnly2.isVisible = !isDeactivate
        binding!!.bulletWarningDeletionOnly3.isVisible = !isDeactivate
        binding!!.bulletWarningDeletionOnly4.isVisible = !isDeactivate
        binding!!.deletionFeedbackContainer.isVisible = !isDeactivate
        binding!!.confirmButton.setText(if (isDeactivate) R.string.export_deactivate_button else R.string.export_delete_button)

        binding!!.deletionReasonRadioGroup.setOnCheckedChangeListener { radioGroup, i ->
        }

        // The outcome (deactivated, deleted, failed) is told in a dialog or a snackbar.
        viewModel.loadingState.observe(viewLifecycleOwner, FunctionObserver(CallbackDispatcher(19, this)))

        // A deletion needs a reason; the confirmation dialog then sends the request.
        binding!!.confirmButton.setOnClickListener(DeactivateConfirmClickListener(isDeactivate, this))
    }

    /** Turns the free-text reason on or off. */
    fun setDetailsEnabled(enabled: Boolean) {
        // Only the enabled state changes; any text already typed stays.
        binding!!.deleteOtherReasonText.isEnabled = enabled
    }

    companion object {
        /**
         * Prefixed with the class name so the key does not clash with other entries in the bundle.
         * JvmField exposes it to Java as a plain static field.
         */
        @JvmField
        val IS_DEACTIVATE_KEY = "${DeactivateDeleteDetailsFragment::class.java.name}.IS_DEACTIVATE"
        @JvmStatic
        fun newInstance(args: Bundle) =
            DeactivateDeleteDetailsFragment().also { it.arguments = args }
        /**
         * Writes only the one flag that onViewCreated reads back.
         */
        @JvmStatic
        fun makeArgs(isDeactivate: Boolean) = Bundle().apply {
            putBoolean(IS_DEACTIVATE_KEY, isDeactivate)
        }
    }
}
