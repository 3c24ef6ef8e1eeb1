/*
 * A fragment for driving a discoverability progress view by hand. It sets the activity title in
 * onCreate, and once the view exists it seeds the input hint and status label. It also attaches a
 * touch listener, a text watcher and a seek bar listener, with createBinding providing the binding
 * first.
 */
package com.ixnoto.viewer.uicomponentstest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.DiscoverabilityBinding
import com.ixnoto.components.fragments.BaseViewBindingFragment
import com.ixnoto.components.views.progress.DiscoverabilityProgressView
import listeners.SeekBarListener
import listeners.TextWatcherListener
import app.feed.card.TouchListener

class DiscoverabilityComponentFragment :
    BaseViewBindingFragment<DiscoverabilityBinding>() {

    companion object {
        @JvmStatic
        fun newInstance(): DiscoverabilityComponentFragment = DiscoverabilityComponentFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title is set in onCreate, before the view exists, and is skipped when no activity is
        // attached.
        activity?.setTitle(2131951952)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Touches on the root view go to a TouchListener built with the number 5 and this
        // fragment.
        view.setOnTouchListener(TouchListener(5, this@DiscoverabilityComponentFragment))

        // Set the default value and label.
        binding.etValue.hint = DiscoverabilityProgressView.defaultValue.toString()
        // The status label starts with 0 as its format argument, independent of the default value
        // shown as the hint.
        binding.tvStatus.text = getString(2131951954, 0)

        // Add a text change listener.
        binding.etValue.addTextChangedListener(TextWatcherListener(0))

        // Add a seek bar listener such that the seek bar can be used to update the progress view.
        binding.favSeekbar.setOnSeekBarChangeListener(SeekBarListener(this@DiscoverabilityComponentFragment))
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DiscoverabilityBinding = DiscoverabilityBinding.inflate(inflater, container, false)

}
