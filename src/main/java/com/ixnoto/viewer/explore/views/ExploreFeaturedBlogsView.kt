/*
 * Shows a horizontally paged strip of featured blog cards under a title header, with a row of
 * indicator dots that follows the current card. The constructor inflates the layout, finds the
 * title, card list and indicator list by id, and wires the adapters, spacing, snapping and a
 * scroll listener in one pass. Callers fill the strip through setItems and setShowShimmer, which
 * both update the private adapter and redraw it. The header's view-all tap and each card's clicks
 * go to listeners the caller sets. After every scroll state change, the scroll listener reads the
 * first fully visible card and hands its index to the indicator adapter.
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
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import views.ViewFinder as ViewLookup
import com.ixnoto.viewer.R
import com.ixnoto.viewer.foryou.views.BlogCardView
import app.foryou.listeners.FollowingCardListener
import decorations.SpacingItemDecoration as SpacingDecoration
import explore.PageIndicatorAdapter
import app.explore.ActionCallback as OnViewAllListener
import app.diskcache.Identifiable as CardItem
import app.util.dp

class ExploreFeaturedBlogsView : ConstraintLayout {
    /**
     * Private to this view, so setItems, setShowShimmer and setCardClickListener are the only ways
     * to change what the strip shows.
     */
    private val blogsAdapter = BlogsAdapter()
    /**
     * setItems keeps its count equal to the number of blogs, one dot a card, and the scroll
     * listener moves its selection.
     */
    private val indicatorAdapter = PageIndicatorAdapter(context)
    /**
     * Called when the header's view-all action fires; while it is null, the tap does nothing.
     */
    var onViewAllListener: OnViewAllListener? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.explore_featured_blogs_view, this)
        // Full width and content height; ViewGroup.addView keeps these params when the parent is
        // not given params of its own.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // A missing child throws NullPointerException naming the resource id, so a layout without
        // it fails at construction; a child of the wrong type fails the cast instead.
        val blogRecyclerView = ViewLookup.findChildViewById(this, R.id.blog_recycler_view) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.blog_recycler_view))
        val featuredBlogsTitleView = ViewLookup.findChildViewById(this, R.id.featured_blogs_title_view) as ExploreCardTitleView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.featured_blogs_title_view))
        val indicatorRecyclerView = ViewLookup.findChildViewById(this, R.id.indicator_recycler_view) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.indicator_recycler_view))

        val title = context.getString(R.string.featured_blogs)
        featuredBlogsTitleView.title = title
        featuredBlogsTitleView.description = context.getString(R.string.featured_blogs_description)
        // The lambda reads onViewAllListener when the tap happens, so a listener set after
        // construction is still used.
        featuredBlogsTitleView.viewAllEvent = {
            onViewAllListener?.onViewAll()
        }
        blogRecyclerView.adapter = blogsAdapter
        blogRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Adds 16dp on every side of each card, which puts 32dp between neighbouring cards.
        blogRecyclerView.addItemDecoration(CardSpacingDecoration())
        blogRecyclerView.addOnScrollListener(FeaturedBlogsScrollListener(blogRecyclerView, this@ExploreFeaturedBlogsView))
        (blogRecyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        // Settles each fling on a single card, so once the list is idle one card is fully in view
        // and its index matches a dot.
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(blogRecyclerView)

        indicatorRecyclerView.adapter = indicatorAdapter
        indicatorRecyclerView.addItemDecoration(
            SpacingDecoration(24.dp, false, 0)
        )
        indicatorRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        (indicatorRecyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    }

    fun setCardClickListener(cardClickListener: FollowingCardListener) {
        // The adapter reads this only when it creates a card view, so cards built earlier keep
        // their old listener; set it before setItems.
        blogsAdapter.cardClickListener = cardClickListener
    }

    /** Shows these blogs (Blog items), one indicator dot a card. */
    fun setItems(items: List<CardItem>) {
        // Copies the list, so later changes to the caller's list reach the adapter only through
        // another setItems call.
        blogsAdapter.items = ArrayList(items)
        indicatorAdapter.count = items.size
        blogsAdapter.notifyDataSetChanged()
        indicatorAdapter.notifyDataSetChanged()
    }

    /** Turns the three placeholder cards (drawn in place of every card) on or off. */
    fun setShowShimmer(showShimmer: Boolean) {
        // While this is on, the count is the blog count plus three and every row is a placeholder:
        // 5 blogs give 8 placeholders, 0 blogs give 3, and switching it off shows the 5 cards.
        blogsAdapter.showShimmer = showShimmer
        blogsAdapter.notifyDataSetChanged()
    }

    private class BlogsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Typed Any but only ever read back as CardItem in onBindViewHolder.
         */
        var items = arrayListOf<Any>()
        var showShimmer = false
        var cardClickListener: FollowingCardListener? = null

        class BlogViewHolder(view: View) : RecyclerView.ViewHolder(view)

        override fun getItemCount(): Int {
            return items.size +
                if (showShimmer) {
                    3
                } else {
                    0
                }
        }

        // 1: shimmer placeholder, 2: blog card
        override fun getItemViewType(position: Int): Int {
            // Every position gets the same type, so the placeholders hide the real blogs rather
            // than being drawn after them.
            return if (showShimmer) {
                1
            } else {
                2
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = when (viewType) {
                1 -> {
                    LayoutInflater.from(parent.context).inflate(R.layout.blog_shimmer_view, parent, false)
                }
                2 -> {
                    BlogCardView(parent.context).apply {
                        // The listener is captured here once, not on each bind.
                        cardListener = cardClickListener
                    }
                }
                else -> {
                    // Fallback for an unknown type; never reached, since getItemViewType returns
                    // only 1 or 2.
                    View(parent.context)
                }
            }
            return BlogViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Placeholder rows need no data; card rows exist only while shimmer is off, when the
            // count equals items.size, so position always indexes a real item.
            when (val view = holder.itemView) {
                is BlogCardView -> {
                    view.bind(items[position] as CardItem)
                }
            }
        }
    }

    // Keeps the page indicator in sync with the visible blog card.
    private class FeaturedBlogsScrollListener(private val listRecyclerView: RecyclerView, private val owner: ExploreFeaturedBlogsView) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Uses the list given at construction rather than the recyclerView argument; here both
            // are the blog list.
            val layoutManager = listRecyclerView.layoutManager as LinearLayoutManager
            // This is -1 (RecyclerView.NO_POSITION) when no card is fully in view, for example in
            // the middle of a drag, and that value is passed on unchanged.
            val position = layoutManager.findFirstCompletelyVisibleItemPosition()

            owner.indicatorAdapter.setSelectedPosition(position)
        }
    }

    class CardSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Offsets are set in pixels from the dp extension, so the gap scales with screen
            // density.
            outRect.set(16.dp, 16.dp, 16.dp, 16.dp)
        }
    }
}
