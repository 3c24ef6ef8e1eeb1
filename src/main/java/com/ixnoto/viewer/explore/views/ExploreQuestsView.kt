/*
 * Shows quests in a horizontal, snapping carousel under a title row and mirrors the row's title,
 * view-all visibility and view-all drawable through its own properties. Card taps go to
 * onQuestCardClick and the title's view-all event goes to onViewAllListener. Both are read when
 * the tap happens, so callers may assign them at any time after construction. Quests load through
 * setQuests or bind, and clearHighlight or dismissPlaceholders turns off the adapter footer.
 */
package com.ixnoto.viewer.explore.views

import app.explore2.FeedAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.explore.ActionCallback
import com.ixnoto.core.models.Quest
import com.ixnoto.viewer.R
import app.binding.ExploreCardBinding
import decorations.SpacingItemDecoration
import app.util.dipToPx
import app.util.DensityUtils

/**
 * ExploreQuestsView is a view that shows a list of quests.
 */
class ExploreQuestsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as its parent before init runs, since init reads it.
     */
    private val binding = ExploreCardBinding.inflate(LayoutInflater.from(context), this)
    val adapter: FeedAdapter<Quest>

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.titleView.title = context.getText(R.string.active_quests)
        binding.titleView.viewAllEvent = { onViewAllListener?.onViewAll() }

        val itemWidth = (DensityUtils.screenWidth(this.context) * 0.73282444f).toInt()
        adapter = FeedAdapter<Quest>(itemWidth, 6).apply {
            // Taps are ignored while onQuestCardClick is null.
            listener = { quest: Quest, view: View -> onQuestCardClick?.invoke(quest, view) }
        }
        binding.list.apply {
            this.adapter = this@ExploreQuestsView.adapter
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            addItemDecoration(
                SpacingItemDecoration(
                    dipToPx(16),
                    0,
                    dipToPx(16),
                    dipToPx(10)
                )
            )
        }

        (binding.list.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        LinearSnapHelper().attachToRecyclerView(binding.list)
    }

    /**
     * This initializer runs after init, so the getter starts at an empty string rather than the
     * text init put on the title view; it reports only values assigned here.
     */
    var title: CharSequence = ""
        set(value) {
            field = value
            binding.titleView.title = value
        }

    var onViewAllListener: ActionCallback? = null

    var viewAllShowing: Boolean = true
        set(value) {
            field = value
            binding.titleView.viewAllShowing = value
        }

    var viewAllDrawable: Int = R.drawable.ic_arrow_right
        set(value) {
            field = value
            binding.titleView.viewAllDrawable = value
        }

    var onQuestCardClick: ((Quest, View) -> Unit)? = null

    /**
     * Populate a list of quests in the recycler view.
     */
    fun setQuests(quests: List<Quest>) {
        // Copies the quests into a new mutable list, so later changes to the caller's list do not
        // reach the adapter, and then rebinds every row.
        adapter.items = quests.toMutableList()
        adapter.notifyDataSetChanged()
    }

    fun clearHighlight() {
        // A full rebind happens only when the footer is showing, so a second call does nothing.
        if (adapter.showFooter) {
            adapter.showFooter = false
            adapter.notifyDataSetChanged()
        }
    }

    /** Shows the quests (ExploreFragment's quests section). */
    fun bind(quests: List<Quest>) = setQuests(quests)

    /** Hides the loading placeholders. */
    fun dismissPlaceholders() = clearHighlight()
}
