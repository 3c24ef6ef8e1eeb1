/*
 * RecyclerView that lays tags out in a spaced flow and hands their display and clicks to a
 * TagsAdapter. Tags set as strings while the view is not VISIBLE are held in pendingTags. They are
 * applied in onVisibilityChanged once this view itself turns VISIBLE. setTags applies its list at
 * once whatever the visibility, and drops any held list. Mode flags and the click listener go
 * straight to the adapter, and the getters read the adapter's current items, never the held ones.
 */
package com.ixnoto.components.views.tags

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixnoto.components.views.recyclerview.layout.FlowLayoutManager
import decorations.SpacingItemDecoration
import tagsadapter.TagItem
import tagsadapter.TagsAdapter
import utils.dpToPx

/**
 * A view that displays a list of tags in a RecyclerView.
 */
class TagsBuilderView : RecyclerView {

    private var tagsAdapter: TagsAdapter = TagsAdapter()

    /**
     * Tags to be shown once the view becomes visible
     */
    private var pendingTags = arrayListOf<TagItem>()

    /**
     * True only while pendingTags holds a list not yet shown; every path that sets the adapter's
     * items clears it.
     */
    private var hasPendingTags = false

    /**
     * Get/set list of String tags
     */
    fun getStringTags(): List<String> {
        return tagsAdapter.items.map { it.content }
    }

    fun setStringTags(tagNames: List<String>) {
        val tagItems = tagNames.mapTo(ArrayList<TagItem>(tagNames.size)) { TagItem(it, 6) }
        // Only this view's own visibility is checked, so a VISIBLE view inside a hidden parent
        // updates at once. Example: calling this with [a, b] while GONE leaves the adapter
        // unchanged, and getStringTags keeps returning the old list until the view becomes
        // VISIBLE.
        if (visibility == View.VISIBLE) {
            hasPendingTags = false
            tagsAdapter.items =  tagItems
            tagsAdapter.notifyDataSetChanged()
        } else {
            pendingTags = tagItems
            hasPendingTags = true
        }
    }

    val suggestedTagsCount: Int
        get() {
            return tagsAdapter.items.count { it.isSuggestedTag }
        }

    /**
     * Get/set list of tagItems tags
     */
    fun setTags(tags: List<TagItem>) {
        hasPendingTags = false
        // Copied into a new ArrayList, so later changes to the caller's list do not reach the
        // adapter.
        tagsAdapter.items = ArrayList(tags)
        tagsAdapter.notifyDataSetChanged()
    }

    fun getTags(): List<TagItem> {
        // map builds a new list, so callers cannot change the adapter's list through the result.
        return tagsAdapter.items.map { it }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        // Skipped in the layout editor preview, where the view is left with no adapter, layout
        // manager or spacing.
        if (!isInEditMode) {
            adapter = tagsAdapter
            layoutManager = FlowLayoutManager()
            addItemDecoration(SpacingItemDecoration(3.dpToPx()))
        }
    }

    fun setOnTagClickListener(onTagClickThisViewsListener: OnTagClickListener?) {
        tagsAdapter.tagClickListener = onTagClickThisViewsListener
    }

    fun setIsPhotoDetailsTagsView(isPhotoDetailsTagsView: Boolean) {
        tagsAdapter.isDetailsTagsView = isPhotoDetailsTagsView
    }

    fun setIsSwipePhotoDetailTagsView(isSwipePhotoDetailsTagsView: Boolean) {
        tagsAdapter.isSwipeDetailsTagsView = isSwipePhotoDetailsTagsView
    }

    fun setIsSuggestionTagsView(isSuggestionTagsView: Boolean) {
        tagsAdapter.isSuggestionTagsView = isSuggestionTagsView
    }

    /**
     * Listener for clicks on a tag
     */
    interface OnTagClickListener {
        fun onTagClick(tagItem: TagItem)
    }

    val tagsAsParcelableArray: Array<Parcelable>
        get() = tagsAdapter.items.toTypedArray<Parcelable>()

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        // This callback also fires when an ancestor changes visibility; the changedView check
        // ignores those calls.
        if (changedView == this && visibility == View.VISIBLE && hasPendingTags) {
            // When this view becomes visible, tags stored while hidden replace the current items once.
            hasPendingTags = false
            tagsAdapter.items = pendingTags
            tagsAdapter.notifyDataSetChanged()
        }
    }
}
