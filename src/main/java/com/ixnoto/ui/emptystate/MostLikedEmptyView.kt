/*
 * Wraps an inflated empty-state layout in a scrolling container and passes each empty state it
 * receives to the EmptyStateView inside that layout, so the holder can be used wherever an
 * EmptyStateHolder is expected.
 */
package com.ixnoto.ui.emptystate

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ScrollView
import app.common.viewer.ViewIds
import com.ixnoto.viewer.R

class MostLikedEmptyView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr), EmptyStateBaseView.EmptyStateHolder<EmptyStateView.EmptyState> {

    init {
        inflate(context, R.layout.most_liked_empty_view, this)
        layoutParams = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * The inner view is looked up again on every call, so the inflated layout must contain an
     * EmptyStateView under ViewIds.empty_view for this call to succeed.
     */
    override fun setEmptyState(emptyState: EmptyStateView.EmptyState) {
        findViewById<EmptyStateView>(ViewIds.empty_view).setEmptyState(emptyState)
    }

}
