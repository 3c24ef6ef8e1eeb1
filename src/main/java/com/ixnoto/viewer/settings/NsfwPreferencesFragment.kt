/*
 * Lets the user choose whether NSFW content is shown or hidden. The radio group is preset from
 * User.currentUser.isShowNsfw, and the fragment-scoped view model's nsfwLiveData is observed for
 * the save result. The companion defines a single intent extra key under three names, and
 * isNsfwUpdated reads that boolean extra from a result intent.
 */
package com.ixnoto.viewer.settings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.binding.NsfwPreferencesBinding
import app.foryou.listeners.ScreenCallback
import app.quests.ui.ClickDispatcher
import com.ixnoto.components.fragments.BaseViewBindingFragment
import com.ixnoto.core.models.User
import com.ixnoto.viewer.R
import common.InsetsListener
import app.gallery.FunctionObserver
import window.ViewInsetsHelper

class NsfwPreferencesFragment : BaseViewBindingFragment<NsfwPreferencesBinding>() {
    companion object {
        const val updateNsfwAction = "NsfwPreferencesFragment.UPDATE_NSFW"

        /** The result's "updated" extra under the names the save step and the settings screen use. */
        const val EXTRA_NSFW_ENABLED = updateNsfwAction
        const val NSFW_FILTER_PREF_CHANGED = updateNsfwAction

        @JvmStatic
        fun isNsfwUpdated(intent: Intent?): Boolean {
            // A null intent or a missing extra both give false.
            return intent?.getBooleanExtra(updateNsfwAction, false) ?: false
        }

        @JvmStatic fun newInstance(): NsfwPreferencesFragment = NsfwPreferencesFragment()
    }

    /**
     * viewModels() scopes the view model to this fragment, so it outlives configuration changes
     * but not the fragment itself.
     */
    private val viewModelDelegate: NsfwPreferencesViewModel by viewModels()

    val viewModel: NsfwPreferencesViewModel get() = viewModelDelegate

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): NsfwPreferencesBinding = NsfwPreferencesBinding.inflate(inflater, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        ViewInsetsHelper.setInsetsListener(binding.root, InsetsListener(16))
        activity?.setTitle(getText(R.string.nsfw_content_visibility))
        // The listener is attached before the preset check below, so that programmatic check also
        // reaches NsfwOptionChangeListener.
        binding.nsfwOptions.setOnCheckedChangeListener(NsfwOptionChangeListener(this, 0))
        binding.backButton.setOnClickListener(ClickDispatcher(4, this))
        val user = User.currentUser

        // With no signed-in user, the setting counts as hidden and the hide option is checked.
        val isNsfw = user?.isShowNsfw ?: false
        val selectedButtonId = if (isNsfw) R.id.showOption else R.id.hideOption
        binding.nsfwOptions.check(selectedButtonId)

        // Observing with viewLifecycleOwner stops delivery once this view is destroyed, even if
        // the fragment lives on.
        viewModelDelegate.nsfwLiveData.observe(viewLifecycleOwner, FunctionObserver(ScreenCallback(25, this)))
    }
}
