/*
 * Shows a capped number of rows of photos in a justified grid inside a vertical layout, with an
 * empty-state banner for when there are none. The constructor reads row height, row and photo caps
 * and spacing from attributes. It then wires one adapter to two size calculators: its own, used to
 * count rows, and the one inside the layout manager, used for layout. bindPhotos converts incoming
 * photos and calls updateLayoutHeight. That method works out the row count once per range and
 * sizes the list to rowHeight times that count. Click listeners reach the adapter through its
 * callbacks.
 */
package com.ixnoto.components.views.greedo

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.ixnoto.greedolayout.GreedoLayoutSizeCalculator
import app.banner.EmptyStateConfig.Builder as BannerParamsBuilder
import app.bindings.GreedoPhotosViewBinding
import app.core.AppGlobals
import decorations.SpacingItemDecoration
import app.util.DensityUtils
import app.home.tabs.MostLikedItem
import com.ixnoto.viewer.R.styleable as AttributeStyleables
import app.photos2.PhotoGridAdapter
import app.photos2.PhotoSelectionListener
import views.ViewFinder
import com.ixnoto.components.views.emptystate.EmptyStateView
import com.ixnoto.components.views.recyclerview.EmptyStateRecyclerView

class GreedoPhotosView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {
    private val binding: GreedoPhotosViewBinding

    /**
     * Pixel height of one row: the most a row may reach in both calculators, and the unit the list
     * height is multiplied by.
     */
    private val rowHeight: Int
    /**
     * Row count used when no range is set, and the cap on a computed row count.
     */
    val maxRows: Int
    /**
     * Cap applied to the computed count stored in selectedIndex.
     */
    val maxPhotos: Int
    var photosAdapter: PhotoGridAdapter
    private val layoutManager: PhotosLayoutManager
    private val sizeCalculator: GreedoLayoutSizeCalculator

    /**
     * A selectedIndex of -1 makes updateLayoutHeight compute rows, and page then holds the row
     * count used for the height; null means maxRows rows.
     */
    var loadedRange: MostLikedItem? = null

    init {
        // The banner is built first and handed to the recycler at the end of the constructor.
        val emptyState = BannerParamsBuilder().run {
            iconResId = 2131231263
            messageId = 2131952803
            buildBanner()
        }
        LayoutInflater.from(context).inflate(2131558660, this)
        // Each lookup throws with the resource name when the inflated layout lacks that view, so a
        // layout mismatch fails in the constructor rather than later.
        val emptyView = ViewFinder.findChildViewById(this, 2131362480) as EmptyStateView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131362480))
        val photosRecyclerView = ViewFinder.findChildViewById(this, 2131363355) as EmptyStateRecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131363355))
        binding = GreedoPhotosViewBinding(this, emptyView, photosRecyclerView)

        // Fills the parent's width and wraps its height; the list's own height is set later by
        // updateLayoutHeight.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        orientation = VERTICAL

        // Reads happen inside try so the array is recycled even if one throws; the defaults are
        // 144dp rows, 2 rows, 10 photos and 4dp spacing.
        val styledAttributes = context.theme.obtainStyledAttributes(attrs, AttributeStyleables.greedoPhotosView, 0, 0)
        val itemSpacing: Int
        try {
            val appContext: Context? = AppGlobals.context
            rowHeight = styledAttributes.getDimensionPixelSize(2, DensityUtils.dpToPx(144f))
            maxRows = styledAttributes.getInt(0, 2)
            maxPhotos = styledAttributes.getInt(3, 10)
            itemSpacing = styledAttributes.getDimensionPixelSize(1, DensityUtils.dpToPx(4f))
        } finally {
            styledAttributes.recycle()
        }

        // The adapter starts with visible set to false.
        photosAdapter = PhotoGridAdapter().apply { visible = false }
        // Size calculator: reset() recalculates after each change
        sizeCalculator = GreedoLayoutSizeCalculator(photosAdapter).apply {
            // Starts from the full screen width, which setContentWidth can change later; each
            // setter runs only when the value differs, so reset() follows only real changes.
            val widthPixels = context.resources.displayMetrics.widthPixels
            if (contentWidth != widthPixels) {
                contentWidth = widthPixels
                reset()
            }
            if (maxRowHeight != rowHeight) {
                maxRowHeight = rowHeight
                reset()
            }
            if (!isFixedHeight) {
                isFixedHeight = true
                reset()
            }
        }
        photosAdapter.layoutManager = sizeCalculator
        // The layout manager owns a separate calculator that gets the fixed-height flag and row
        // height but not a content width from here.
        layoutManager = PhotosLayoutManager(photosAdapter)
        layoutManager.sizeCalculator.run {
            if (!isFixedHeight) {
                isFixedHeight = true
                reset()
            }
            if (maxRowHeight != rowHeight) {
                maxRowHeight = rowHeight
                reset()
            }
        }
        photosRecyclerView.adapter = photosAdapter
        photosRecyclerView.layoutManager = layoutManager
        photosRecyclerView.addItemDecoration(SpacingItemDecoration(itemSpacing))
        // The recycler gets both the empty view and the banner to show in it.
        photosRecyclerView.emptyStateView = emptyView
        photosRecyclerView.emptyState = emptyState
    }

    /**
     * Sizes the list to a whole number of rows: with rowHeight 432 px (144dp at density 3) and
     * page 2 the list is 864 px tall.
     */
    fun updateLayoutHeight() {
        loadedRange?.run {
            // Runs only while selectedIndex is -1 and the adapter has items, so a range is
            // measured once; an empty adapter leaves page as it was.
            if (selectedIndex == -1 && photosAdapter.itemCount != 0) {
                // The last photo's row is the last row the grid uses.
                val itemPos: Int = photosAdapter.getContentCount() - 1

                // Recalculate up to the last item to find the row it ends up in
                sizeCalculator.run {
                    // reset() comes first so sizeForChildAtPosition() works from the current width
                    // and height rather than stale sizes.
                    reset()
                    sizeForChildAtPosition(itemPos)
                    // getRowForChildPosition() gives a zero-based index, hence the +1; e.g. 2 gives
                    // 3, capped to 3 photos with maxPhotos 10 and to 2 rows with maxRows 2.
                    val estimatedPhotoHeight: Int = getRowForChildPosition(itemPos) + 1
                    loadedRange?.selectedIndex = estimatedPhotoHeight.coerceAtMost(maxPhotos)
                    loadedRange?.page = estimatedPhotoHeight.coerceAtMost(maxRows)
                }
            }
        }
        // Falls back to maxRows when no range is set.
        val photoHeight: Int = loadedRange?.page ?: maxRows

        (binding.photosRecyclerView as EmptyStateRecyclerView).layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            rowHeight * photoHeight
        )
        // Pass the row count on to the layout manager
        layoutManager.maxRows = photoHeight
        // Called after setting maxRows so the new row count takes effect.
        layoutManager.requestLayout()
    }

    /**
     * Touches only this view's own calculator, so the new width counts for row estimates at the
     * next updateLayoutHeight.
     */
    fun setContentWidth(width: Int) {
        sizeCalculator.run {
            if (contentWidth != width) {
                contentWidth = width
                reset()
            }
        }
    }

    fun setOnPhotoClickListener(listener: PhotoSelectionListener?) {
        // Null is passed straight through as the adapter's callbacks.
        photosAdapter.callbacks = listener
    }

    // feedv2: the feed gallery card's grid of the older SDK's photos, tapped as (cell, photo, index).

    private var olderPhotos: List<com.ixnoto.sdk.models.Photo> = emptyList()

    /** A tap on one of the older SDK's photos: the cell, the photo and its index. (No fun interface: Kotlin lambdas stay with PhotoSelectionListener.) */
    interface OnPhotoClickListener {
        fun onPhotoClick(view: android.view.View, photo: com.ixnoto.sdk.models.Photo, index: Int)
    }

    /** Shows the older SDK's photos (as this version's photos), in the rows of [range] (maxRows without one). */
    fun bindPhotos(range: MostLikedItem?, photos: List<com.ixnoto.sdk.models.Photo>?) {
        // Null photos are treated as an empty list.
        olderPhotos = photos ?: emptyList()
        loadedRange = range
        // Each photo is copied into the core Photo model field by field; a null id becomes -1, and
        // the images map keeps its keys with each value converted.
        photosAdapter.setPhotos(olderPhotos.map { p ->
            com.ixnoto.core.models.Photo(id = p.getId() ?: -1, width = p.width, height = p.height, name = p.name, nsfw = p.nsfw,
                user = p.user, images = p.images?.mapValues { (_, i) ->
                    com.ixnoto.core.models.ImageData(i.size, i.url, i.httpsUrl, i.format, i.isNsfw) })
        })
        // Row count is only recomputed when the new range has selectedIndex -1.
        updateLayoutHeight()
    }

    fun setOnPhotoClickListener(listener: OnPhotoClickListener?) {
        // Wraps the listener so taps reach it with the cell, the source photo and its index; a
        // null listener passes null on.
        setOnPhotoClickListener(listener?.let { l -> app.stats.PhotoSelectionListener { photo ->
            val index = photosAdapter.photos.indexOf(photo)
            if (index in olderPhotos.indices) {
                // When no holder is found for that position, this whole view is passed as the
                // tapped view.
                val cell = binding.photosRecyclerView.findViewHolderForAdapterPosition(index)?.itemView ?: this
                l.onPhotoClick(cell, olderPhotos[index], index)
            }
        } })
    }
}
