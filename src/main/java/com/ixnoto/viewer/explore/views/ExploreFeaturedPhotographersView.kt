/*
 * Shows users as a horizontal, snapping carousel of fixed-width cards under a title row, and keeps
 * the adapter public for card listeners and updates. The title's view-all event calls
 * onViewAllListener, which is looked up at click time, so it can be set after construction.
 * Callers fill the list through items or updateUsers and patch single users with updateUser, which
 * rebinds only the positions that changed.
 */
package com.ixnoto.viewer.explore.views

import app.explore2.FeedAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.SimpleItemAnimator
import app.explore.ActionCallback
import com.ixnoto.core.models.User
import com.ixnoto.viewer.R
import app.binding.ExploreCardBinding as ExploreFeaturedPhotographersViewBinding
import decorations.SpacingItemDecoration
import app.util.dipToPx
import app.foryou.listeners.PhotographerCardListener
import app.util.DensityUtils

/**
 * Component to display featured photographers in the Explore tab.
 */
class ExploreFeaturedPhotographersView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var onViewAllListener: ActionCallback? = null

    val adapter: FeedAdapter<User>

    init {
        val binding = ExploreFeaturedPhotographersViewBinding.bind(
            inflate(context, R.layout.explore_featured_photographers_view, this)
        )
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.titleView.title = context.getString(R.string.top_photographers)

        with (binding.list) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // Each card takes a fixed share of the screen width, not of the list width; a 1080 px
            // screen gives 1080 × 0.73282444 ≈ 791 px after truncation.
            val itemWidth = (DensityUtils.screenWidth(this@ExploreFeaturedPhotographersView.context) * 0.73282444f).toInt()
            // The qualified name is needed because a bare adapter inside with(binding.list) is the
            // RecyclerView's own property; this assigns the view's val, which must happen exactly
            // once in init.
            this@ExploreFeaturedPhotographersView.adapter = FeedAdapter(itemWidth, 2)
            adapter = this@ExploreFeaturedPhotographersView.adapter

            addItemDecoration(
                SpacingItemDecoration(
                    dipToPx(16),
                    0,
                    dipToPx(16),
                    dipToPx(10)
                )
            )
        }

        (binding.list.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Snaps the card nearest the center into place after a scroll or fling.
        LinearSnapHelper().attachToRecyclerView(binding.list)
        binding.titleView.viewAllEvent = { onViewAllListener?.onViewAll() }
    }

    /**
     * Set the click listener for the photographer cards.
     */
    fun setCardClickListener(clickListener: PhotographerCardListener) {
        adapter.listener = clickListener
    }

    fun updateUser(user: User) {
        // Every item with a matching id is replaced, not only the first, and each one gets its own
        // change notification; this needs the adapter's items to be mutable. Change animations are
        // off, so a card rebinds without a cross-fade.
        adapter.items.forEachIndexed { index, item ->
            if (item.id == user.id) {
                adapter.items[index] = user
                adapter.notifyItemChanged(index)
            }
        }
    }

    /** The "view all" listener, as the title's click callback reads it. */
    val listener: ActionCallback? get() = onViewAllListener

    /** The photographers shown; setting them replaces the list (the components demo). */
    var items: List<User>
        get() = adapter.items
        set(value) = adapter.submitList(value)

    /** Replaces the photographers shown. */
    fun updateUsers(users: List<User>) {
        items = users
    }
}
