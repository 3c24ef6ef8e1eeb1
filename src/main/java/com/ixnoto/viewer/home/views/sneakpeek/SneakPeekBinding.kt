/*
 * Holds the sneak-peek layout's views, each looked up by id once when the layout is inflated, so
 * callers read them as fields. inflate() inflates the layout and collects the views. recycler is a
 * second name for the same grid.
 */
package com.ixnoto.viewer.home.views.sneakpeek

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.ixnoto.components.views.emptystate.EmptyStateView
import com.ixnoto.components.views.recyclerview.EmptyStateRecyclerView
import com.ixnoto.viewer.R

/** The views of the profile sneak peek (layout profile_sneak_peek, ProfileSneakPeekDialog). */
class SneakPeekBinding(
    val root: View,
    val avatar: ImageView,
    val title: TextView,
    val displayName: TextView,
    val feedProfileProgressBar: ProgressBar,
    val feedProfileRecyclerView: EmptyStateRecyclerView,
    val emptyState: EmptyStateView,
) {
    /** The photo grid, as the dialog names it. */
    val recycler: EmptyStateRecyclerView get() = feedProfileRecyclerView

    companion object {
        /**
         * Lets Java call it as SneakPeekBinding.inflate(...).
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SneakPeekBinding {
            // With attachToParent true, inflate returns the parent rather than the layout's own
            // root, and the lookups below then search the parent.
            val root = inflater.inflate(R.layout.profile_sneak_peek, parent, attachToParent)
            // If an id is missing, the constructor's non-null parameters fail here at once rather
            // than at a later use.
            return SneakPeekBinding(
                root,
                root.findViewById(R.id.sneak_peek_avatar),
                root.findViewById(R.id.sneak_peek_title),
                root.findViewById(R.id.sneak_peek_display_name),
                root.findViewById(R.id.sneak_peek_progress_bar),
                root.findViewById(R.id.sneak_peek_recycler_view),
                root.findViewById(R.id.sneak_peek_empty_state),
            )
        }
    }
}
