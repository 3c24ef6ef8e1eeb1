/*
 * Wraps one EmptyStateView in a ScrollView and inflates it in the constructor. Every
 * renderEmptyState call is forwarded unchanged to the inner view's showEmptyState.
 */
package com.ixnoto.components.views.emptystate

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ScrollView
import app.banner.BindableEmptyState
import app.banner.EmptyStateConfig
import com.ixnoto.components.views.LayoutViews
import views.ViewFinder

class MostLikedEmptyView : ScrollView, BindableEmptyState {

    private val binding: LayoutViews

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        LayoutInflater.from(context).inflate(2131558720, this)
        // The inner view must be an EmptyStateView. A missing view throws a NullPointerException
        // naming the ID, and a view of another type throws ClassCastException.
        val emptyStateView = ViewFinder.findChildViewById(this, 2131362483) as EmptyStateView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131362483))
        binding = LayoutViews(18, this, emptyStateView, null, null)
        // ScrollView extends FrameLayout. These params give the scroll view full width and a
        // height that wraps its content.
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun renderEmptyState(emptyState: EmptyStateConfig) {
        (binding.d as EmptyStateView).showEmptyState(emptyState)
    }
}
