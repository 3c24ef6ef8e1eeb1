/*
 * Builds a horizontal, snapping carousel of mood gallery cards under a title row, takes the card
 * width from the screen width and keeps the adapter public. Galleries come in through items or
 * updateGalleries, and updateGallery patches one changed gallery in place. Taps reach callers
 * through either a MoodCardListener or a two-argument lambda that this class wraps in one.
 * View-all clicks on the title go to onViewAllListener, which is looked up when the click happens.
 */
package com.ixnoto.viewer.explore.views

import app.explore2.FeedAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.explore.ActionCallback
import com.ixnoto.core.models.MoodGallery
import com.ixnoto.viewer.R
import app.binding.ExploreCardBinding as ExploreMoodGalleriesViewBinding
import decorations.SpacingItemDecoration as SpacingDecoration
import app.util.dipToPx
import app.foryou.listeners.MoodCardListener
import app.util.DensityUtils

class ExploreMoodGalleriesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var onViewAllListener: ActionCallback? = null

    val adapter: FeedAdapter<MoodGallery>

    init {
        val binding =
            ExploreMoodGalleriesViewBinding.bind(inflate(context, R.layout.explore_mood_galleries_view, this))
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.titleView.title = context.getString(R.string.viewer_mood_galleries)

        with(binding.list) {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // Card width is the screen width times the same factor the other carousels use,
            // truncated, so a 720 px screen gives 527 px.
            this@ExploreMoodGalleriesView.adapter = FeedAdapter(
                (DensityUtils.screenWidth(this@ExploreMoodGalleriesView.context) * 0.73282444f).toInt(),
                3
            )
            adapter = this@ExploreMoodGalleriesView.adapter
            addItemDecoration(
                SpacingDecoration(
                    dipToPx(16),
                    0,
                    14,
                    0,
                    false
                )
            )
        }
        (binding.list.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        LinearSnapHelper().attachToRecyclerView(binding.list)
        binding.titleView.viewAllEvent = { onViewAllListener?.onViewAll() }
    }

    fun updateGallery(gallery: MoodGallery?) {
        // A null gallery is ignored; it is not treated as a removal.
        gallery ?: return
        // Matches by id and stops at the first hit, so a later item with the same id keeps its old
        // data; with no match the list is left untouched.
        val index = adapter.items.indexOfFirst { gallery.id == it.id }
        if (index != -1) {
            // Writes into the adapter's list in place and then rebinds only that position; with
            // change animations off, the card updates without a cross-fade.
            adapter.items.set(index, gallery)
            adapter.notifyItemChanged(index)
        }
    }

    /**
     * Replaces whatever listener the adapter held, so the last call of either overload wins.
     */
    fun setCardClickListener(clickListener: MoodCardListener) {
        adapter.listener = clickListener
    }

    /** The "view all" listener, as the title's click callback reads it. */
    val listener: ActionCallback? get() = onViewAllListener

    /** The galleries shown; setting them replaces the list (the components demo). */
    var items: List<MoodGallery>
        get() = adapter.items
        set(value) = adapter.submitList(value)

    /** Replaces the galleries shown. */
    fun updateGalleries(galleries: List<MoodGallery>) {
        items = galleries
    }

    /**
     * A tap on a card (on its cover or its title) goes to [onCardClick] with the tapped view and its
     * gallery; the card's menu and share are left without a handler.
     */
    fun setCardClickListener(onCardClick: (View, MoodGallery) -> Unit) {
        // The click and tapped callbacks both forward to the same lambda, so one handler covers
        // either path the card reports.
        setCardClickListener(object : MoodCardListener {
            override fun onMoodGalleryClick(view: View, moodGallery: MoodGallery) = onCardClick(view, moodGallery)
            override fun onMoodGalleryAction(view: View, moodGallery: MoodGallery) {}
            override fun onMoodGalleryOpenExternal(moodGallery: MoodGallery) {}
            override fun onMoodGalleryTapped(view: View, moodGallery: MoodGallery) = onCardClick(view, moodGallery)
        })
    }
}
