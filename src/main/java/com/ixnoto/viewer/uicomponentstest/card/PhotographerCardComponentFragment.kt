/*
 * Shows a single photographer card built from a User that the view model exposes as its story.
 * Each emitted user is set on the card. Taps on the card's prominent title and on the
 * link-to-source button are forwarded to the view model, so this fragment keeps no state of its
 * own besides the binding.
 */
package com.ixnoto.viewer.uicomponentstest.card

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import photo.card.StoryPhotosViewModel
import com.ixnoto.components.fragments.BaseViewBindingFragment
import com.ixnoto.viewer.R
import app.binding.PhotographerCardComponentBinding as PhotographerCardBinding
import com.ixnoto.core.models.User

/** Fragment to show a photographer card preview. */
class PhotographerCardComponentFragment : BaseViewBindingFragment<PhotographerCardBinding>() {

    private val viewModel by viewModels<StoryPhotosViewModel>()

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): PhotographerCardBinding {
        return PhotographerCardBinding.inflate(inflater, parent, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.setTitle(R.string.photographer_card_component_title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observed against the view lifecycle, so a recreated view gets the latest user again and
        // old views stop receiving updates.
        viewModel.story.observe(viewLifecycleOwner, { setPhotographerData(it) })
        // Whatever value the card passes to its listener is handed straight to
        // storyProminentTitleClicked.
        binding.card.setListener { viewModel.storyProminentTitleClicked(it) }
        binding.linkToSource.setOnClickListener { viewModel.linkToSourceTapped() }
    }

    private fun setPhotographerData(story: User) {
        binding.card.setStory(story)
    }

    companion object {
        /**
         * There are no arguments or Bundle, which keeps the no-argument constructor the system
         * needs when it recreates the fragment.
         */
        @JvmStatic
        fun newInstance(): PhotographerCardComponentFragment = PhotographerCardComponentFragment()
    }
}
