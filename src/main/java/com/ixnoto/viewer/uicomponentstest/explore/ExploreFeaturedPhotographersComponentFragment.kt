/*
 * Shows featured photographers from a view model owned by the parent fragment. The photographer
 * list and the error value are observed with the view's lifecycle owner, so updates reach the
 * binding only while the view exists. An empty list is ignored, so the last non-empty list stays
 * shown. Errors are only logged.
 */
package com.ixnoto.viewer.uicomponentstest.explore

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.binding.ExploreFeaturedPhotographersBinding
import com.ixnoto.components.fragments.BaseViewBindingFragment
import explore.ui.FeaturedPhotographersViewModel

class ExploreFeaturedPhotographersComponentFragment :
    BaseViewBindingFragment<ExploreFeaturedPhotographersBinding>() {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?) =
        ExploreFeaturedPhotographersBinding.inflate(inflater, parent, false)

    /**
     * The owner lambda scopes the view model to the parent fragment, so this fragment shares the
     * parent's instance. requireParentFragment throws on first access if there is no parent.
     */
    private val viewModel by viewModels<FeaturedPhotographersViewModel>(
        { requireParentFragment() }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Screen title string resource
        activity?.setTitle(2131952192)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(viewModel) {
            photographers.observe(viewLifecycleOwner) { photographers ->
                if (photographers.isNotEmpty()) {
                    binding.featuredPhotographers.items = photographers
                }
            }

            error.observe(viewLifecycleOwner) { error ->
                error?.let {
                    Log.e("ExploretopCategories", "error", error)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = ExploreFeaturedPhotographersComponentFragment()
    }
}
