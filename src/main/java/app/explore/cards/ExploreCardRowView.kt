/*
 * Builds a horizontal, snapping carousel of story cards under a title with a view-all link. The
 * constructor inflates the layout, finds the list and title views, and wires the adapter, layout
 * manager, spacing and snapping in one pass. Card taps reach the caller through
 * setCardClickListener, and view-all taps go through onViewAllListener.
 */
package app.explore.cards

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.SimpleItemAnimator
import app.explore.ActionCallback
import com.ixnoto.viewer.R
import com.ixnoto.viewer.explore.views.ExploreCardTitleView
import app.util.dipToPx
import app.viewer.callbacks.CallbackDispatcher
import app.explore2.FeedAdapter
import app.foryou.listeners.QuasaTixCardListener
import decorations.SpacingItemDecoration
import app.util.DensityUtils
import views.ViewFinder
import com.ixnoto.core.models.Story

class ExploreCardRowView(context: Context): ConstraintLayout(context) {

    val adapter: FeedAdapter<Story>

    var onViewAllListener: ActionCallback? = null

    init {
        val snapHelper = LinearSnapHelper()
        View.inflate(context, R.layout.explore_card_row_view, this)
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // A missing required view fails construction, with its resource name in the message.
        val recyclerView = ViewFinder.findView(this, R.id.explore_card_row) as RecyclerView?
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.explore_card_row))
        val titleView = ViewFinder.findView(this, R.id.explore_card_row_title) as ExploreCardTitleView?
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.explore_card_row_title))
        titleView.title = context.getString(R.string.explore_card_photo_story_heading_text)
        // The dispatcher gets this row rather than the current listener, so onViewAllListener can
        // be set or replaced after construction.
        titleView.viewAllEvent = CallbackDispatcher(28, this)

        //here define the width of the item
        val itemWidth = (DensityUtils.screenWidthPx(context) * 0.73282444f).toInt()
        // Card width is a fixed share of the screen, truncated to whole pixels. A 1080 px screen
        // gives 1080 × 0.73282444 ≈ 791.45, so 791 px.
        adapter = FeedAdapter(itemWidth, 4)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        val startEndPadding = dipToPx(16)
        recyclerView.addItemDecoration(
                SpacingItemDecoration(startEndPadding, 0,
                        startEndPadding, dipToPx(10)))
        //to disable item change animations
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        // LinearSnapHelper brings the card nearest the center to rest at the center after a scroll
        // or fling.
        snapHelper.attachToRecyclerView(recyclerView)
    }

    /**
     * Card taps are handled by the adapter, so the listener is stored there and not in this view.
     */
    fun setCardClickListener(cardClickListener: QuasaTixCardListener) {
        adapter.listener = cardClickListener
    }

    /** The "view all" listener, as the title's click callback reads it. */
    val listener: ActionCallback? get() = onViewAllListener
}
