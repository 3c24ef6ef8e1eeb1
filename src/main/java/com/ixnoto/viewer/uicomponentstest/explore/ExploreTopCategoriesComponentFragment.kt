/*
 * Shows top categories from a view model owned by the parent fragment. It observes only the
 * categories LiveData, with no error stream. A non-empty list is handed to the categories view's
 * adapter through updateItems instead of being set as items.
 */
package com.ixnoto.viewer.uicomponentstest.explore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.binding.TopCategoriesBinding
import com.ixnoto.components.fragments.BaseViewBindingFragment
import explore.ui.TopCategoriesViewModel

class ExploreTopCategoriesComponentFragment :
    BaseViewBindingFragment<TopCategoriesBinding>() {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?) =
        TopCategoriesBinding.inflate(inflater, parent, false)

    /**
     * The parent-fragment owner makes this fragment share the parent's view model. It throws if
     * there is no parent fragment.
     */
    private val viewModel by viewModels<TopCategoriesViewModel>(
        { requireParentFragment() }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Screen title string resource
        activity?.setTitle(2131952874)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.categoriesLiveData.observe(viewLifecycleOwner) { categories ->
            if (categories.isNotEmpty()) {
                binding.categoriesView.adapter.updateItems(categories)
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = ExploreTopCategoriesComponentFragment()
    }
}
