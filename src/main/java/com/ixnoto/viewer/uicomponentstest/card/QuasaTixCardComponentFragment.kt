/*
 * Shows a single photo story card fed by a StoryViewModel. Each StoryFeedItem the view model emits
 * has only its story set on the card. All three card callbacks (card click, action click and
 * prominent-title click) are forwarded one-to-one to matching view model methods. The listener
 * object is created anew on each onViewCreated.
 */
package com.ixnoto.viewer.uicomponentstest.card

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import photo.card.StoryViewModel
import com.ixnoto.components.fragments.BaseViewBindingFragment
import com.ixnoto.viewer.R
import com.ixnoto.viewer.foryou.views.QuasaTixCardView
import com.ixnoto.viewer.foryou.items.EditorialFeedCard
import com.ixnoto.viewer.foryou.items.StoryFeedItem
import app.binding.QuasaTixCardComponentBinding

/** Fragment to show a photo story card preview. */
class QuasaTixCardComponentFragment : BaseViewBindingFragment<QuasaTixCardComponentBinding>() {

    private val viewModel by viewModels<StoryViewModel>()

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): QuasaTixCardComponentBinding {
        return QuasaTixCardComponentBinding.inflate(inflater, parent, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.setTitle(R.string.photo_story_card_component_title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.story.observe(viewLifecycleOwner, this::setStoryData)
        // Registered after the observer, but before the view lifecycle starts, so it is in place
        // before any story is shown.
        binding.card.setCardListener(
            object : QuasaTixCardView.Listener {
                override fun onCardClicked(storyFeedItem: StoryFeedItem) {
                    viewModel.storyClicked(storyFeedItem)
                }

                override fun onActionClicked(description: String) {
                    viewModel.storyActionClicked(description)
                }

                // The feed card may be null, and it is passed on unchanged so the view model
                // handles the null case.
                override fun onProminentTitleClicked(feedCard: EditorialFeedCard?) {
                    viewModel.storyProminentTitleClicked(feedCard)
                }
            }
        )
    }

    private fun setStoryData(storyFeedItem: StoryFeedItem) {
        // Only the story part of the item reaches the view; the full item returns to the view
        // model through onCardClicked.
        binding.card.setStory(storyFeedItem.story)
    }

    companion object {
        @JvmStatic
        fun newInstance(): QuasaTixCardComponentFragment = QuasaTixCardComponentFragment()
    }
}
