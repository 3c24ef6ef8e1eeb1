/*
 * Shows a single blog card fed from a view model. The binding is inflated through createBinding
 * and the activity title is set in onCreate. Once the view exists, each blog value the view model
 * emits goes through setBlogData into the card's bind.
 */
package com.ixnoto.viewer.uicomponentstest.card

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import photo.card.BlogViewModel
import com.ixnoto.components.fragments.BaseViewBindingFragment
import com.ixnoto.viewer.R
import app.binding.BlogCardScrollBinding
import com.ixnoto.core.models.Blog

/** Fragment to show a blog card preview. */
class BlogCardComponentFragment : BaseViewBindingFragment<BlogCardScrollBinding>() {

    /**
     * Fragment-scoped view model, created on first access and kept across configuration changes.
     */
    private val viewModel by viewModels<BlogViewModel>()

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): BlogCardScrollBinding {
        return BlogCardScrollBinding.inflate(inflater, parent, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.setTitle(R.string.blog_card_component_title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to the view lifecycle, so the observer is removed with the view, and a recreated
        // view receives the latest blog again.
        viewModel.blog.observe(viewLifecycleOwner, this::setBlogData)
    }

    private fun setBlogData(blog: Blog) {
        binding.blogCard.bind(blog)
    }

    companion object {
        @JvmStatic
        fun newInstance(): BlogCardComponentFragment = BlogCardComponentFragment()
    }
}
