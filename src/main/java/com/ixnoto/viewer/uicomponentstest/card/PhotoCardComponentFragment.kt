/*
 * Shows a single photo card whose like taps go back to the view model. A lazily built listener
 * sends likes to the view model's toggleFavorite and ignores comment and share taps. Each photo
 * the view model emits logs an impression and is then set on the card. A separate button asks the
 * card to notifyChange with no new data.
 */
package com.ixnoto.viewer.uicomponentstest.card

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.viewModels
import cards.EntitiesFeedViewData
import cards.PhotoCardListener
import cards.PhotoFeedItem
import photo.card.PhotoViewModel
import photo.card.toggleFavorite
import com.ixnoto.components.fragments.BaseViewBindingFragment
import com.ixnoto.viewer.R
import app.binding.PhotoCardBinding
import kotlin.Lazy

/**
 * Fragment to show the single photo card component.
 */
class PhotoCardComponentFragment :
        BaseViewBindingFragment<PhotoCardBinding>() {

    /**
     * Built on the first value read in onViewCreated. By then viewModel can be reached, and later
     * views of this fragment reuse the same listener instance.
     */
    private val photoCardListener: Lazy<PhotoCardListener> = lazy {
        object : PhotoCardListener {
            override fun onEntityLikeTapped(
                entitiesFeedViewData: EntitiesFeedViewData,
                method: String,
                containerName: String
            ) {
                // toggleFavorite is an extension on PhotoViewModel that receives the tap's data,
                // method and container name unchanged.
                viewModel.toggleFavorite(
                    entitiesFeedViewData = entitiesFeedViewData,
                    method = method,
                    containerName = containerName
                )
            }

            /**
             * Comment and share taps are accepted but do nothing here.
             */
            override fun onEntityCommentTapped(entitiesFeedViewData: EntitiesFeedViewData) {}

            override fun onEntityShareTapped(entitiesFeedViewData: EntitiesFeedViewData) {}
        }
    }

    val viewModel by viewModels<PhotoViewModel>()

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): PhotoCardBinding {
        return PhotoCardBinding.inflate(inflater, parent, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.setTitle(R.string.photo_card_component_title)
        // Pan mode shifts the window to keep a focused input visible instead of resizing it, and
        // it applies to the whole activity window, not just this fragment.
        activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.cardView.setPhotoCardViewListener(photoCardListener.value)

        viewModel.photo.observe(viewLifecycleOwner, this::onPhotoLoaded)
        binding.notifyChangeButton.setOnClickListener { notifyChangeItemClicked() }
    }

    private fun onPhotoLoaded(photoItem: PhotoFeedItem) {
        // This runs on every delivery, including the replay of the latest photo when the view is
        // recreated, so each replay logs another impression before the card is updated.
        photoItem.logImpression()
        binding.cardView.setPhoto(photoItem.photo)
    }

    private fun notifyChangeItemClicked() {
        binding.cardView.notifyChange()
    }

    companion object {
        @JvmStatic
        fun newInstance() = PhotoCardComponentFragment()
    }
}
