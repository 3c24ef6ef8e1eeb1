/*
 * Inflates a black details panel holding four RecyclerViews and wires each to its adapter. The
 * constructor inflates and binds the layout, then gives each adapter its click or select actions,
 * all built with this view and an index. bind later feeds a Photo to the info adapter, and the
 * header link forwards clicks to photoDetailViewListener.
 */
package com.ixnoto.viewer.photodetail.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.PhotoDetailViewBinding
import app.foryou.listeners.ClickDispatcher
import app.photos.grid.PhotoInfoAdapter
import app.photos.grid.RouteListAdapter
import app.photos.grid.StoryAdapter
import app.photos.grid.TagsAdapter
import com.ixnoto.components.views.banners.BannerViewV2
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.discover.DiscoverItemV2
import com.ixnoto.viewer.R
import com.google.android.flexbox.FlexboxLayoutManager
import compat.ContextColorHelper
import decorations.SpacingItemDecoration as SpacingDecoration
import photodetail.focus.DiscoverItemListener
import photodetail.focus.PhotoDetailBalloonAction
import photodetail.focus.PhotoDetailClickAction
import photodetail.focus.PhotoDetailSelectAction
import app.util.dipToPx
import widgets.ConstraintLayoutParams

class PhotoDetailView : ConstraintLayout {
    /**
     * Receives the header link click; while null that click does nothing.
     */
    var photoDetailViewListener: DiscoverItemListener? = null
    var photo: Photo? = null
    private var discoverItem: DiscoverItemV2? = null
    val binding: PhotoDetailViewBinding

    private val photoListAdapter: RouteListAdapter
    private val photoInfoAdapter: PhotoInfoAdapter
    private val photoTagAdapter: StoryAdapter
    private val photoStripAdapter: TagsAdapter

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        // Children must be attached to this view before PhotoDetailViewBinding.bind can find them,
        // so inflation comes first.
        LayoutInflater.from(context).inflate(R.layout.photo_detail_view, this)
        layoutParams = ConstraintLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        binding = PhotoDetailViewBinding.bind(this)
        setBackgroundColor(ContextColorHelper.getColor(context, R.color.black))

        photoListAdapter = RouteListAdapter(context)
        // Each action is built with this view and an index; the five hooks here take three click
        // actions with indices 0 to 2 and two select actions with indices 0 and 1.
        photoListAdapter.defaultTint = PhotoDetailClickAction(this@PhotoDetailView, 0)
        photoListAdapter.selectedTint = PhotoDetailClickAction(this@PhotoDetailView, 1)
        photoListAdapter.disabledTint = PhotoDetailClickAction(this@PhotoDetailView, 2)
        photoListAdapter.activeTint = PhotoDetailSelectAction(this@PhotoDetailView, 0)
        photoListAdapter.host = PhotoDetailSelectAction(this@PhotoDetailView, 1)
        binding.relatedTags.layoutManager =
            FlexboxLayoutManager(context).apply {
                // 1 is FlexboxLayoutManager's wrap mode, so items flow onto further rows instead
                // of one line; the two lists below use the same setting.
                flexWrap = 1
            }
        binding.relatedTags.setAdapter(photoListAdapter)

        photoInfoAdapter = PhotoInfoAdapter(context, false)
        photoInfoAdapter.clickListener = PhotoDetailBalloonAction(this@PhotoDetailView, 0)
        binding.photoInfo.layoutManager =
            FlexboxLayoutManager(context).apply {
                flexWrap = 1
            }
        binding.photoInfo.setAdapter(photoInfoAdapter)

        photoTagAdapter = StoryAdapter(context, 0)
        // The dispatcher drops its third and fourth arguments and builds a fresh balloon action
        // with index 1 on every call, passing only id and anchor.
        photoTagAdapter.setActionDispatcher { id, anchor, _, _ -> PhotoDetailBalloonAction(this@PhotoDetailView, 1)(id, anchor) }
        binding.photoTags.layoutManager =
            FlexboxLayoutManager(context).apply {
                flexWrap = 1
            }
        binding.photoTags.setAdapter(photoTagAdapter)

        photoStripAdapter = TagsAdapter(0, false)
        // The strip starts empty, and a tag click goes to a select action with index 2, beside the
        // two held by photoListAdapter.
        photoStripAdapter.tags = emptyList()
        photoStripAdapter.onTagClick = PhotoDetailSelectAction(this@PhotoDetailView, 2)
        binding.selectedTags.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        binding.selectedTags.setAdapter(photoStripAdapter)
        // Adds spacing around strip items, sized in pixels from 12, 0 and 16 dp.
        binding.selectedTags.addItemDecoration(
            SpacingDecoration(
                12.dipToPx(),
                0.dipToPx(),
                16.dipToPx(),
                true,
            ),
        )
        binding.moreHeaderLink.setOnClickListener(
            { photoDetailViewListener?.onMorePhotoDetailsClick() },
        )
    }

    /** Shows [photo]'s details: its camera, lens and exposure rows. */
    fun bind(photo: Photo) {
        // Keeps the photo in the public field for later reads, then refreshes the info rows; the
        // other three adapters are not touched here.
        this.photo = photo
        photoInfoAdapter.updateFromPhoto(photo)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
