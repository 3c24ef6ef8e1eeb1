/*
 * Shows featured photographers in a horizontally scrolling list with 16 dp spacing between items,
 * backed by a FeaturedPhotographersAdapter created once in init. The layout attribute selects a
 * grid mode, which only changes whether existing child views are removed before new items are set.
 */
package com.ixnoto.viewer.home.views

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixnoto.components.views.recyclerview.EmptyStateRecyclerView
import com.ixnoto.core.models.User
import com.ixnoto.viewer.R
import feedcards.FeaturedPhotographersAdapter
import feedcards.FeaturedPhotographersView
import feedviews.FeedEngagementViewListener
import app.util.DensityUtils as DisplayUtils
import decorations.SpacingItemDecoration

/**
 * List of featured photographers, shown in the home feed.
 */
class FeedFeaturedPhotographerRecyclerView(
    context: Context,
    attrs: AttributeSet
) : EmptyStateRecyclerView(context, attrs, 0), FeedEngagementViewListener {

    private var layoutMode = LAYOUT_MODE_HORIZONTAL

    var feedFeaturedPhotographerViewListener: FeaturedPhotographersView.FeaturedPhotographerViewListener? = null

    private lateinit var featuredPhotographersAdapter: FeaturedPhotographersAdapter

    var tab = -1

    @JvmField
    var enabled = true

    init {
        val array =
            context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.FeedFeaturedPhotographerRecyclerView, 0, 0
            )
        try {
            // Attribute value 1 selects grid mode; any other value, including the default 0, stays
            // horizontal.
            layoutMode = if ((array.getInt(0, 0) != 1)) LAYOUT_MODE_HORIZONTAL else LAYOUT_MODE_GRID
        } finally {
            array.recycle()
        }

        featuredPhotographersAdapter =
            FeaturedPhotographersAdapter(this, FeaturedPhotographersView::class.java, context)
        adapter = featuredPhotographersAdapter

        // A horizontal LinearLayoutManager is used in both modes.
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        addItemDecoration(
            SpacingItemDecoration(DisplayUtils.dpToPx(16F), true)
        )
    }

    /**
     * Stores the flag in the public enabled field, then notifies every item as changed with
     * payload 1 so the adapter rebinds them.
     */
    override fun setInteractionEnabled(enabled: Boolean) {
        this.enabled = enabled
        featuredPhotographersAdapter.notifyItemRangeChanged(
            0,featuredPhotographersAdapter.itemCount, 1
        )
    }

    fun setPhotographers(photographers: List<User>?) {
        // In grid mode all child views are removed before the adapter receives the new list, which
        // may be null.
        if (layoutMode == LAYOUT_MODE_GRID) {
            removeAllViews()
        }
        featuredPhotographersAdapter.setItems(photographers)
    }

    companion object {

        private const val LAYOUT_MODE_HORIZONTAL = 1

        private const val LAYOUT_MODE_GRID = 2
    }
}
