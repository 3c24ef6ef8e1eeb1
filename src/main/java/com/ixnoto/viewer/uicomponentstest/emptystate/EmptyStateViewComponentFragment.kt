/*
 * Demonstrates an empty-state view with three buttons. Two click handlers swap its message between
 * a short and a long sample text, and in debug builds they also swap its logo. A third handler
 * shows or hides the view. The boolean field is the only state the handlers share, and it holds
 * the visibility that the toggle flips.
 */
package com.ixnoto.viewer.uicomponentstest.emptystate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import binding.EmptyStateBinding
import com.ixnoto.components.fragments.BaseViewBindingFragment
import com.ixnoto.viewer.BuildConfig
import com.ixnoto.viewer.R

class EmptyStateViewComponentFragment : BaseViewBindingFragment<EmptyStateBinding>() {

    /**
     * Starts true, so the first tap on button1 hides the empty state view.
     */
    private var showEmptyState = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Screen title string resource
        activity?.setTitle(2131952156)
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?) =
        EmptyStateBinding.inflate(inflater, parent, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.button2.setOnClickListener {
            binding.emptyState.message = getString(R.string.sample_emptystate_message)

            // The logo changes only when BuildConfig.DEBUG is true, so release builds change the
            // message alone.
            if (BuildConfig.DEBUG) {
                binding.emptyState.logo = R.drawable.ic_logo_500px
            }
        }

        // Tapping the empty state view itself sets the long message, and tapping button2 sets the
        // short one again.
        binding.emptyState.setOnClickListener {
            binding.emptyState.message = getString(R.string.sample_emptystate_long_message)

            if (BuildConfig.DEBUG) {
                binding.emptyState.logo = R.drawable.dank
            }
        }

        binding.button1.setOnClickListener {
            showEmptyState = !showEmptyState
            binding.emptyState.isVisible = showEmptyState
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = EmptyStateViewComponentFragment()
    }
}
