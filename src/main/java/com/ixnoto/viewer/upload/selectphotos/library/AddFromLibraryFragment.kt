/*
 * Shows library photos in a grid, where a tap picks a photo for upload or drops it. The picks live
 * in PhotoUploadViewModel2, which is scoped to the activity, so they outlast this fragment. The
 * adapter reads the view model's photoItems and is redrawn whenever selectionSubject emits.
 * photosAdapter is lateinit and is set only in setUpAdapter, so the observer and the configuration
 * handling depend on that having run.
 */
package com.ixnoto.viewer.upload.selectphotos.library

import android.content.res.Configuration
import android.os.Bundle
import android.view.View

import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager

import adapters.LibraryPhotoAdapter
import decorations.SpacingItemDecoration as GridItemDecoration
import app.banner.EmptyStateConfig
import app.upload.quality.PhotoSpanSizeLookup as FullWidthPhotoSpanSizeLookup
import androidx.lifecycle.Observer

import com.ixnoto.components.fragments.listfragment.ListFragment
import com.ixnoto.core.models.Photo
import com.ixnoto.viewer.R
import com.ixnoto.viewer.upload.PhotoUploadViewModel2

class AddFromLibraryFragment : ListFragment<Photo>() {

    private val emptyState =
        EmptyStateConfig.Builder().apply {
            iconRes = R.drawable.ic_hero_upload_violet_48
            title = R.string.buy_light_empty_state_header
            message = R.string.add_from_library_explainer
        }.build()

    override fun getEndpoint(): String = "/licensing/add_from_library"

    override fun setUpAdapter() {
        // The adapter gets photoItems directly. Redraws after a selection change come from the
        // observer in onViewCreated.
        photosAdapter = LibraryPhotoAdapter(requireContext(), uploadViewModel.photoItems).apply {
            actionListener = onPhotoItemClicked()
        }
        listAdapter = photosAdapter
        val spanSizeLookup = FullWidthPhotoSpanSizeLookup(this, 2)
        binding.recyclerView.apply {
            adapter = photosAdapter
            // The column count comes from a resource that can differ per configuration, so
            // onConfigurationChanged reads it again.
            layoutManager = GridLayoutManager(context, resources.getInteger(R.integer.px_grid_span_count_upload_photo)).apply {
                this.spanSizeLookup = spanSizeLookup
            }
            addItemDecoration(GridItemDecoration(resources.getDimension(2131165268).toInt(), 0))
            emptyStateView = binding.emptyStateView
            setEmptyState(emptyState)
            setErrorState(adapterConfig)
        }
    }

    override fun isUserListScreen(): Boolean = true

    lateinit var photosAdapter: LibraryPhotoAdapter
    /**
     * Every fragment of the same activity gets this same instance.
     */
    val uploadViewModel: PhotoUploadViewModel2 by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is bound to viewLifecycleOwner, so it stops with the view and is not added
        // twice when the view is recreated.
        uploadViewModel.selectionSubject.observe(viewLifecycleOwner, Observer {
            photosAdapter.notifyDataSetChanged()
        })
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        (binding.recyclerView.layoutManager as GridLayoutManager).spanCount =
            resources.getInteger(R.integer.px_grid_span_count_upload_photo)
        photosAdapter.notifyDataSetChanged()
    }

    /** A tap picks the photo, or drops it when it is picked already. */
    private fun onPhotoItemClicked() = { photo: Photo? ->
        if (photo != null) {
            // Ids are compared as Long against the picked items. If a photo with id 42 is already
            // there, it is removed; otherwise a placeholder for 42 is added.
            if (uploadViewModel.photoItems.any { it.id == photo.getId().toLong() }) uploadViewModel.removePhotoItemById(photo.getId())
            else uploadViewModel.addPlaceholderPhoto(photo.getId())
        }
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
