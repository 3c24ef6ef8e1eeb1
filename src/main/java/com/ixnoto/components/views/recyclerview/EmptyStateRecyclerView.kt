/*
 * Toggles itself against a separate empty-state view by its adapter's item count, rendering an
 * EmptyStateConfig into that view when it can. An observer registered on each new adapter carries
 * data changes back here. showEmptyState and showErrorState force the empty view whatever the
 * count.
 */
package com.ixnoto.components.views.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.banner.BindableEmptyState
import app.banner.EmptyStateConfig
import app.emptystate.EmptyStateDataObserver

/**
 * A RecyclerView that shows its empty-state view instead of itself while its adapter has no
 * items, and hides its progress bar once the adapter reports data.
 */
open class EmptyStateRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    private val emptyStateObserver = EmptyStateDataObserver(this, 0)

    /**
     * These setters get other JVM names because they would clash with the explicit
     * setEmptyStateView, setEmptyState and setErrorState below.
     */
    @set:JvmName("assignEmptyStateView")
    var emptyStateView: View? = null
        set(value) {
            field = value
            // Setting the view applies the current item count to it at once.
            updateVisibility()
        }

    /**
     * Changing this alone renders nothing; it takes effect at the next updateVisibility or
     * showEmptyState.
     */
    @set:JvmName("assignEmptyState")
    var emptyState: EmptyStateConfig? = null

    fun setEmptyStateView(view: View?) {
        emptyStateView = view
    }

    fun setEmptyState(state: EmptyStateConfig?) {
        emptyState = state
    }

    var progressBarView: View? = null

    /** What the empty-state view shows after a failed load. */
    @set:JvmName("assignErrorState")
    var errorState: EmptyStateConfig? = null

    fun setErrorState(state: EmptyStateConfig?) {
        errorState = state
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        // this.adapter still names the old adapter here, before super replaces it.
        this.adapter?.unregisterAdapterDataObserver(emptyStateObserver)
        super.setAdapter(adapter)
        adapter?.registerAdapterDataObserver(emptyStateObserver)
        updateVisibility()
    }

    /** Shows the empty state when the adapter is missing or empty, the list otherwise. */
    fun updateVisibility() {
        val empty = (adapter?.itemCount ?: 0) == 0
        // With no adapter nothing counts as empty for display: the empty view is hidden and the
        // list stays visible.
        if (empty && adapter != null) {
            bindEmptyState()
        }
        emptyStateView?.visibility = if (empty && adapter != null) View.VISIBLE else View.GONE
        // The list hides only when an empty view exists to take its place; 0 items with no empty
        // view leave the list visible.
        visibility = if (empty && emptyStateView != null && adapter != null) View.GONE else View.VISIBLE
    }

    fun updateEmptyVisibility() = updateVisibility()

    /** Shows the empty state whatever the adapter holds. */
    fun showEmptyState() {
        bindEmptyState()
        progressBarView?.visibility = View.GONE
        emptyStateView?.visibility = View.VISIBLE
        if (emptyStateView != null) {
            visibility = View.GONE
        }
    }

    /** Shows the error state in the empty-state view instead of the list. */
    fun showErrorState() {
        val view = emptyStateView
        // Without an error config the empty config is rendered; a view that is not a
        // BindableEmptyState is shown as it is.
        val state = errorState ?: emptyState
        if (view is BindableEmptyState && state != null) {
            view.renderEmptyState(state)
        }
        progressBarView?.visibility = View.GONE
        view?.visibility = View.VISIBLE
        if (view != null) {
            visibility = View.GONE
        }
    }

    private fun bindEmptyState() {
        val view = emptyStateView
        val state = emptyState
        if (view is BindableEmptyState && state != null) {
            view.renderEmptyState(state)
        }
    }
}
