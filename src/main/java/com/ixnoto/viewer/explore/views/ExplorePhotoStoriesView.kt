/*
 * Builds a horizontal, page-snapping carousel of photo story cards, with a title header above it
 * and a row of page indicator dots that follows the carousel. The constructor inflates the layout
 * and connects the title's view-all action to onViewAllListener. It also sets up two
 * RecyclerViews: the story list backed by QuasaTixAdapter and the indicator list backed by
 * PageIndicatorAdapter. When the story list's scroll state changes, IndicatorScrollListener reads
 * the first fully visible card position and hands it to the indicator adapter.
 */
package com.ixnoto.viewer.explore.views

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.PagerSnapHelper
import app.foryou.listeners.QuasaTixCardListener
import com.ixnoto.viewer.R
import com.ixnoto.viewer.foryou.views.QuasaTixCardView
import databinding.ExplorePhotoStoriesViewBinding
import decorations.SpacingItemDecoration
import explore.PageIndicatorAdapter
import com.ixnoto.core.models.Story as PhotoStoryItem
import app.explore.ActionCallback as OnViewAllListener
import app.util.DensityUtils as DisplayUtils

class ExplorePhotoStoriesView : ConstraintLayout {

    private val binding: ExplorePhotoStoriesViewBinding
    /**
     * Read only when the title's view-all action fires, so it can be assigned or replaced at any
     * time after construction.
     */
    var onViewAllListener: OnViewAllListener? = null

    private val quasaTixAdapter: QuasaTixAdapter
    private val indicatorAdapter: PageIndicatorAdapter

    constructor(context: Context, attributeSet: AttributeSet?) : this(
        context,
        attributeSet,
        0
    )

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        // Makes each fling settle on a single card, so the first fully visible card can stand for
        // the current page in the indicator.
        val snapHelper = PagerSnapHelper()

        // Inflates into this view itself; the layout params set next make the view fill the
        // parent's width and wrap its content in height.
        inflate(context, R.layout.explore_photo_stories_view, this)
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        binding = ExplorePhotoStoriesViewBinding.bind(this)

        binding.quasaTixTitleView.apply {
            title = context.getString(R.string.featured_photo_stories)
            description = context.getString(R.string.photo_stories_description)
            viewAllEvent = { onViewAllListener?.onViewAll() }
        }

        quasaTixAdapter = QuasaTixAdapter()
        indicatorAdapter = PageIndicatorAdapter(context)

        binding.quasaTixRecyclerView.apply {
            adapter = quasaTixAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(ItemOffsetDecoration())
            // The listener keeps both the list and this view so it can reach the private
            // indicatorAdapter.
            addOnScrollListener(IndicatorScrollListener(this, this@ExplorePhotoStoriesView))
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            snapHelper.attachToRecyclerView(this)

        }

        binding.indicatorRecyclerView.apply {
            adapter = indicatorAdapter
            addItemDecoration(SpacingItemDecoration(DisplayUtils.dp(24), false, 0))
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }
    }

    /**
     * The listener is copied into each card in onCreateViewHolder, so cards built before this call
     * keep the listener they were created with.
     */
    fun setCardClickListener(cardClickListener: QuasaTixCardListener) {
        quasaTixAdapter.cardClickListener = cardClickListener
    }

    inner class QuasaTixAdapter : RecyclerView.Adapter<QuasaTixAdapter.QuasaTixViewHolder>() {

        /**
         * Together with isLoading this sets the count: with 5 items and isLoading true,
         * getItemCount returns 8, and every one of those positions is a loading placeholder.
         */
        var items = arrayListOf<PhotoStoryItem>()
        var isLoading = false
        var cardClickListener: QuasaTixCardListener? = null

        /**
         * Holders that are not a QuasaTixCardView, such as shimmer or fallback views, are
         * skipped, so items is never indexed for them.
         */
        override fun onBindViewHolder(holder: QuasaTixViewHolder, position: Int) =
            (holder.itemView as? QuasaTixCardView)?.bind(items[position]) ?: Unit

        override fun getItemCount() = items.size + if (isLoading) 3 else 0

        /**
         * A view type other than the two constants gives an empty plain View, which
         * onBindViewHolder then leaves unbound.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuasaTixViewHolder {
            return QuasaTixViewHolder(
                when (viewType) {
                    ITEM_TYPE_LOADING -> LayoutInflater.from(parent.context)
                        .inflate(R.layout.story_shimmer_view, parent, false)
                    ITEM_TYPE_STORY -> {
                        QuasaTixCardView(parent.context, compact = false).apply {
                            cardListener = cardClickListener
                        }
                    }
                    else -> View(parent.context)
                }
            )
        }

        /**
         * While loading, every position reports the loading type, so no story card is built and
         * onBindViewHolder finds no QuasaTixCardView and binds nothing.
         */
        override fun getItemViewType(position: Int) = if (isLoading) ITEM_TYPE_LOADING else ITEM_TYPE_STORY

        inner class QuasaTixViewHolder(item: View) : RecyclerView.ViewHolder(item)
    }

    internal class IndicatorScrollListener(
        private val recyclerView: RecyclerView,
        private val owner: ExplorePhotoStoriesView
    ) :
        RecyclerView.OnScrollListener() {
        /**
         * Runs on every state change, including the start of a drag, not only when scrolling
         * stops. When no card is fully on screen, findFirstCompletelyVisibleItemPosition returns
         * RecyclerView.NO_POSITION (-1), and that value is passed to the indicator unchanged.
         */
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            val layoutManager = this.recyclerView.layoutManager as LinearLayoutManager
            val itemPos = layoutManager.findFirstCompletelyVisibleItemPosition()
            owner.indicatorAdapter.setSelectedPosition(itemPos)
        }
    }

    internal class ItemOffsetDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Indexed assignment on Rect calls set(left, top, right, bottom), so each card gets
            // 16dp on all four sides, and two neighbouring cards sit 32dp apart.
            outRect[DisplayUtils.dp(16), DisplayUtils.dp(16), DisplayUtils.dp(16)] =
                DisplayUtils.dp(16)
        }
    }

    companion object {
        private const val ITEM_TYPE_LOADING = 1
        private const val ITEM_TYPE_STORY = 2
    }

}
