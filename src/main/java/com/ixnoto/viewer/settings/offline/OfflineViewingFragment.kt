/*
 * Shows the offline viewing setting screen: a switch for automatic image download, a description
 * with a clickable link, and an info layout with storage details. Three view-model streams drive
 * the screen: the loading state, the membership or platform state, and the storage details. The
 * switch is enabled only when the data has loaded and the state is OfflineViewingEnabled, and each
 * of the two handlers reads the other stream's current value to reach that result.
 */
package com.ixnoto.viewer.settings.offline

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.ixnoto.components.fragments.BaseViewBindingFragment
import com.ixnoto.viewer.R
import app.core.UserSessionStore as AppEnvironment
import app.binding.OfflineViewingBinding

class OfflineViewingFragment : BaseViewBindingFragment<OfflineViewingBinding>() {

    companion object {
        @JvmStatic
        fun newInstance(): OfflineViewingFragment {
            return OfflineViewingFragment()
        }
    }

    /**
     * viewModels() scopes the view model to this fragment, so it survives configuration changes
     * for as long as the fragment lives.
     */
    val viewModel: OfflineViewingViewModel by viewModels()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        OfflineViewingBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.setTitle(R.string.offline_viewing)
        // The checked state is set before the listener is attached, so restoring the stored value
        // does not call back into the view model.
        binding.offlineSwitch.isChecked = AppEnvironment.getInstance().isOfflineModeEnabled()
        binding.offlineSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.onOfflineSwitchChangedToOn(isChecked)
        }
        // The observers are tied to the view lifecycle, so they stop when the view is destroyed
        // and do not pile up when a new view is created.
        viewModel.loadingState.observe(viewLifecycleOwner, ::applyLoadingState)
        viewModel.offlineViewingEnabled.observe(viewLifecycleOwner, ::updateBindingWithState)
        // The storage that the offline photos take, shown in the info layout.
        viewModel.storageDetails.observe(viewLifecycleOwner, OfflineViewingUiUpdater(this, 0)::invoke)
    }

    private fun updateBindingWithState(state: OfflineViewingState) {
        when (state) {
            is OfflineViewingEnabled -> {
                // Only the text appended inside inSpans is clickable, and LinkMovementMethod below
                // is what passes touches on to the span.
                binding.descriptionText.text = buildSpannedString {
                    append(getString(R.string.offline_viewing_description_subscribed))
                    inSpans(EditorsPicksSpan(this@OfflineViewingFragment)) {
                        append(getString(R.string.editors_picks_link))
                    }
                }
                binding.descriptionText.movementMethod = LinkMovementMethod.getInstance()
                binding.infoLayout.isVisible = true
                // This mirrors applyLoadingState, and whichever stream changes last decides the
                // result. For example, if this state arrives while Loading, the switch stays
                // disabled until Loaded triggers applyLoadingState.
                binding.offlineSwitch.isEnabled = viewModel.loadingState.value is Loaded
                binding.offlineSwitch.text =
                    getString(R.string.automatically_download_your_images)
                binding.offlineSwitch.setOnCheckedChangeListener { _, isChecked ->
                    viewModel.onOfflineSwitchChangedToOn(isChecked)
                }
            }
            is OfflineFreeMembership -> {
                binding.descriptionText.text = buildSpannedString {
                    append(getString(R.string.offline_viewing_description_free))
                    inSpans(UpgradeSpan(this@OfflineViewingFragment)) {
                        append(getString(R.string.upgrade_offline_viewing))
                    }
                }
                binding.descriptionText.movementMethod = LinkMovementMethod.getInstance()
                binding.infoLayout.isVisible = false
                binding.offlineSwitch.isEnabled = false
                binding.offlineSwitch.text =
                    getString(R.string.automatically_download_your_images)
            }
            is OfflineUnsupportedPlatform -> {
                binding.infoLayout.isVisible = false
                binding.offlineSwitch.isEnabled = false
                binding.offlineSwitch.text =
                    getString(R.string.automatically_download_your_images)
                // This is plain text with no span, so no link is offered in this state.
                binding.descriptionText.text =
                    getString(R.string.offline_viewing_description_upgrade_android_12)
            }
        }
    }

    private fun applyLoadingState(loadingState: OfflineViewingLoadingState) {
        binding.progressBar.isVisible = loadingState is Loading
        binding.infoLayout.isEnabled = loadingState is Loaded
        // For example, Loaded together with OfflineFreeMembership enables the description and the
        // info layout but leaves the switch disabled.
        binding.offlineSwitch.isEnabled = loadingState is Loaded && viewModel.offlineViewingEnabled.value is OfflineViewingEnabled
        binding.descriptionText.isEnabled = loadingState is Loaded
    }
}
