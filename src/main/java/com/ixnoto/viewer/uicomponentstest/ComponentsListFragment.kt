/*
 * A fragment that shows a screen of buttons and routes every tap through one shared click listener
 * type. createBinding supplies the binding, and onViewCreated uses it to set the activity title.
 * It also gives each of the twelve buttons a ComponentsClickListener built with this fragment and
 * its own integer from 0 to 11.
 */
package com.ixnoto.viewer.uicomponentstest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ComponentsListBinding
import com.ixnoto.components.fragments.BaseViewBindingFragment
import listeners.ComponentsClickListener

class ComponentsListFragment : BaseViewBindingFragment<ComponentsListBinding>() {

    companion object {
        /**
         * JvmStatic lets Java callers call ComponentsListFragment.newInstance() directly; it takes
         * no arguments, so no Bundle is attached.
         */
        @JvmStatic
        fun newInstance(): ComponentsListFragment = ComponentsListFragment()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The safe call skips setting the title when no activity is attached.
        activity?.setTitle(2131951705)

        // Add a click listeners for the buttons.
        binding.btnComponent.setOnClickListener(ComponentsClickListener(this@ComponentsListFragment, 0))
        // The integers do not follow the button order; reordering these lines changes nothing, but
        // changing a number changes which value the listener receives for that button.
        binding.btnGalleryPromptBanner.setOnClickListener(ComponentsClickListener(this@ComponentsListFragment, 5))
        binding.btnPullRefreshBanner.setOnClickListener(ComponentsClickListener(this@ComponentsListFragment, 6))
        binding.btnUploadSettings.setOnClickListener(ComponentsClickListener(this@ComponentsListFragment, 7))
        binding.btnUploadStatus.setOnClickListener(ComponentsClickListener(this@ComponentsListFragment, 8))
        binding.btnUploadInfo.setOnClickListener(ComponentsClickListener(this@ComponentsListFragment, 9))
        binding.btnUploadProgress.setOnClickListener(ComponentsClickListener(this@ComponentsListFragment, 10))
        binding.btnUpdateBanner.setOnClickListener(ComponentsClickListener(this@ComponentsListFragment, 11))
        binding.btnStatsStrip.setOnClickListener(ComponentsClickListener(this@ComponentsListFragment, 1))
        binding.btnDiscoverabilityProgress.setOnClickListener(ComponentsClickListener(this@ComponentsListFragment, 2))
        binding.btnDiscoverabilityProgressAmbassador.setOnClickListener(ComponentsClickListener(this@ComponentsListFragment, 3))
        binding.btnFeatureComingSoonView.setOnClickListener(ComponentsClickListener(this@ComponentsListFragment, 4))
    }

    /**
     * Inflates without attaching to the container; the container only supplies layout params for
     * the root.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ComponentsListBinding = ComponentsListBinding.inflate(inflater, container, false)

}
