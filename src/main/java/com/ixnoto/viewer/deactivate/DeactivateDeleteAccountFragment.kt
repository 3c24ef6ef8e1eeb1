/*
 * Shows the choice between deactivating and deleting the account, and opens the details screen for
 * the chosen path. Two radio buttons are kept mutually exclusive by their change listeners. The
 * confirm button reads those radios to pick the variant, while each option row opens its variant
 * directly. Every path builds the details fragment's argument bundle with makeArgs and hands the
 * fragment's class and bundle to ActivityNavigator through goTo.
 */
package com.ixnoto.viewer.deactivate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.gallery.FunctionObserver
import app.viewer.callbacks.CallbackDispatcher
import navigation.ActivityNavigator
import com.ixnoto.components.fragments.BaseViewBindingFragment
import com.ixnoto.viewer.R
import databinding.DeactivateDeleteAccountBinding
import app.deactivate.DeactivateAccountViewModel

class DeactivateDeleteAccountFragment :
    BaseViewBindingFragment<DeactivateDeleteAccountBinding>() {
    /**
     * Scoped to this fragment by viewModels(), so it is a separate instance from the one the
     * details screen gets.
     */
    val viewModel by viewModels<DeactivateAccountViewModel>()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DeactivateDeleteAccountBinding =
        DeactivateDeleteAccountBinding.inflate(inflater, container, false)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The title is set before the view is inflated, so it is applied again each time the view
        // is recreated.
        activity?.setTitle(R.string.settings_deactivate_and_delete)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Returning the insets untouched means the container's own inset handling is not run, and
        // the insets are passed on exactly as received.
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.container) { _, windowInsets ->
            windowInsets
        }

        // A true result (the account can't be deleted) shows the banner and turns delete off.
        viewModel.resultState.observe(viewLifecycleOwner, FunctionObserver(CallbackDispatcher(18, this)))

        binding!!.deactivateOption.setOnClickListener {
            goTo(frag(DeactivateDeleteDetailsFragment.newInstance(
                DeactivateDeleteDetailsFragment.makeArgs(
                    isDeactivate = true
                )
            )))
        }

        // Whichever radio is checked first replaces the other radio's listener with a one-line
        // version. Either way, checking one radio unchecks the other.
        binding!!.deactivateRadio.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                // Detach the listener before unchecking so the change does not fire deleteRadio's
                // handler back into this one; a listener that clears deactivateRadio is then attached.
                binding!!.deleteRadio.setOnCheckedChangeListener(null)
                binding!!.deleteRadio.isChecked = false
                binding!!.deleteRadio.setOnCheckedChangeListener { _, isOn -> if (isOn) binding!!.deactivateRadio.isChecked = false }
            }
        }

        binding!!.deleteRadio.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                // This mirrors the deactivate handler: detach, uncheck, then attach a listener
                // that clears deleteRadio whenever deactivateRadio turns on.
                binding!!.deactivateRadio.setOnCheckedChangeListener(null)
                binding!!.deactivateRadio.isChecked = false
                binding!!.deactivateRadio.setOnCheckedChangeListener { _, isOn -> if (isOn) binding!!.deleteRadio.isChecked = false }
            }
        }

        binding!!.deleteOption.setOnClickListener {
            goTo(frag(DeactivateDeleteDetailsFragment.newInstance(
                DeactivateDeleteDetailsFragment.makeArgs(
                    isDeactivate = false
                )
            )))
        }

        // The two checks are independent. With neither radio checked the click does nothing, and
        // the radio listeners are what keep it from opening the details screen twice.
        binding!!.confirmButton.setOnClickListener {
            if (binding!!.deactivateRadio.isChecked) goTo(frag(DeactivateDeleteDetailsFragment.newInstance(
                DeactivateDeleteDetailsFragment.makeArgs(
                    isDeactivate = true
                )
            )))
            if (binding!!.deleteRadio.isChecked) goTo(frag(DeactivateDeleteDetailsFragment.newInstance(
                DeactivateDeleteDetailsFragment.makeArgs(
                    isDeactivate = false
                )
            )))
        }
    }

    /**
     * Returns its argument unchanged.
     */
    private fun frag(fragment: Fragment) = fragment

    /** Opens [fragment] (with its arguments) in the fragment host. */
    private fun goTo(fragment: Fragment) =
        ActivityNavigator.startFragment(requireContext(), fragment.javaClass, fragment.arguments)

    /**
     * newInstance takes no arguments; JvmStatic exposes it as a static method to Java callers.
     */
    companion object {
        @JvmStatic
        fun newInstance() = DeactivateDeleteAccountFragment()
    }

}
